/*
 * Builds a NetworkResource for the subscribed topics' articles. Subscribed ids come from the topic
 * store, the remote feed is fetched for them, mapped into Article rows and saved, so the table's
 * LiveData emits again. Articles for a single topic are read only from the database and never
 * fetched here.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.feed.network.ArticleApiModel
import app.feed.network.FeedRepository
import app.feed.network.getFeedByTopics
import app.logging.LoggerHub
import app.repository.dao.ArticleStore
import app.repository.dao.TopicDataSource
import app.repository.model.Article
import app.system.Resource

/**
 * The articles of the subscribed topics: fetched from the feed API into the database and read back
 * from it. A failed fetch keeps the articles already shown and logs the error.
 */
class ArticleRepository constructor(
    private val feedService: FeedRepository,
    private val localTopicsDataSource: ArticleStore,
    val topicDataSource: TopicDataSource,
    private val logger: LoggerHub
) {

    val articlesResource = object : NetworkResource<List<Article>, List<ArticleApiModel>>() {

        override fun observeLocal(): LiveData<Resource<List<Article>>> =
            topicDataSource.dao.getSubscribedArticles().toLiveData()

        override suspend fun loadFromDb() = topicDataSource.loadSubscribedArticles()

        override suspend fun fetchFromRemote(): Resource<List<ArticleApiModel>> {
            val topicIds = subscribedTopicIds()
            // With no subscriptions the API is not called and the fetch succeeds with an empty
            // list.
            if (topicIds.isEmpty()) return Resource.success(emptyList())
            return feedService.getFeedByTopics(topicIds)
        }

        override fun onFetchFailed(response: Resource<List<ArticleApiModel>>) {
            // result.value is null before any emission, so an early failure carries no data; a
            // null message becomes an empty string.
            result.value = Resource.error(response.message ?: "", result.value?.data)
            logger.logError("ERROR_FETCH-ARTICLES-FROM-WEB", Exception(response.message))
        }

        override suspend fun processResponse(response: Resource<List<ArticleApiModel>>): Resource<List<Article>> {
            // As with topics, an item that can't be read is dropped and the rest are kept.
            val articles = response.data?.mapNotNull {
                try {
                    Article(
                        it.articleId, it.title, it.timestamp, it.source, it.publication, it.imageUrl, 0,
                        it.articleUrl, it.premium, it.numberOfTopics, it.selectedSubscriptionTopic.id
                    )
                } catch (e: Exception) {
                    null
                }
            }
            return Resource(response.status, articles, response.message)
        }

        override suspend fun saveCallResult(data: Resource<List<Article>>) {
            // The subscribed topics' articles are replaced; an article may only point at a stored topic.
            val topicIds = subscribedTopicIds()
            topicDataSource.saveArticles(topicIds, data.data!!.filter { it.topicId in topicIds })
        }
    }

    /** The subscribed topics' articles, newest first. */
    val articles: LiveData<Resource<List<Article>>> = articlesResource.getResult

    /** One topic's stored articles, newest first. */
    fun getArticlesForTopic(topicId: String): LiveData<Resource<List<Article>>> =
        topicDataSource.dao.getArticlesForTopic(topicId).toLiveData()

    /**
     * A failed topic load has null data, which orEmpty turns into no ids, so the fetch is skipped
     * instead of failing.
     */
    private suspend fun subscribedTopicIds(): List<String> =
        localTopicsDataSource.loadTopics().data.orEmpty().filter { it.isSubscribed }.map { it.id }
}
