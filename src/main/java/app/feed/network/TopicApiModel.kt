/*
 * Holds one topic from the API, where only description may be null.
 */
package app.feed.network

data class TopicApiModel(
    val id: String,
    val name: String,
    val description: String?,
    val source: String,
)
