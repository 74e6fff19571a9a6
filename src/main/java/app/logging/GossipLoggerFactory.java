package app.logging;

import javax.inject.Provider;

import app.network.gossip.GossipApi;

/**
 * Both dependencies are resolved on every get(), so each call returns a new GossipLogger built
 * from the current LoggingService and CrashlyticsLogger.
 */
public final class GossipLoggerFactory implements Provider {

    public final Provider<GossipApi> gossipConfigProvider;
    public final Provider<CrashlyticsLogger> crashlyticsLoggerProvider;

    public GossipLoggerFactory(
            Provider<GossipApi> gossipConfigProvider,
            Provider<CrashlyticsLogger> crashlyticsLoggerProvider) {
        this.gossipConfigProvider = gossipConfigProvider;
        this.crashlyticsLoggerProvider = crashlyticsLoggerProvider;
    }

    @Override
    public Object get() {
        GossipApi loggingService = gossipConfigProvider.get();
        CrashlyticsLogger crashlyticsLogger = crashlyticsLoggerProvider.get();
        return new GossipLogger(loggingService, crashlyticsLogger);
    }

}
