/*
 * Runs the topic conversion as a coroutine that Java can launch. TopicListResourceMapper first
 * converts the resource with the given FeedTopicConverter on the Default dispatcher. Then
 * ConvertTopicListPostContinuation sets the result on the LiveData on the Main dispatcher, in that
 * order.
 */
package app.soldator.convert

import androidx.lifecycle.MutableLiveData
import app.repository.model.Topic
import app.system.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext

/**
 * Coroutine body of `convertTopicListLiveData`: converts on [Dispatchers.Default],
 * publishes on [Dispatchers.Main].
 */
class ConvertTopicListContinuation(
    private val converter: FeedTopicConverter,
    private val resource: Resource<List<Topic>>,
    private val liveData: MutableLiveData<Resource<List<FeedTopic>>>
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /** The form SubscribedTopicsSource launches from Java; completion is unused. */
    constructor(
        converter: FeedTopicConverter,
        resource: Resource<List<Topic>>,
        liveData: MutableLiveData<Resource<List<FeedTopic>>>,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : this(converter, resource, liveData)

    /**
     * Has the same JVM shape as a suspend CoroutineScope.() -> Unit lambda; the scope argument is
     * ignored.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { invoke() }
        // Returns COROUTINE_SUSPENDED when the body suspends at a withContext, or Unit otherwise;
        // the caller's continuation is resumed when the body ends.
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend operator fun invoke() {
        // Unlike the article path, this passes the converter through as is, without taking a copy
        // first.
        val result = withContext(Dispatchers.Default) {
            TopicListResourceMapper(
                resource = resource,
                converter = converter
            ).invoke()
        }
        // LiveData.setValue throws when called off the main thread, so publishing stays on Main.
        withContext(Dispatchers.Main) {
            ConvertTopicListPostContinuation(liveData, result).invoke()
        }
    }
}
