/*
 * Shares its repositories and logger with the action classes, which reach them through this model.
 * It also exposes one-shot events for showing the subscribe dialog and for topics just subscribed.
 * Subscribing runs in the view model's scope, so it is cancelled when the model is cleared.
 */
package app.webpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.LoggerHub
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.repository.model.Topic
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.launch
import no.pririno.newsapp.api.logging.LogExtras

class WebPageViewModel(
    internal val topicRepository: TopicRepository,
    private val articleRepository: ArticleRepository,
    internal val logger: LoggerHub
) : ViewModel() {

    val topicDialogEvents = LiveEvent<Topic>()
    val subscribedTopics = LiveEvent<Topic>()

    /**
     * Return the first topic we find from a list of topic ids
     */
    suspend fun findFirstTopic(topicIds: Array<String>): Topic? {
        // Ids are tried in order, fetched one at a time. A lookup with null data moves on, and an
        // empty array yields null.
        for (topicId in topicIds) {
            val topic = topicRepository.fetchTopicById(topicId).data
            if (topic != null) {
                return topic
            }
        }
        return null
    }

    /**
     * Fetches the topics unless FetchTopicsIfNeededAction finds them fresh.
     */
    suspend fun fetchSubscribedTopics() = FetchTopicsIfNeededAction(this)()

    fun subscribeToTopic(topicId: String, topicName: String) {
        viewModelScope.launch {
            // The local subscribed flag is set before the subscribe request. The returned topic,
            // possibly null, is then emitted.
            topicRepository.updateIsSubscribedTopic(topicId, true)
            subscribedTopics.value = topicRepository.subscribeToTopic(topicId).data
            articleRepository.articlesResource.fetchIfNeeded()
            logger.logWithExtras(LogExtras.createUserExtras(
                screen = LogExtras.Screen.Article,
                interaction = LogExtras.Interaction.Tap,
                actionText = "SUBSCRIBE-TO-TOPIC-DIALOG",
                action = LogExtras.Action.Subscribe,
                extras = mapOf("topicId" to topicId, "topic" to topicName)))
        }
    }
}
