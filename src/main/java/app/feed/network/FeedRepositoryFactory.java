/*
 * Provider that builds a new FeedRepository on each get() call from a Retrofit instance and an
 * ApiConfig taken from its two providers.
 */
package app.feed.network;

import app.network.ApiConfig;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FeedRepositoryFactory implements Provider {
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<ApiConfig> apiConfigProvider;

    /**
     * Implementing the raw Provider type makes the return type Object rather than FeedRepository.
     */
    @Override
    public Object get() {
        Retrofit retrofit = retrofitProvider.get();
        ApiConfig apiConfig = apiConfigProvider.get();
        return new FeedRepository(retrofit, apiConfig);
    }

    public FeedRepositoryFactory(Provider<Retrofit> retrofitProvider, Provider<ApiConfig> apiConfigProvider) {
        this.retrofitProvider = retrofitProvider;
        this.apiConfigProvider = apiConfigProvider;
    }
}
