/*
 * Fills a TopicFeedFragment from AppComponent. Unlike the other fragment injectors, the
 * constructor wraps its TopicViewModelFactory provider in DoubleCheck. inject hands the fragment
 * that factory itself rather than a ViewModelProviderFactory. The other fields get the cached
 * ArticleNavigator, LoggerHub and PrefsStore.
 */
package app.injection;

import no.pririno.newsapp.soldator.viewmodel.TopicViewModelFactory;
import no.pririno.newsapp.soldator.viewmodel.TopicViewModelFactory_Factory;
import no.pririno.newsapp.soldator.TopicFeedFragment;

public final class TopicFeedFragmentInjector implements dagger.android.AndroidInjector<TopicFeedFragment> {
  public final AppComponent appComponent;

  public javax.inject.Provider<TopicViewModelFactory> topicFeedViewModelProvider;

  public TopicFeedFragmentInjector(
      AppComponent appComponent, TopicFeedFragment fragment, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
    // Built over the TopicRepository, ArticleRepository and ArticleNavigator providers; the raw
    // cast drops the generic check on the navigator.
    javax.inject.Provider viewModelFactory =
        new TopicViewModelFactory_Factory(this.appComponent.articleDataSourceProvider, this.appComponent.pageRepositoryProvider, (javax.inject.Provider) this.appComponent.articleNavigatorProvider);
    if (!(viewModelFactory instanceof dagger.internal.DoubleCheck)) {
      viewModelFactory = dagger.internal.DoubleCheck.provider(viewModelFactory);
    }
    this.topicFeedViewModelProvider = viewModelFactory;
  }

  @Override
  public void inject(TopicFeedFragment fragment) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponent.getInjectorMap());
    // The DoubleCheck returns the same TopicViewModelFactory on every inject through this
    // injector.
    fragment.viewModelFactory = topicFeedViewModelProvider.get();
    fragment.navigation = appComponent.articleNavigatorProvider.get();
    fragment.logger = appComponent.loggerProvider.get();
    fragment.amediaSharedPreferences = appComponent.prefsStoreProvider.get();
  }
}
