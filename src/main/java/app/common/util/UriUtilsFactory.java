/*
 * Supplies a new UriUtils on each get(), built from whatever AppConfig the provider returns at
 * that call, and caches nothing.
 */
package app.common.util;

import app.config.AppConfig;
import app.system.UriUtils;

import javax.inject.Provider;

public final class UriUtilsFactory implements Provider<UriUtils> {
    public final Provider<AppConfig> appConfigProvider;

    public UriUtilsFactory(Provider<AppConfig> appConfigProvider) {
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public UriUtils get() {
        return new UriUtils(appConfigProvider.get());
    }
}
