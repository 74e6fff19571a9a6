/*
 * Provides a new PushRegistrationApi on each get(), built from the Retrofit and ApiConfig the
 * providers return.
 */
package app.network.push;

import javax.inject.Provider;

import app.network.ApiConfig;
import retrofit2.Retrofit;

/**
 * Each get() builds a PushRegistrationApi on the app's Retrofit and ApiConfig.
 */
public final class PushRegistrationApiFactory implements Provider<PushRegistrationApi> {
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<ApiConfig> apiConfigProvider;

    public PushRegistrationApiFactory(Provider<Retrofit> retrofitProvider, Provider<ApiConfig> apiConfigProvider) {
        this.retrofitProvider = retrofitProvider;
        this.apiConfigProvider = apiConfigProvider;
    }

    @Override
    public PushRegistrationApi get() {
        // Every instance creates its own service proxy in its constructor.
        return new PushRegistrationApi(retrofitProvider.get(), apiConfigProvider.get());
    }
}
