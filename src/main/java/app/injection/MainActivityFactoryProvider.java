/*
 * Injector-map value for MainActivity; every get() builds a new MainActivityFactory over the same
 * component.
 */
package app.injection;

public class MainActivityFactoryProvider implements javax.inject.Provider<Object> {
  public final AppComponent appComponent;

  public MainActivityFactoryProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return new MainActivityFactory(appComponent.self, null);
  }
}
