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
    // Component field names don't match types: these are the FirebasePushRegistrationService,
    // NotificationHelper and LoggerHub bindings.
    service.firebasePushRegistrationService = appComponent.deviceRepositoryProvider.get();
    service.notificationUtil = appComponent.topicRepositoryProvider.get();
    service.logger = appComponent.settingsRepositoryProvider.get();
  }
}
