/*
 * Sets a TopicSubscriptionViewHolder's notificationUtil to the component's cached
 * NotificationHelper, so every holder shares one instance.
 */
package app.injection;

import app.feed.items.TopicSubscriptionViewHolder;

public final class TopicsViewModelInjector implements dagger.android.AndroidInjector<TopicSubscriptionViewHolder> {
  public final AppComponent appComponent;

  public TopicsViewModelInjector(
      AppComponent appComponent, TopicSubscriptionViewHolder holder) {
    this.appComponent = appComponent;
  }

  @Override
  public void inject(TopicSubscriptionViewHolder holder) {
    holder.notificationUtil = appComponent.topicRepositoryProvider.get();
  }
}
