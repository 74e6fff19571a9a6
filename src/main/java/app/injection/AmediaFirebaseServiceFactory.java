package app.injection;

import no.pririno.newsapp.fcm.AmediaFirebaseMessagingService;

public final class AmediaFirebaseServiceFactory implements e.b.a.a_2 {
  public final AppComponent appComponent;

  public AmediaFirebaseServiceFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  /**
   * instance must be an AmediaFirebaseMessagingService, or the cast throws ClassCastException;
   * each call makes a new injector.
   */
  @Override
  public e.b.a a(Object instance) {
    return new AmediaFirebaseMessagingInjector(appComponent, (AmediaFirebaseMessagingService) instance);
  }
}
