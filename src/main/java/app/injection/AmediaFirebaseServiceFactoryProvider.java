/*
 * Supplies the injector-map value for AmediaFirebaseMessagingService. Nothing caches it, so every
 * get() returns a new factory.
 */
package app.injection;

import javax.inject.Provider;

public class AmediaFirebaseServiceFactoryProvider implements Provider<Object> {
  public final AppComponent appComponent;

  public AmediaFirebaseServiceFactoryProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    return new AmediaFirebaseServiceFactory(appComponent.self, null);
  }
}
