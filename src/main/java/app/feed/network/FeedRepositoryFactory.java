package app.feed.network;

import app.feed.ApiConfig;

import m.b0;

public final class FeedRepositoryFactory implements g.a.a {
    public final g.a.a<b0> retrofitProvider;
    public final g.a.a<ApiConfig> apiConfigProvider;

    /**
     * Each get() builds a new FeedRepository, reading retrofitProvider before apiConfigProvider,
     * so no instance is shared.
     */
    @Override
    public Object get() {
        b0 retrofit = retrofitProvider.get();
        ApiConfig apiConfig = apiConfigProvider.get();
        return new FeedRepository(retrofit, apiConfig);
    }

    public FeedRepositoryFactory(g.a.a<b0> retrofitProvider, g.a.a<ApiConfig> apiConfigProvider) {
        this.retrofitProvider = retrofitProvider;
        this.apiConfigProvider = apiConfigProvider;
    }
}
