/*
 * Builds a new Firebase messaging injector, tied to the component, on each create call. create
 * casts the instance, so any other type throws ClassCastException.
 */
package app.injection;

import dagger.android.AndroidInjector;
import no.pririno.newsapp.fcm.AmediaFirebaseMessagingService;

public final class AmediaFirebaseServiceFactory implements AndroidInjector.Factory {
  public final AppComponent appComponent;

  public AmediaFirebaseServiceFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  @Override
  public AndroidInjector create(Object instance) {
    return new AmediaFirebaseMessagingInjector(appComponent, (AmediaFirebaseMessagingService) instance);
  }
}
