package app.injection;

import no.pririno.newsapp.soldator.TopicFeedFragment;

public final class TopicFeedFragmentFactory implements e.b.a.a_2 {
  public final AppComponent appComponent;

  public TopicFeedFragmentFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  /**
   * instance must be a TopicFeedFragment, or the cast throws ClassCastException.
   */
  @Override
  public e.b.a a(Object instance) {
    return new TopicFeedFragmentInjector(appComponent, (TopicFeedFragment) instance, null);
  }
}
