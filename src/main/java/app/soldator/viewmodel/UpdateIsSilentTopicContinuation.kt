package app.soldator.viewmodel

import app.repository.model.Topic
import no.pririno.newsapp.api.logging.LogExtras

/**
 * Coroutine body of [TopicsSettingsViewModel.updateIsSilentTopic].
 */
class UpdateIsSilentTopicContinuation(
    private val viewModel: TopicsSettingsViewModel,
    private val topic: Topic,
    private val active: Boolean
) {
    /**
     * Silencing a topic (active = true) is logged as Deactivate of its push toggle, and
     * un-silencing as Activate.
     */
    suspend operator fun invoke() {
        viewModel.topicRepository.updateIsSilentTopic(topic.topicId, active)
        val action =
            if (active) LogExtras.Action.Deactivate
            else LogExtras.Action.Activate
        viewModel.loggerHub.logWithExtras(
            LogExtras.createUserExtras(
                LogExtras.Screen.SubscriptionTopics,
                LogExtras.Interaction.Tap,
                elementId = "SUBSCRIPTION-TOPIC-PUSH-TOGGLE",
                action = action,
                extras = mapOf("topicId" to topic.topicId, "topic" to topic.name)
            )
        )
    }
}
