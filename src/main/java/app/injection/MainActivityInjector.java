/*
 * Fills a MainActivity from AppComponent. The constructor builds a MainViewModelFactory over the
 * TopicRepository and LoggerHub providers, so each injector has its own. inject sets the
 * activity's dispatching injector, the cached ArticleNavigator and RemoteConfig, and a view-model
 * factory.
 */
package app.injection;

import app.ui.viewmodel.ViewModelProviderFactory;
import app.navigation.MainViewModel;
import app.main.MainViewModelFactory;
import no.pririno.newsapp.android.MainActivity;

public final class MainActivityInjector implements dagger.android.AndroidInjector<MainActivity> {
  public final AppComponent appComponent;

  public javax.inject.Provider<MainViewModel> mainViewModelProvider;

  public MainActivityInjector(
      AppComponent appComponent, MainActivity activity, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
    this.mainViewModelProvider =
        new MainViewModelFactory(this.appComponent.articleDataSourceProvider, this.appComponent.loggerProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, appComponent.getInjectorMap());
    activity.navigationController = appComponent.articleNavigatorProvider.get();
    activity.remoteConfig = appComponent.remoteConfigProvider.get();
    // DoubleCheck.lazy creates the MainViewModel on first request and reuses it for this factory.
    activity.viewModelFactory = new ViewModelProviderFactory<MainViewModel>(dagger.internal.DoubleCheck.lazy(mainViewModelProvider));
  }
}
