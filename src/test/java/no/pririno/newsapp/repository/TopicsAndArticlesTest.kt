/*
 * Checks the topic and article repositories that AppComponent builds against the stub feed API.
 * Data is fetched, stored in the database and read back through LiveData, and errors are logged.
 * Fetches run on the main thread through onMain. LiveData must be observed before it emits, and
 * waitFor then idles the main looper until values arrive. Failure paths use a TopicRepository over
 * the same database with a refused key. Its recordingLogger collects error ids into errors, so
 * tests can assert exactly which errors were logged.
 */
package no.pririno.newsapp.repository

import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import api.logging.AnalyticsEvent
import api.logging.ErrorEvent
import app.feed.network.FeedRepository
import app.feed.network.TopicApiModel
import app.feed.result.Result
import app.feed.result.SuccessResult
import app.injection.AppComponent
import app.logging.LoggerClient
import app.logging.LoggerHub
import app.network.ApiConfig
import app.repository.TopicRepository
import app.repository.model.Topic
import app.system.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.pririno.newsapp.StubServer
import no.pririno.newsapp.fcm.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * Topics and articles (job 8) through the repositories AppComponent builds, against the stub feed API.
 */
@RunWith(RobolectricTestRunner::class)
class TopicsAndArticlesTest {

    private lateinit var component: AppComponent
    /**
     * Ids of the ErrorEvents reported through recordingLogger. JUnit makes a new test instance per
     * test, so each test starts with an empty list.
     */
    private val errors = mutableListOf<String>()

    @Before
    fun setUp() {
        StubServer.start()
        component = AppComponent(RuntimeEnvironment.getApplication(), null)
    }

    @Test
    fun topicsAndArticlesAreFetchedStoredAndReadBack() {
        val topicRepository = component.articleDataSourceProvider.get()
        val articleRepository = component.pageRepositoryProvider.get()
        // observed() attaches a no-op observer, so both LiveData values update while the test
        // reads them.
        val topics = topicRepository.topics.observed()
        val articles = articleRepository.articles.observed()

        onMain { topicRepository.topicsResource.fetchFromNetwork() }
        // Only the app's publication: the other publication's topic is not served.
        assertEquals(listOf("t-culture", "t-football", "t-politics"),
            waitFor("topics") { topics.value?.data?.takeIf { it.isNotEmpty() } }.map { it.id }.sorted())

        // Subscribing first limits the article fetch to this one topic. updateIsSubscribedTopic
        // returns true on success.
        runBlocking { assertTrue(topicRepository.updateIsSubscribedTopic("t-football", true)) }
        onMain { articleRepository.articlesResource.fetchFromNetwork() }
        // Only the subscribed topic's articles, newest first, each under the subscribed topic.
        val stored = waitFor("articles") { articles.value?.data?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("a-3", "a-1"), stored.map { it.articleId })
        assertTrue(stored.all { it.topicId == "t-football" })
        // Status is read from the same Resource whose data was just checked.
        assertEquals(Resource.Status.SUCCESS, articles.value!!.status)
    }

    @Test
    fun failedFetchKeepsTheStoredTopicsAndLogsTheError() {
        // A good fetch fills the database first; the three stored topics are the precondition the
        // failing fetch must keep.
        onMain { component.articleDataSourceProvider.get().topicsResource.fetchFromNetwork() }
        val good = component.articleDataSourceProvider.get()
        // Polls until the database returns all three topics, not just the first rows written.
        waitFor("stored topics") { runBlocking { good.localTopicsDataSource.loadTopics().data }?.takeIf { it.size == 3 } }

        // The same database, but a feed API that refuses the key.
        val badKey = ApiConfig("newspaper", "wrong-key", "wrong-key", "wrong-key")
        // Same article store, but a feed client whose key the stub refuses, and a logger that
        // records into errors.
        val failing = TopicRepository(FeedRepository(component.retrofitProvider.get(), badKey),
            component.articleStoreProvider.get(), recordingLogger())
        // Every value is kept: the stored topics' own emission may land after the error.
        val seen = mutableListOf<Resource<List<Topic>>>()
        // Every emission is collected, so the test can find the ERROR one even if the stored
        // topics arrive later.
        failing.topicsResource.getResult.observeForever { seen += it }
        onMain { failing.topicsResource.fetchFromNetwork() }

        val error = waitFor("error") { seen.firstOrNull { it.status == Resource.Status.ERROR } }
        // The error Resource still carries the three stored topics as its data.
        assertEquals(3, error.data!!.size)
        assertTrue(error.message!!.contains("unauthorized"))
        // Exactly one error was logged for the failed fetch, with this id.
        assertEquals(listOf("ERROR_FETCH-TOPICS-FROM-WEB"), errors)
        // The failure leaves the three stored topics in the database.
        assertEquals(3, runBlocking { failing.localTopicsDataSource.loadTopics().data!!.size })
    }

    /** A feed API method that returns a Result, as the app's Retrofit adapts it. */
    interface ResultFeed {
        /**
         * The topics endpoint path, with the publication filled in and the key sent in the
         * Authorization header.
         */
        @GET("/magpie/topics/{publication}")
        fun topics(@Path("publication") publication: String, @Header("Authorization") key: String): Result<List<TopicApiModel>>
    }

    @Test
    fun aResultOfAListCarriesTheWholeList() {
        // The publisher id and key come from the component's own feed repository config, which the
        // stub accepts.
        val config = component.articleRepositoryProvider.get().apiConfig
        val feed = component.retrofitProvider.get().create(ResultFeed::class.java)
        // The SuccessResult wraps the whole list of three topics.
        assertEquals(3, (feed.topics(config.publisherId, config.apiKey) as SuccessResult).value.size)
    }

    @Test
    fun unsubscribingClearsTheSilentFlagAndFailedUpdatesAreLogged() = runBlocking {
        val repository = storedTopicsRepository()
        assertTrue(repository.updateIsSubscribedTopic("t-politics", true))
        assertTrue(repository.updateIsSilentTopic("t-politics", true))
        // Subscribing first, then setting silent, gives a topic that is both.
        assertTrue(repository.fetchTopicById("t-politics").data!!.isSilent)

        // Unsubscribing also resets isSilent to false, as the checks below show.
        assertTrue(repository.updateIsSubscribedTopic("t-politics", false))
        val topic = repository.fetchTopicById("t-politics").data!!
        assertFalse(topic.isSubscribed)
        assertFalse(topic.isSilent)

        // An unknown topic gives false and logs one error.
        assertFalse(repository.updateIsSubscribedTopic("no-such-topic", true))
        assertEquals(listOf("ERROR_UPDATE-TOPIC-IS-SUBSCRIBED-FAILED"), errors)
    }

    @Test
    fun impressionCountAndLimitAreCountedPerTopic() = runBlocking {
        val repository = storedTopicsRepository()
        // impressions returns (count, limit); an untouched topic gives (0, 0).
        assertEquals(0 to 0, repository.impressions("t-culture"))
        assertTrue(repository.increaseSubscriptionIncentiveImpressionsCount("t-culture"))
        assertTrue(repository.increaseSubscriptionIncentiveImpressionsCount("t-culture"))
        assertTrue(repository.increaseSubscriptionIncentiveImpressionsLimit("t-culture"))
        // Worked: two count increases and one limit increase give (2, 1), while "t-football" stays
        // (0, 0).
        assertEquals(2 to 1, repository.impressions("t-culture"))
        assertEquals(0 to 0, repository.impressions("t-football"))

        // A topic the database doesn't know can't get a row: reported and logged.
        assertFalse(repository.increaseSubscriptionIncentiveImpressionsLimit("no-such-topic"))
        assertEquals(listOf("ERROR_UPDATE-TOPIC-SUBSCRIPTION-INCENTIVE-IMPRESSIONS-LIMIT-FAILED"), errors)
    }

    /**
     * Pairs the stored info as (impressionCount, impressionLimit).
     */
    private suspend fun TopicRepository.impressions(topicId: String) =
        getTopicSubscriptionInfo(topicId).let { it.impressionCount to it.impressionLimit }

    /** A repository over the component's database, holding the stub's topics, logging into [errors]. */
    private fun storedTopicsRepository(): TopicRepository {
        // A repository whose failures go into errors, unlike the component's own.
        val repository = TopicRepository(component.articleRepositoryProvider.get(), component.articleStoreProvider.get(),
            recordingLogger())
        // Fetches and stores the stub's topics, then polls until all three can be read back.
        onMain { repository.topicsResource.fetchFromNetwork() }
        waitFor("stored topics") { runBlocking { repository.localTopicsDataSource.loadTopics().data }?.takeIf { it.size == 3 } }
        return repository
    }

    /**
     * A hub with one client that keeps only error ids and drops analytics events.
     */
    private fun recordingLogger() = LoggerHub(listOf(object : LoggerClient {
        override fun onError(error: ErrorEvent) {
            errors += error.id
        }

        override fun onEvent(event: AnalyticsEvent) {}
    }), component.deviceInfoProvider.get(), component.identifiersProvider.get())

    /**
     * A no-op observer keeps the LiveData active, so value is updated; the same LiveData is
     * returned.
     */
    private fun <T> LiveData<T>.observed(): LiveData<T> = also { it.observeForever { } }

    /** Runs [block] in a coroutine on the main thread, as the app's callers do. */
    private fun onMain(block: suspend () -> Unit) {
        // done becomes true only after block finishes. takeIf yields null until then, so waitFor
        // keeps idling the main looper, where the Dispatchers.Main coroutine runs.
        var done = false
        GlobalScope.launch(Dispatchers.Main) { block(); done = true }
        waitFor("coroutine") { done.takeIf { it } }
    }
}
