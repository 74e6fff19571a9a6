/*
 * Supplies a new AppLauncher on each get(), built from the Context and AppConfig its providers
 * return at that moment.
 */
package app.common.util;

import android.content.Context;

import app.config.AppConfig;
import app.system.AppLauncher;

import javax.inject.Provider;

public final class AppLauncherFactory implements Provider<AppLauncher> {
    public final Provider<Context> contextProvider;
    public final Provider<AppConfig> appConfigProvider;

    public AppLauncherFactory(Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider) {
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public AppLauncher get() {
        // Both providers are read on every call, so nothing is cached between launchers.
        return new AppLauncher(contextProvider.get(), appConfigProvider.get());
    }
}
