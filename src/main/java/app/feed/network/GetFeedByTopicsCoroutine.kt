/*
 * Fetches articles for a set of topics and wraps the outcome in a Resource, so callers receive
 * success or error values instead of exceptions or raw HTTP responses.
 */
package app.feed.network

import app.network.ApiConfig
import app.system.Resource

suspend fun getFeedByTopics(
    service: FeedService,
    apiConfig: ApiConfig,
    topics: List<String>
): Resource<List<ArticleApiModel>> {

    return try {
        // The topics go as one comma-separated string, so ["a", "b"] is sent as "a,b".
        val response = service.fetchFeedByTopics(
            apiConfig.apiKey,
            apiConfig.publisherId,
            topics.joinToString(",")
        )

        if (response.isSuccessful) {
            // A successful status with no body still counts as an error.
            response.body()?.let {
                Resource.success(it)
            } ?: Resource.error("Response body is null")
        } else {
            // Uses the error body text when it has content; otherwise it falls back to the HTTP
            // status message.
            val errorMessage = response.errorBody()?.string()
                .takeIf { !it.isNullOrEmpty() } ?: response.raw().message
            Resource.error(errorMessage ?: "Unknown error")
        }
    } catch (e: Throwable) {
        // Anything thrown by the call or its parsing becomes an error Resource, whose message may
        // be empty.
        Resource.error(e.localizedMessage ?: "")
    }
}
