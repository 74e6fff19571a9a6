package app.logging;

import api.logging.LoggingService;

/**
 * Both dependencies are resolved on every get(), so each call returns a new GossipLogger built
 * from the current LoggingService and CrashlyticsLogger.
 */
public final class GossipLoggerFactory implements g.a.a {

    public final g.a.a<LoggingService> gossipConfigProvider;
    public final g.a.a<CrashlyticsLogger> crashlyticsLoggerProvider;

    public GossipLoggerFactory(
            g.a.a<LoggingService> gossipConfigProvider,
            g.a.a<CrashlyticsLogger> crashlyticsLoggerProvider) {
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
