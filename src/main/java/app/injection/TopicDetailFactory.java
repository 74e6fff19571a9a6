/*
 * Creates a TopicDetailInjector for each TopicsAdapter handed to create. That injector sets
 * nothing, so this entry lets lookups for TopicsAdapter resolve.
 */
package app.injection;

import app.topics.ui.TopicsAdapter;

public final class TopicDetailFactory implements dagger.android.AndroidInjector.Factory<TopicsAdapter> {
  public final AppComponent appComponent;

  public TopicDetailFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  @Override
  public dagger.android.AndroidInjector<TopicsAdapter> create(TopicsAdapter instance) {
    return new TopicDetailInjector(appComponent, (TopicsAdapter) instance);
  }
}
