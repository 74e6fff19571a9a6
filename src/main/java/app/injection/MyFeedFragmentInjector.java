package app.injection;

import app.ui.viewmodel.ViewModelProviderFactory;
import app.feed.MyFeedViewModel;
import app.feed.MyFeedViewModelFactory;
import no.pririno.newsapp.soldator.MyFeedFragment;

public final class MyFeedFragmentInjector implements e.b.a<MyFeedFragment> {
  public final AppComponent appComponent;

  public g.a.a<MyFeedViewModel> myFeedViewModelProvider;

  public MyFeedFragmentInjector(
      AppComponent appComponent, MyFeedFragment fragment, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
    // The third argument is the ArticleNavigator binding, cast to the raw type.
    this.myFeedViewModelProvider =
        new MyFeedViewModelFactory(this.appComponent.articleDataSourceProvider, this.appComponent.pageRepositoryProvider, (g.a.a) this.appComponent.webPageViewModelFactory);
  }

  @Override
  public void a(MyFeedFragment fragment) {
    fragment.injector = appComponent.getInjectorMap();
    fragment.viewModelFactory = new ViewModelProviderFactory<MyFeedViewModel>(e.c.a.a(myFeedViewModelProvider));
    // The fragment and its view model factory both draw on the same ArticleNavigator binding.
    fragment.articleRouter = appComponent.webPageViewModelFactory.get();
    fragment.logger = appComponent.settingsRepositoryProvider.get();
    // This is the PrefsStore binding.
    fragment.amediaSharedPreferences = appComponent.dialogDataProvider.get();
    fragment.remoteConfig = appComponent.settingsProvider.get();
  }
}
