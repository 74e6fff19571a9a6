package app.injection;

import app.feed.items.TopicSubscriptionViewHolder;

public final class TopicsViewModelInjector implements e.b.a<TopicSubscriptionViewHolder> {
  public final AppComponent appComponent;

  public TopicsViewModelInjector(
      AppComponent appComponent, TopicSubscriptionViewHolder holder) {
    this.appComponent = appComponent;
  }

  @Override
  public void a(TopicSubscriptionViewHolder holder) {
    // This is the NotificationHelper binding; the component field name doesn't reflect its type.
    holder.topicRepository = appComponent.topicRepositoryProvider.get();
  }
}
