package app.feed.network;

import app.feed.ApiConfig;

import m.b0;

/**
 * service is built once from retrofit and then reused.
 */
public final class FeedRepository {
    public final ApiConfig apiConfig;
    public final FeedService service;

    public FeedRepository(b0 retrofit, ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
        service = retrofit.b(FeedService.class);
    }
}
