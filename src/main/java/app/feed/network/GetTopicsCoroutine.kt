/*
 * Loads the list of topics and maps success, an empty body, HTTP failure and thrown errors to
 * Resource values.
 */
package app.feed.network

import app.network.ApiConfig
import app.system.Resource

suspend fun getTopics(
    service: FeedService,
    apiConfig: ApiConfig
): Resource<List<TopicApiModel>> {

    return try {
        // Here publisherId is passed before apiKey, the reverse of the feed call's argument order.
        val response = service.fetchTopics(
            apiConfig.publisherId,
            apiConfig.apiKey
        )

        if (response.isSuccessful) {
            response.body()?.let {
                Resource.success(it)
            } ?: Resource.error("Response body is null")
        } else {
            // A null or empty error body falls back to the HTTP status message.
            val errorMessage = response.errorBody()?.string().takeIf { !it.isNullOrEmpty() } ?: response.raw().message
            Resource.error(errorMessage ?: "Unknown error")
        }
    } catch (e: Throwable) {
        // Thrown errors become error Resources.
        Resource.error(e.localizedMessage ?: "")
    }
}
