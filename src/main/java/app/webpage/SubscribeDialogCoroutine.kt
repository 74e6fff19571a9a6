/*
 * Its invoke starts the dialog action as a suspending block on the caller's thread, with no
 * dispatcher in between.
 */
package app.webpage

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine TagsListenerImpl launches: runs ShowSubscribeToTopicDialogAction for the tags.
 */
class SubscribeDialogCoroutine(
    private val viewModel: WebPageViewModel,
    private val tags: Array<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { ShowSubscribeToTopicDialogAction(viewModel, tags)() }
        // Returns COROUTINE_SUSPENDED when the action suspends, else its result, and the
        // continuation is resumed when the action finishes; the scope argument is not used.
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
