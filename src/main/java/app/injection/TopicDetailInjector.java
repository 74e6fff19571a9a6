/*
 * Gives TopicsAdapter an injector the dispatcher can return; neither the constructor nor inject
 * changes the adapter.
 */
package app.injection;

import app.topics.ui.TopicsAdapter;

public final class TopicDetailInjector implements dagger.android.AndroidInjector<TopicsAdapter> {
  public TopicDetailInjector(AppComponent appComponent, TopicsAdapter adapter) {}

  @Override
  public void inject(TopicsAdapter adapter) {
    // Nothing is injected into this type.
  }
}
