/*
 * Dependency provider that resolves its five held providers on each get() and passes them to a new
 * NotificationHelper. Nothing is cached, so callers that need one shared helper must keep the
 * result.
 */
package app.push;

import android.app.Application;

import javax.inject.Provider;

import app.config.DisplayConfig;
import app.fcm.NotificationHelper;
import app.logging.LoggerHub;
import app.repository.TopicRepository;
import app.ui.nav.NavigationHelper;

/**
 * Each get() builds a NotificationHelper on the application context.
 */
public final class NotificationHelperFactory implements Provider<NotificationHelper> {
    /**
     * Set once in the constructor; the Application provider is what gives the helper its context.
     */
    public final Provider<Application> applicationProvider;
    public final Provider<NavigationHelper> navigationProvider;
    public final Provider<LoggerHub> loggerProvider;
    public final Provider<DisplayConfig> displayConfigProvider;
    public final Provider<TopicRepository> topicRepositoryProvider;

    public NotificationHelperFactory(
            Provider<Application> applicationProvider,
            Provider<NavigationHelper> navigationProvider,
            Provider<LoggerHub> loggerProvider,
            Provider<DisplayConfig> displayConfigProvider,
            Provider<TopicRepository> topicRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.navigationProvider = navigationProvider;
        this.loggerProvider = loggerProvider;
        this.displayConfigProvider = displayConfigProvider;
        this.topicRepositoryProvider = topicRepositoryProvider;
    }

    @Override
    public NotificationHelper get() {
        // The order must match NotificationHelper's constructor: application, navigation helper,
        // logger, display config, topic repository. Each provider's get() runs once per call.
        return new NotificationHelper(applicationProvider.get(), navigationProvider.get(), loggerProvider.get(),
                displayConfigProvider.get(), topicRepositoryProvider.get());
    }
}
