/*
 * Fills a TopicsSettingsFragment's injected fields from the app component. The constructor
 * prepares a view model provider. inject() then sets the Android injector, a lazily built view
 * model factory, and the remaining component bindings.
 */
package app.injection;

import app.soldator.viewmodel.TopicsSettingsViewModel;
import app.ui.viewmodel.ViewModelProviderFactory;
import no.pririno.newsapp.soldator.TopicsSettingsFragment;

/**
 * Injector for one TopicsSettingsFragment, made by TopicsSettingsFragmentFactory through the injector map.
 */
public final class TopicsSettingsFragmentInjector implements dagger.android.AndroidInjector<TopicsSettingsFragment> {
  public final AppComponent appComponent;

  public javax.inject.Provider<TopicsSettingsViewModel> topicsSettingsViewModelProvider;

  public TopicsSettingsFragmentInjector(
      AppComponent appComponent, TopicsSettingsFragment fragment, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
    // Each call builds a new TopicsSettingsViewModel from the component's article data source and
    // logger. The fragment argument is not kept.
    this.topicsSettingsViewModelProvider = () -> new TopicsSettingsViewModel(
        appComponent.articleDataSourceProvider.get(), appComponent.loggerProvider.get());
  }

  @Override
  public void inject(TopicsSettingsFragment fragment) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, appComponent.getInjectorMap());
    // DoubleCheck.lazy defers the first provider call until a view model is needed, then keeps
    // returning that same instance.
    fragment.viewModelFactory = new ViewModelProviderFactory<TopicsSettingsViewModel>(dagger.internal.DoubleCheck.lazy(topicsSettingsViewModelProvider));
    // The NotificationHelper binding, the ArticleNavigator binding and the logger hub.
    fragment.notificationUtil = appComponent.topicRepositoryProvider.get();
    fragment.navigation = appComponent.articleNavigatorProvider.get();
    fragment.logger = appComponent.loggerProvider.get();
  }
}
