/*
 * Fills a MyFeedFragment from AppComponent. The constructor builds a MyFeedViewModelFactory over
 * the TopicRepository, ArticleRepository and ArticleNavigator providers. inject then sets the
 * fragment's dispatching injector, a view-model factory, and the cached ArticleNavigator,
 * LoggerHub, PrefsStore and RemoteConfig.
 */
package app.injection;

import app.ui.viewmodel.ViewModelProviderFactory;
import app.feed.MyFeedViewModel;
import app.feed.MyFeedViewModelFactory;
import no.pririno.newsapp.soldator.MyFeedFragment;

public final class MyFeedFragmentInjector implements dagger.android.AndroidInjector<MyFeedFragment> {
  public final AppComponent appComponent;

  public javax.inject.Provider<MyFeedViewModel> myFeedViewModelProvider;

  public MyFeedFragmentInjector(
      AppComponent appComponent, MyFeedFragment fragment, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
    // The raw cast drops the generic check on articleNavigatorProvider when it is passed to the
    // factory.
    this.myFeedViewModelProvider =
        new MyFeedViewModelFactory(this.appComponent.articleDataSourceProvider, this.appComponent.pageRepositoryProvider, (javax.inject.Provider) this.appComponent.articleNavigatorProvider);
  }

  @Override
  public void inject(MyFeedFragment fragment) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponent.getInjectorMap());
    // DoubleCheck.lazy builds one MyFeedViewModel on first use and reuses it afterwards.
    fragment.viewModelFactory = new ViewModelProviderFactory<MyFeedViewModel>(dagger.internal.DoubleCheck.lazy(myFeedViewModelProvider));
    fragment.navigationHelper = appComponent.articleNavigatorProvider.get();
    fragment.logger = appComponent.loggerProvider.get();
    fragment.amediaSharedPreferences = appComponent.prefsStoreProvider.get();
    fragment.remoteConfig = appComponent.remoteConfigProvider.get();
  }
}
