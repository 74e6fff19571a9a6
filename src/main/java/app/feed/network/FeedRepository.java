/*
 * Keeps the API configuration together with a Retrofit-generated FeedService, which is created
 * once in the constructor.
 */
package app.feed.network;

import app.network.ApiConfig;

import retrofit2.Retrofit;

public final class FeedRepository {
    public final ApiConfig apiConfig;
    public final FeedService service;

    public FeedRepository(Retrofit retrofit, ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
        service = retrofit.create(FeedService.class);
    }
}
