/*
 * Provider that builds a new FlurryLogger from the injected Application and AppConfig on each get
 * call. Every such call runs the constructor again, setting the version name and building the
 * Flurry agent anew.
 */
package app.logging;

import javax.inject.Provider;

import android.app.Application;

import app.config.AppConfig;

public final class FlurryLoggerFactory implements Provider {

    public final Provider<Application> applicationProvider;
    public final Provider<AppConfig> flavorConfigProvider;

    public FlurryLoggerFactory(Provider<Application> applicationProvider, Provider<AppConfig> flavorConfigProvider) {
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
