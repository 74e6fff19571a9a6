/*
 * Fills an AmediaFirebaseMessagingService's three fields from AppComponent bindings each time
 * inject is called. All three providers are DoubleCheck-cached, so every service gets the
 * component's single instances.
 */
package app.injection;

import dagger.android.AndroidInjector;
import no.pririno.newsapp.fcm.AmediaFirebaseMessagingService;

public final class AmediaFirebaseMessagingInjector implements AndroidInjector<AmediaFirebaseMessagingService> {
  public final AppComponent appComponent;

  public AmediaFirebaseMessagingInjector(
      AppComponent appComponent, AmediaFirebaseMessagingService service) {
    this.appComponent = appComponent;
  }

  @Override
  public void inject(AmediaFirebaseMessagingService service) {
    // One component field name doesn't match its type: these are the FirebasePushRegistrationService,
    // NotificationHelper and LoggerHub bindings.
    service.firebasePushRegistrationService = appComponent.pushRegistrationServiceProvider.get();
    // This is the same cached NotificationHelper that TopicsViewModelInjector puts into view
    // holders.
    service.notificationUtil = appComponent.topicRepositoryProvider.get();
    service.logger = appComponent.loggerProvider.get();
  }
}
