/*
 * Turns a resource of articles into a resource of feed articles by looking up each article's topic
 * in the local topics data source and copying its name, while keeping the original status and
 * message.
 */
package app.soldator.convert

import app.repository.model.Article
import app.repository.store.ArticleFetchContinuation
import app.system.Resource
import kotlinx.coroutines.withContext

/**
 * Coroutine body of `convertArticleListResource`: looks up each article's topic name.
 */
class ConvertArticleListResourceContinuation(
    private val articles: Resource<List<Article>>,
    private val converter: TopicRepositoryHolder
) {
    suspend operator fun invoke(): Resource<List<FeedArticle>> {
        // Null data gives null data; otherwise each article gets one topic lookup, run one after
        // another in list order.
        val feedArticles = articles.data?.map { article ->
            val localDataSource =
                converter.topicRepository.localTopicsDataSource
            val topicResource =
                withContext(localDataSource.dispatcher) {
                    // Each lookup runs on the data source's own dispatcher, not on the caller's.
                    ArticleFetchContinuation(localDataSource, article.topicId).invoke()
                }
            val topic = topicResource.data
            // A missing topic gives an empty topicName and does not drop the article, so the
            // output always has as many items as the input.
            FeedArticle(
                articleId = article.articleId,
                title = article.title,
                timestamp = article.timestamp,
                source = article.source,
                publication = article.publication,
                imageUrl = article.imageUrl,
                color = article.color,
                articleUrl = article.articleUrl,
                isPremium = article.premium,
                numberOfTopics = article.numberOfTopics,
                topicId = article.topicId,
                topicName = topic?.name ?: ""
            )
        }
        // Only the data is converted: an input with null data comes back with the same status and
        // message and still null data.
        return Resource(articles.status, feedArticles, articles.message)
    }
}
