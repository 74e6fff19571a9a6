/*
 * Converts one topic resource and posts the result to a LiveData. It can be used as a direct
 * suspend call or as a coroutine body that takes a scope and a continuation.
 */
package app.soldator.convert

import androidx.lifecycle.MutableLiveData
import app.repository.model.Topic
import app.system.Resource
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The coroutine FeedTopicSource launches: converts one topic resource on [Dispatchers.Default]
 * and publishes it on [Dispatchers.Main].
 */
class TopicLiveDataEmitter(
    private val converter: FeedTopicConverter,
    private val resource: Resource<Topic>,
    private val liveData: MutableLiveData<Resource<FeedTopic>>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    suspend operator fun invoke() {
        val feedTopic = converter.convertTopicResource(resource)
        withContext(Dispatchers.Main) {
            // LiveData.setValue must run on the main thread, so the assignment happens after
            // switching back to it.
            liveData.value = feedTopic
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { invoke() }
        // Starts the suspend body in the given continuation without dispatching; it returns
        // COROUTINE_SUSPENDED when the body suspends.
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
