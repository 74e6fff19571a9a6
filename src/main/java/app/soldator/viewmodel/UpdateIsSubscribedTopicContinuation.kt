/*
 * Changes a topic's subscription through the repository. On success it registers a
 * SubscribedTopicsObserver on pages, which logs once the list size changes. The size is read
 * before the repository call, so the observer has a baseline to compare against.
 */
package app.soldator.viewmodel

import app.repository.model.Topic
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body of [TopicsSettingsViewModel.updateIsSubscribedTopic].
 */
class UpdateIsSubscribedTopicContinuation(
    private val viewModel: TopicsSettingsViewModel,
    private val topic: Topic,
    private val subscribe: Boolean
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /** The form TopicsSettingsFragment launches from Java; completion is unused. */
    constructor(
        viewModel: TopicsSettingsViewModel,
        topic: Topic,
        subscribe: Boolean,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : this(viewModel, topic, subscribe)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { invoke() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend operator fun invoke() {
        // The size must be taken before the update, or the observer would compare against an
        // already-changed list.
        val previousSize = viewModel.pages.value?.data?.size
        val updatedSuccessfully =
            viewModel.topicRepository.updateIsSubscribedTopic(topic.topicId, subscribe)
        // A false result ends the call here, with no observer and no log.
        if (!updatedSuccessfully) return
        // observeForever must run on the main thread and delivers the current value at once if one
        // is set, so an already-updated list triggers the log immediately; the observer stays
        // registered until its size check passes.
        viewModel.pages.observeForever(
            SubscribedTopicsObserver(
                previousSize,
                viewModel,
                subscribe,
                topic
            )
        )
    }
}
