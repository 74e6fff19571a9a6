/*
 * Injector-map value for MyFeedFragment; each get() returns a new MyFeedFragmentFactory over the
 * same component.
 */
package app.injection;

public class MyFeedFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final AppComponent appComponent;

  public MyFeedFragmentFactoryProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return new MyFeedFragmentFactory(appComponent.self, null);
  }
}
