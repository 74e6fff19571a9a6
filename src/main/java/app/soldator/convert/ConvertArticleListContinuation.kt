/*
 * Runs the article conversion as a coroutine that Java can launch. The two-argument invoke starts
 * the suspending invoke. That invoke builds feed articles on the Default dispatcher through
 * ConvertArticleListResourceContinuation, then sets them on the LiveData on the Main dispatcher
 * through ConvertArticleListPostContinuation. Publishing waits for conversion to finish, and
 * nothing is posted if conversion throws.
 */
package app.soldator.convert

import androidx.lifecycle.MutableLiveData
import app.repository.model.Article
import app.system.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext

/**
 * Coroutine body of `convertArticleListLiveData`: converts on [Dispatchers.Default],
 * publishes on [Dispatchers.Main].
 */
class ConvertArticleListContinuation(
    private val converter: TopicRepositoryHolder,
    private val articles: Resource<List<Article>>,
    private val liveData: MutableLiveData<Resource<List<FeedArticle>>>
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /** The form ArticleListSource launches from Java; completion is unused. */
    constructor(
        converter: TopicRepositoryHolder,
        articles: Resource<List<Article>>,
        liveData: MutableLiveData<Resource<List<FeedArticle>>>,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : this(converter, articles, liveData)

    /**
     * Has the JVM shape of a suspend CoroutineScope.() -> Unit lambda, so Java can pass this
     * object to a coroutine builder; the scope argument is ignored.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { invoke() }
        // Starts the body on the caller's thread with no dispatcher hop, and returns
        // COROUTINE_SUSPENDED if the body suspends, or Unit if it completes at once.
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend operator fun invoke() {
        // Reads the repository reference once, before the thread switch; the background work sees
        // only this copy.
        val converterSnapshot = TopicRepositoryHolder(converter.topicRepository)
        val resource = withContext(Dispatchers.Default) {
            ConvertArticleListResourceContinuation(
                articles = articles,
                converter = converterSnapshot
            ).invoke()
        }
        // LiveData.setValue must run on the main thread, so the coroutine switches back before
        // publishing.
        withContext(Dispatchers.Main) {
            ConvertArticleListPostContinuation(liveData, resource).invoke()
        }
    }
}
