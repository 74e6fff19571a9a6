/*
 * Turns repository Topic values into FeedTopic values that carry an image URL taken from the
 * topic's articles. The suspend converters run the per-topic lookup on Dispatchers.Default and
 * rewrap the result with the original status and message. The LiveData variant sends each emitted
 * resource through that same path and publishes the result on the main thread.
 */
package app.soldator.convert

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.repository.model.Topic
import app.system.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedTopicConverter(
    topicRepository: TopicRepository,
    private val articleRepository: ArticleRepository
) {

    /**
     * A resource with null data keeps null data but also its status and message, so loading and
     * error states pass through unchanged.
     */
    suspend fun convertTopicResource(resource: Resource<Topic>): Resource<FeedTopic> =
        withContext(Dispatchers.Default) {
            val feedTopic = resource.data?.let { topic -> convertTopic(topic) }
            Resource(resource.status, feedTopic, resource.message)
        }

    /**
     * Each topic costs one article query, so a list of n topics makes n lookups in sequence.
     */
    suspend fun convertTopicListResource(resource: Resource<List<Topic>>): Resource<List<FeedTopic>> =
        withContext(Dispatchers.Default) {
            val feedTopics = resource.data?.map { topic -> convertTopic(topic) }
            Resource(resource.status, feedTopics, resource.message)
        }

    fun convertTopicLiveData(topicLiveData: LiveData<Resource<Topic>>): LiveData<Resource<FeedTopic>> {
        val liveData = MediatorLiveData<Resource<FeedTopic>>()
        // Holds the latest launched conversion and is shared by every emission reaching this one
        // MediatorLiveData.
        var conversion: Job? = null
        liveData.addSource(topicLiveData) {
            // A newer value cancels the conversion still running, so a stale topic never lands last.
            conversion?.cancel()
            conversion = GlobalScope.launch {
                val feedTopic = convertTopicResource(it)
                // Switches back because MediatorLiveData.value may only be set on the main thread.
                withContext(Dispatchers.Main) {
                    liveData.value = feedTopic
                }
            }
        }
        return liveData
    }

    suspend fun convertTopic(topic: Topic): FeedTopic {
        // The topic's image is taken from the first of its articles that has one
        val articles = articleRepository.topicDataSource
            .getArticlesForTopics(*listOf(topic.topicId).toTypedArray()).data
        // Articles with a null or empty imageUrl are skipped; if none qualifies, or the query data
        // is null, imageUrl is null.
        val imageUrl = articles
            ?.firstOrNull { !it.imageUrl.isNullOrEmpty() }
            ?.imageUrl

        return FeedTopic(
            topic.topicId,
            topic.name,
            topic.description,
            topic.source,
            topic.isSubscribed,
            topic.isSilent,
            imageUrl
        )
    }

    companion object {
        /** convertTopic for Java callers (ConvertTopicContinuation); a null topic gives null. */
        @JvmStatic
        suspend fun convertTopicToFeedTopic(converter: FeedTopicConverter, topic: Topic?): FeedTopic? =
            topic?.let { converter.convertTopic(it) }
    }
}
