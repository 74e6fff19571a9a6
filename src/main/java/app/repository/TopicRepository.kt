/*
 * Serves topics from a local store as LiveData of Resource and keeps that store in step with the
 * remote feed service. The NetworkResource object reads cached topics, fetches API models, maps
 * them to Topic and saves the mapped list back. When a fetch fails, it keeps the last data inside
 * an error Resource and logs the failure. The field update methods pass single-field changes to
 * the store and log an error whenever the store returns false. Unsubscribing also clears the
 * silent flag.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.feed.network.FeedRepository
import app.feed.network.TopicApiModel
import app.feed.network.getTopics
import app.logging.LoggerHub
import app.repository.dao.ArticleStore
import app.repository.model.Topic
import app.repository.model.TopicSubscriptionInfo
import app.system.Resource

class TopicRepository constructor(
    private val topicsService: FeedRepository,
    val localTopicsDataSource: ArticleStore,
    private val logger: LoggerHub
) {
    val topics: LiveData<Resource<List<Topic>>> = localTopicsDataSource.dao.getTopics()
        .toLiveData()

    /** The topics the reader follows. */
    val subscribedTopics: LiveData<Resource<List<Topic>>> = localTopicsDataSource.dao.getSubscribedTopics()
        .toLiveData()

    /** This repository under the name WebPageFragment reads its topics from. */
    val topicStore: TopicRepository
        get() = this

    init {
        localTopicsDataSource.dao.getTopicUpdates()
            .toLiveData()
    }


    /**
     * Each override supplies one step of the NetworkResource base class, which decides when each
     * step runs.
     */
    val topicsResource = object : NetworkResource<List<Topic>, List<TopicApiModel>>() {

        override fun observeLocal(): LiveData<Resource<List<Topic>>> {
            return localTopicsDataSource.dao.getCachedTopics()
                .toLiveData()
        }

        override suspend fun loadFromDb() =
            localTopicsDataSource.loadTopics()

        override suspend fun fetchFromRemote(): Resource<List<TopicApiModel>> {
            return topicsService.getTopics()
        }

        override fun onFetchFailed(response: Resource<List<TopicApiModel>>) {
            // Keeps the data the result last held, so the error state still carries the previously
            // shown topics; this is null if nothing has loaded yet.
            val oldData = result.value?.data
            // The response's message must be non-null here, or the !! throws a
            // NullPointerException.
            result.value = Resource.error(response.message!!, oldData)
            logger.logError("ERROR_FETCH-TOPICS-FROM-WEB", Exception(response.message))
        }

        override suspend fun processResponse(webResponse: Resource<List<TopicApiModel>>): Resource<List<Topic>> {
            // If webResponse.data is null, topicsItems is null too.
            val topicsItems = webResponse.data?.flatMap {
                // A failed Topic construction becomes null, which listOfNotNull then drops, so one
                // bad item does not fail the batch: three API items with one throwing give two
                // topics.
                val item = try {
                    Topic(
                        it.id, it.name, it.description, it.source
                    )
                }
                catch (e : Exception){
                    null
                }
                listOfNotNull(item)
            }
            // Status and message come from the web response unchanged; only the data is replaced.
            return@processResponse Resource(webResponse.status, topicsItems, webResponse.message)
        }

        override suspend fun saveCallResult(item: Resource<List<Topic>>) {
            // Requires item.data to be non-null; the spread passes every topic to saveTopics as
            // varargs.
            localTopicsDataSource.saveTopics(*item.data!!.toTypedArray())
        }

    }

    /** One topic from the database, following its changes. */
    fun getTopic(topicId: String): LiveData<Resource<Topic>> =
        localTopicsDataSource.dao.getTopicById(topicId).map { topic ->
            if (topic != null) Resource.success(topic) else Resource.error("No topic $topicId", null)
        }

    /**
     * Reads the topic from the store once, unlike getTopic, which keeps following changes.
     */
    suspend fun fetchTopicById(topicId: String): Resource<Topic> =
        localTopicsDataSource.loadTopic(topicId)

    /** The topic as stored after subscribing to it (isSubscribed tells whether that worked). */
    suspend fun subscribeToTopic(topicId: String): Resource<Topic> =
        localTopicsDataSource.loadTopic(topicId)

    suspend fun getTopicSubscriptionInfo(topicId: String): TopicSubscriptionInfo =
        localTopicsDataSource.getTopicSubscriptionInfo(topicId)

    /**
     * Goes through the Topic-named variant so the failure logging happens there.
     */
    suspend fun increaseSubscriptionIncentiveImpressionsCount(topicId: String): Boolean =
        increaseTopicSubscriptionIncentiveImpressionsCount(topicId)

    suspend fun increaseSubscriptionIncentiveImpressionsLimit(topicId: String): Boolean =
        increaseTopicSubscriptionIncentiveImpressionsLimit(topicId)

    /**
     * Returns the store's result as is; false is logged but not thrown.
     */
    suspend fun increaseTopicSubscriptionIncentiveImpressionsCount(topicId: String): Boolean {
        val result =
            localTopicsDataSource.increaseTopicSubscriptionIncentiveImpressionsCount(topicId)

        if (!result) {
            logger.logError(
                "ERROR_UPDATE-TOPIC-SUBSCRIPTION-INCENTIVE-IMPRESSIONS-COUNT-FAILED",
                Exception("Update subscriptionIncentiveImpressionsCount field in Topic failed")
            )
        }
        return result
    }

    suspend fun increaseTopicSubscriptionIncentiveImpressionsLimit(topicId: String): Boolean {
        val result =
            localTopicsDataSource.increaseTopicSubscriptionIncentiveImpressionsLimit(topicId)

        if (!result) {
            logger.logError(
                "ERROR_UPDATE-TOPIC-SUBSCRIPTION-INCENTIVE-IMPRESSIONS-LIMIT-FAILED",
                Exception("Update subscriptionIncentiveImpressionsLimit field in Topic failed")
            )
        }
        return result
    }

    /**
     * A false result from the store means the isSilent field was not updated.
     */
    suspend fun updateIsSilentTopic(topicId: String, isSilent: Boolean): Boolean {
        val result =
            localTopicsDataSource.updateIsSilentTopic(topicId, isSilent)

        if (!result) {
            logger.logError(
                "ERROR_UPDATE-TOPIC-IS-SILENT-FAILED",
                Exception("Update isSilent field in Topic failed")
            )
        }
        return result
    }

    suspend fun updateIsSubscribedTopic(topicId: String, isSubscribed: Boolean): Boolean {
        val result =
            localTopicsDataSource.updateIsSubscribedTopic(topicId, isSubscribed)
        // When the unsubscribe succeeds, the topic is also made non-silent; that update logs its
        // own failure through updateIsSilentTopic.
        if (!result) {
            logger.logError(
                "ERROR_UPDATE-TOPIC-IS-SUBSCRIBED-FAILED",
                Exception("Update isSubscribed field in Topic failed")
            )
        }
        // Do not check result of this
        if (result && !isSubscribed) updateIsSilentTopic(topicId, false)

        // Reflects only the isSubscribed update, so true can come back even if clearing isSilent
        // then failed.
        return result
    }

}
