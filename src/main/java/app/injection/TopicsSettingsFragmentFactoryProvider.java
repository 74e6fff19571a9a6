/*
 * Injector-map value for TopicsSettingsFragment; each get() returns a new
 * TopicsSettingsFragmentFactory built over the same component.
 */
package app.injection;

public class TopicsSettingsFragmentFactoryProvider implements javax.inject.Provider<Object> {
  public final AppComponent appComponent;

  public TopicsSettingsFragmentFactoryProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return new TopicsSettingsFragmentFactory(appComponent.self, null);
  }
}
