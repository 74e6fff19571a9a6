package app.injection;

import no.pririno.newsapp.soldator.viewmodel.TopicViewModelFactory;
import no.pririno.newsapp.soldator.viewmodel.TopicViewModelFactory_Factory;
import no.pririno.newsapp.soldator.TopicFeedFragment;

public final class TopicFeedFragmentInjector implements e.b.a<TopicFeedFragment> {
  public final AppComponent appComponent;

  public g.a.a<TopicViewModelFactory> topicFeedViewModelProvider;

  public TopicFeedFragmentInjector(
      AppComponent appComponent, TopicFeedFragment fragment, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
    // Wrapped per injector instance, so the wrapper is never shared between fragments.
    g.a.a viewModelFactory =
        new TopicViewModelFactory_Factory(this.appComponent.articleDataSourceProvider, this.appComponent.pageRepositoryProvider, (g.a.a) this.appComponent.webPageViewModelFactory);
    Object uninitialized = e.c.a.c;
    if (!(viewModelFactory instanceof e.c.a)) {
      viewModelFactory = new e.c.a<>(viewModelFactory);
    }
    this.topicFeedViewModelProvider = viewModelFactory;
  }

  @Override
  public void a(TopicFeedFragment fragment) {
    fragment.injector = appComponent.getInjectorMap();
    // This fragment gets the TopicViewModelFactory itself, not a ViewModelProviderFactory like the
    // other fragments.
    fragment.viewModelFactory = topicFeedViewModelProvider.get();
    fragment.navigation = appComponent.webPageViewModelFactory.get();
    fragment.logger = appComponent.settingsRepositoryProvider.get();
    fragment.sharedPreferences = appComponent.dialogDataProvider.get();
  }
}
