/*
 * Injector-map value for TopicFeedFragment; each get() returns a new TopicFeedFragmentFactory over
 * the same component.
 */
package app.injection;

public class TopicFeedFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final AppComponent appComponent;

  public TopicFeedFragmentFactoryProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return new TopicFeedFragmentFactory(appComponent.self, null);
  }
}
