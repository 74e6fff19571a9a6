/*
 * Injector-map value for WebPageFragment; each get() returns a new WebPageFragmentFactory over the
 * same component.
 */
package app.injection;

public class WebPageFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final AppComponent appComponent;

  public WebPageFragmentFactoryProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return new WebPageFragmentFactory(appComponent.self, null);
  }
}
