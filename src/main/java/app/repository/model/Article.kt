package app.repository.model

/**
 * One row of the `articles` table (column `id` is [articleId]); [topicId] is the subscribed topic
 * the article was fetched for.
 */
data class Article(
    @JvmField val articleId: String,
    @JvmField val title: String,
    @JvmField val timestamp: Long,
    @JvmField val source: String,
    @JvmField val publication: String,
    @JvmField val imageUrl: String?,
    @JvmField val color: Int,
    @JvmField val articleUrl: String,
    @JvmField val premium: Boolean,
    @JvmField val numberOfTopics: Int,
    @JvmField val topicId: String
)
