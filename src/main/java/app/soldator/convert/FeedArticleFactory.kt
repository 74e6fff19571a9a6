package app.soldator.convert

/**
 * Builds a [FeedArticle] with named arguments (its constructor is Java), as the converters call it;
 * the parameter order differs from the constructor's only so the two signatures stay apart.
 */
fun FeedArticle(
    isPremium: Boolean,
    articleId: String,
    title: String,
    timestamp: Long,
    source: String,
    publication: String,
    imageUrl: String?,
    color: Int,
    articleUrl: String,
    numberOfTopics: Int,
    topicId: String,
    topicName: String
): FeedArticle = FeedArticle(
    articleId, title, timestamp, source, publication, imageUrl, color, articleUrl, isPremium,
    numberOfTopics, topicId, topicName
)
