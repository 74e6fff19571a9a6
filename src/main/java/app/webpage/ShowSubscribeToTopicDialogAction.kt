/*
 * Looks up the first known topic among the given ids and reads its impression info. It then either
 * updates the repository counters alone, or also posts the topic to the view model's dialog
 * events. Both branches log the id, name, count and limit read before the update.
 */
package app.webpage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.pririno.newsapp.api.logging.LogExtras

class ShowSubscribeToTopicDialogAction(
    private val viewModel: WebPageViewModel,
    private val topicIds: Array<String>
) {
    /**
     * - do not show dialog if impressionsCount < impressionsLimit and increase impressionsCount
     * - show dialog if impressionsCount >= impressionsLimit and increase impressionsLimit
     */
    suspend operator fun invoke() {
        // Without a known topic, nothing is counted or logged.
        val topic = viewModel.findFirstTopic(topicIds)?: return

        val topicRepository = viewModel.topicRepository

        val topicId = topic.id
        val topicSubscriptionInfo = topicRepository.getTopicSubscriptionInfo(topicId)

        val extras = LogExtras.createSystemExtras(screen = LogExtras.Screen.Article, extras = mapOf("topicId" to topicId, "topic" to topic.name, "impressionCount" to topicSubscriptionInfo.impressionCount.toString(), "impressionLimit" to topicSubscriptionInfo.impressionLimit.toString()))
        // For example, count 2 and limit 3 skip the dialog, while count 3 and limit 3 show it.
        if (topicSubscriptionInfo.impressionCount < topicSubscriptionInfo.impressionLimit) {
            topicRepository.increaseSubscriptionIncentiveImpressionsCount(topicId)
            viewModel.logger.logEvent("SYSTEM_NOT-SHOWING-SUBSCRIBE-TO-TOPIC-DIALOG", extras)
        } else {
            topicRepository.increaseSubscriptionIncentiveImpressionsLimit(topicId)
            viewModel.logger.logEvent("SYSTEM_SHOW-SUBSCRIBE-TO-TOPIC-DIALOG", extras)
            // LiveData values are set only on the main thread, so the post switches dispatchers.
            withContext(Dispatchers.Main) {
                viewModel.topicDialogEvents.value = topic
            }
        }
    }
}
