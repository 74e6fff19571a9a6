package app.injection;

import app.topics.ui.TopicsAdapter;

public final class TopicDetailFactory implements e.b.a.a_2 {
  public final AppComponent appComponent;

  public TopicDetailFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  /**
   * The cast rejects anything but a TopicsAdapter; the resulting injector sets no fields.
   */
  @Override
  public e.b.a a(Object instance) {
    return new TopicDetailInjector(appComponent, (TopicsAdapter) instance);
  }
}
