package app.logging;

import android.app.Application;

import app.config.AppConfig;

/**
 * Each get() constructs a FlurryLogger, which runs the SDK setup. Once setup has completed, later
 * instances take the "already initialized" branch instead.
 */
public final class FlurryLoggerFactory implements g.a.a {

    public final g.a.a<Application> applicationProvider;
    public final g.a.a<AppConfig> flavorConfigProvider;

    public FlurryLoggerFactory(g.a.a<Application> applicationProvider, g.a.a<AppConfig> flavorConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.flavorConfigProvider = flavorConfigProvider;
    }

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        AppConfig flavorBuildConfig = flavorConfigProvider.get();
        return new FlurryLogger(application, flavorBuildConfig);
    }

}
