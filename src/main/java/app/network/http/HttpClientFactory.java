/*
 * Constructs the app's Retrofit instance from the configured base URL each time get() is called.
 */
package app.network.http;

import javax.inject.Provider;

import app.config.AppConfig;
import app.feed.result.ResultCallAdapterFactory;
import app.feed.result.ResultConverterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, on the API base URL: Result return types go through the result call
 * adapter, empty bodies convert to null, JSON through Gson.
 */
public final class HttpClientFactory implements Provider<Retrofit> {
    public final Provider<AppConfig> appConfigProvider;

    public HttpClientFactory(Provider<AppConfig> appConfigProvider) {
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public Retrofit get() {
        // Retrofit requires a base URL ending in a slash, so "host/api" becomes "host/api/" and a
        // URL already ending in one is kept as is.
        String baseUrl = appConfigProvider.get().getApiBaseUrl();
        // Retrofit asks converter factories in the order they are added, so the result converter
        // sees each body before Gson does.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addCallAdapterFactory(new ResultCallAdapterFactory(null))
                .addConverterFactory(new ResultConverterFactory(null))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
