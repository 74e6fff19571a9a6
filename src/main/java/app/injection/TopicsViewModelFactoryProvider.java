/*
 * Injector-map value for TopicSubscriptionViewHolder; each get() returns a new
 * TopicsViewModelFactory over the same component.
 */
package app.injection;

public class TopicsViewModelFactoryProvider implements javax.inject.Provider<Object> {
  public final AppComponent appComponent;

  public TopicsViewModelFactoryProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return new TopicsViewModelFactory(appComponent.self, null);
  }
}
