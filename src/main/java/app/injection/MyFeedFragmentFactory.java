package app.injection;

import no.pririno.newsapp.soldator.MyFeedFragment;

public final class MyFeedFragmentFactory implements e.b.a.a_2 {
  public final AppComponent appComponent;

  public MyFeedFragmentFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  /**
   * instance must be a MyFeedFragment, or the cast throws ClassCastException.
   */
  @Override
  public e.b.a a(Object instance) {
    return new MyFeedFragmentInjector(appComponent, (MyFeedFragment) instance, null);
  }
}
