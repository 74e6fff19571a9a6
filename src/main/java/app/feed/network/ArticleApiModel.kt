/*
 * Holds one article from the feed API, including the topic it was selected under as a nested
 * TopicApiModel.
 */
package app.feed.network

data class ArticleApiModel(
    val articleId: String,
    val title: String,
    val timestamp: Long,
    val source: String,
    val publication: String,
    val imageUrl: String?,
    val articleUrl: String,
    val premium: Boolean,
    val numberOfTopics: Int,
    val selectedSubscriptionTopic: TopicApiModel
)
