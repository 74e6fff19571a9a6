/*
 * Provides GossipApi instances for injection. The static create() is a second way to build the
 * factory.
 */
package app.network.gossip;

import javax.inject.Provider;

import app.network.ApiConfig;
import retrofit2.Retrofit;

/**
 * Each get() builds a GossipApi (a LoggingService) on the app's Retrofit and ApiConfig.
 */
public final class GossipApiFactory implements Provider<GossipApi> {
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<ApiConfig> apiConfigProvider;

    public GossipApiFactory(Provider<Retrofit> retrofitProvider, Provider<ApiConfig> apiConfigProvider) {
        this.retrofitProvider = retrofitProvider;
        this.apiConfigProvider = apiConfigProvider;
    }

    /**
     * Equivalent to the constructor; the providers are only read later, in get().
     */
    public static GossipApiFactory create(Provider<Retrofit> retrofitProvider, Provider<ApiConfig> apiConfigProvider) {
        return new GossipApiFactory(retrofitProvider, apiConfigProvider);
    }

    @Override
    public GossipApi get() {
        // Nothing is cached: each call builds a new service on whatever Retrofit and ApiConfig the
        // providers return.
        return new GossipApi(retrofitProvider.get(), apiConfigProvider.get());
    }
}
