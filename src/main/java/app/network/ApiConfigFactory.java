/*
 * Supplies a new ApiConfig on each get(), built from the AppConfig the provider returns at that
 * call.
 */
package app.network;

import javax.inject.Provider;

import app.config.AppConfig;

/**
 * Builds the ApiConfig from the app's configuration: the publication and its API key, which all
 * three APIs take as their Authorization value.
 */
public final class ApiConfigFactory implements Provider<ApiConfig> {
    public final Provider<AppConfig> appConfigProvider;

    public ApiConfigFactory(Provider<AppConfig> appConfigProvider) {
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public ApiConfig get() {
        AppConfig appConfig = appConfigProvider.get();
        String apiKey = appConfig.getApiKey();
        // The single API key fills the key and both token fields, so changing it changes all three
        // Authorization values.
        return new ApiConfig(appConfig.getPublication(), apiKey, apiKey, apiKey);
    }
}
