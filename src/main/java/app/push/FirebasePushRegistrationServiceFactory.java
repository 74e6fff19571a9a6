/*
 * Dependency provider holding one provider per constructor argument of
 * FirebasePushRegistrationService. All five are resolved on every get(), so nothing is cached
 * here. Each call yields a new service, and whether its collaborators are shared depends only on
 * what the held providers return.
 */
package app.push;

import javax.inject.Provider;

import app.fcm.FirebasePushRegistrationService;
import app.identifiers.AppIdentifiers;
import app.logging.LoggerHub;
import app.network.push.PushRegistrationApi;
import app.repository.TopicRepository;
import no.pririno.newsapp.device.DeviceInfo;

/**
 * Each get() builds a FirebasePushRegistrationService from the current bindings.
 */
public final class FirebasePushRegistrationServiceFactory implements Provider<FirebasePushRegistrationService> {
    /**
     * Set once in the constructor; within this class only get() reads them.
     */
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<AppIdentifiers> appIdentifiersProvider;
    public final Provider<TopicRepository> topicRepositoryProvider;
    public final Provider<PushRegistrationApi> pushRegistrationApiProvider;
    public final Provider<LoggerHub> loggerProvider;

    public FirebasePushRegistrationServiceFactory(
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<AppIdentifiers> appIdentifiersProvider,
            Provider<TopicRepository> topicRepositoryProvider,
            Provider<PushRegistrationApi> pushRegistrationApiProvider,
            Provider<LoggerHub> loggerProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.appIdentifiersProvider = appIdentifiersProvider;
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.pushRegistrationApiProvider = pushRegistrationApiProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public FirebasePushRegistrationService get() {
        // Arguments go to the service in its constructor's order: device info, app identifiers,
        // topic repository, push API, logger. Any reordering there must be matched here.
        return new FirebasePushRegistrationService(deviceInfoProvider.get(), appIdentifiersProvider.get(),
                topicRepositoryProvider.get(), pushRegistrationApiProvider.get(), loggerProvider.get());
    }
}
