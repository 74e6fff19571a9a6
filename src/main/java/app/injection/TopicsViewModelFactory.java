package app.injection;

import app.feed.items.TopicSubscriptionViewHolder;

public final class TopicsViewModelFactory implements e.b.a.a_2 {
  public final AppComponent appComponent;

  public TopicsViewModelFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  /**
   * instance must be a TopicSubscriptionViewHolder, or the cast throws ClassCastException.
   */
  @Override
  public e.b.a a(Object instance) {
    return new TopicsViewModelInjector(appComponent, (TopicSubscriptionViewHolder) instance);
  }
}
