/*
 * Injector-map value for TopicsAdapter; every get() returns a new TopicDetailFactory over the same
 * component.
 */
package app.injection;

public class TopicDetailFactoryProvider implements javax.inject.Provider<Object> {
  public final AppComponent appComponent;

  public TopicDetailFactoryProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return new TopicDetailFactory(appComponent.self, null);
  }
}
