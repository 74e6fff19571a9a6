/*
 * Sets a topic's silent flag through the repository, then logs a tap on the push toggle. The log
 * is written only after updateIsSilentTopic returns, so an exception from it skips the log.
 */
package app.soldator.viewmodel

import app.repository.model.Topic
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import no.pririno.newsapp.api.logging.LogExtras

/**
 * Coroutine body of [TopicsSettingsViewModel.updateIsSilentTopic].
 */
class UpdateIsSilentTopicContinuation(
    private val viewModel: TopicsSettingsViewModel,
    private val topic: Topic,
    private val active: Boolean
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /** The form TopicsSettingsFragment launches from Java; completion is unused. */
    constructor(
        viewModel: TopicsSettingsViewModel,
        topic: Topic,
        active: Boolean,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : this(viewModel, topic, active)

    /**
     * Lets Java hand this object to a coroutine builder as a suspend CoroutineScope.() -> Unit;
     * the scope argument is unused.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { invoke() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend operator fun invoke() {
        // Suspends until the repository call completes, and checks no result from it, unlike the
        // subscribe path, which stops on false.
        viewModel.topicRepository.updateIsSilentTopic(topic.topicId, active)
        // active is the silent state just set, so true is logged as Deactivate and false as
        // Activate.
        val action =
            if (active) LogExtras.Action.Deactivate
            else LogExtras.Action.Activate
        // Unlike the subscribe log, this attaches only the topic id and name, not the resulting
        // topic list.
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
