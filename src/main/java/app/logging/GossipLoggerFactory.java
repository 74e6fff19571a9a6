/*
 * Provider that builds a GossipLogger from a LoggingService and a CrashlyticsLogger, asking both
 * providers on each get call.
 */
package app.logging;

import javax.inject.Provider;

import api.logging.LoggingService;

public final class GossipLoggerFactory implements Provider {

    /**
     * The wildcard lets a provider of any LoggingService subtype be injected; its result is used
     * as a plain LoggingService.
     */
    public final Provider<? extends LoggingService> gossipConfigProvider;
    public final Provider<CrashlyticsLogger> crashlyticsLoggerProvider;

    public GossipLoggerFactory(
            Provider<? extends LoggingService> gossipConfigProvider,
            Provider<CrashlyticsLogger> crashlyticsLoggerProvider) {
        this.gossipConfigProvider = gossipConfigProvider;
        this.crashlyticsLoggerProvider = crashlyticsLoggerProvider;
    }

    @Override
    public Object get() {
        LoggingService loggingService = gossipConfigProvider.get();
        CrashlyticsLogger crashlyticsLogger = crashlyticsLoggerProvider.get();
        return new GossipLogger(loggingService, crashlyticsLogger);
    }

}
