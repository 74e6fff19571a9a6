/*
 * Creates a new TopicsViewModelInjector for each TopicSubscriptionViewHolder handed to create;
 * getInjectorMap registers this factory under that holder class.
 */
package app.injection;

import app.feed.items.TopicSubscriptionViewHolder;

public final class TopicsViewModelFactory implements dagger.android.AndroidInjector.Factory<TopicSubscriptionViewHolder> {
  public final AppComponent appComponent;

  public TopicsViewModelFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  @Override
  public dagger.android.AndroidInjector<TopicSubscriptionViewHolder> create(TopicSubscriptionViewHolder instance) {
    return new TopicsViewModelInjector(appComponent, (TopicSubscriptionViewHolder) instance);
  }
}
