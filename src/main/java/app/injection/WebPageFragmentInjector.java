/*
 * Fills a WebPageFragment from AppComponent. The constructor builds a WebPageViewModelFactory over
 * the TopicRepository, ArticleRepository and LoggerHub providers. inject sets the fragment's
 * dispatching injector, the AppConfig binding and the other cached services. Last, it sets a
 * view-model factory that builds its WebPageViewModel lazily.
 */
package app.injection;

import app.ui.viewmodel.ViewModelProviderFactory;
import app.webpage.WebPageViewModel;
import app.webpage.WebPageViewModelFactory;
import no.pririno.newsapp.webpage.WebPageFragment;

public final class WebPageFragmentInjector implements dagger.android.AndroidInjector<WebPageFragment> {
  public final AppComponent appComponent;
  public javax.inject.Provider<WebPageViewModel> webPageViewModelProvider;

  public WebPageFragmentInjector(
      AppComponent appComponent, WebPageFragment fragment, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
    this.webPageViewModelProvider =
        new WebPageViewModelFactory(this.appComponent.articleDataSourceProvider, this.appComponent.pageRepositoryProvider, this.appComponent.loggerProvider);
  }

  @Override
  public void inject(WebPageFragment fragment) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponent.getInjectorMap());
    // flavorBuildConfig holds the cached AppConfig, the same AppConfigImpl that every other
    // binding received.
    fragment.flavorBuildConfig = appComponent.appConfigProvider.get();
    // This is the UriUtils binding, and the next
    // three are LoggerHub, ArticleNavigator and RemoteConfig.
    fragment.uriUtils = appComponent.uriUtilsProvider.get();
    fragment.logger = appComponent.loggerProvider.get();
    fragment.navigation = appComponent.articleNavigatorProvider.get();
    fragment.remoteConfig = appComponent.remoteConfigProvider.get();
    // The result is discarded; the call makes the DoubleCheck create and cache TopicRepository
    // during injection.
    appComponent.articleDataSourceProvider.get();
    fragment.viewModelFactory = new ViewModelProviderFactory<WebPageViewModel>(dagger.internal.DoubleCheck.lazy(webPageViewModelProvider));
  }
}
