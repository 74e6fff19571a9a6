/*
 * Tests WebPageFragment as the home tab of MainActivity under Robolectric, with StubServer serving
 * the feed API. startHome starts the server, sets up the activity, takes the page from the nav
 * host and adds a Recorder to the page's logger, so later analytics ids can be asserted. The tests
 * act through the shadow WebView: they call its WebViewClient and WebChromeClient directly, feed
 * tags to its "pushapp" JavaScript interface, and read its reload and goBack counters and last
 * loaded URL. The main looper is driven by hand through idle and waitFor, and network changes go
 * through setNetwork. The offline tests set up the network before calling startHome.
 */
package no.pririno.newsapp.webpage

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.logging.AnalyticsEvent
import api.logging.ErrorEvent
import app.logging.LoggerClient
import app.webpage.bridge.TagsListener
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import no.nyhetsvarsel.finnmarksposten.R
import no.pririno.newsapp.StubServer
import no.pririno.newsapp.android.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class WebPageFragmentTest {

    /**
     * Keeps only the ids of analytics events and drops errors. A copy-on-write list lets the test
     * filter or search it while events are still being appended.
     */
    private class Recorder : LoggerClient {
        val events: MutableList<String> = CopyOnWriteArrayList()
        override fun onError(error: ErrorEvent) {}
        override fun onEvent(event: AnalyticsEvent) {
            events += event.id
        }
    }

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var page: WebPageFragment
    private val recorder = Recorder()
    /**
     * Read again on every access, so after the activity restarts it returns the current binding;
     * the !! throws if the page has no view.
     */
    private val webView get() = page.binding!!.webView
    private val client get() = shadowOf(webView).webViewClient

    /** Starts the app as Android does and returns the home tab's web page. */
    private fun startHome() {
        StubServer.start()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val host = controller.get().supportFragmentManager.primaryNavigationFragment as NavHostFragment
        page = host.childFragmentManager.primaryNavigationFragment as WebPageFragment
        // The recorder is added after setup, so events logged during startup are not in it.
        page.logger.loggerClients.add(recorder)
    }

    /**
     * Runs every main-looper task that is due, without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 400 rounds of 25 ms sleeps, about ten seconds, with posted work run before each
        // check; after that the test fails with the given label.
        repeat(400) {
            idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Walks the whole decor view tree and gathers the text of every snackbar_text it finds, so the
     * list is empty when no snackbar is shown.
     */
    private fun snackbarTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.id == com.google.android.material.R.id.snackbar_text) texts += (view as TextView).text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(controller.get().window.decorView)
        return texts
    }

    /**
     * A main-frame GET with a user gesture, no redirect and no headers, so only the URL varies
     * between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun homeTabLoadsTheFrontPageWithTheAppsUserAgent() {
        startHome()
        val config = page.flavorBuildConfig
        assertEquals(config.websiteUrl, shadowOf(webView).lastLoadedUrl)
        val userAgent = webView.settings.userAgentString
        // The app's token is appended to the WebView's default user agent, so only the suffix is
        // checked.
        assertTrue(userAgent, userAgent.endsWith(" pushvarslings-app/" + config.userAgent + " (android)"))
        assertTrue(webView.settings.javaScriptEnabled)
    }

    @Test
    fun articleTagsOfATopicAtItsLimitShowThePromptWhoseActionSubscribes() {
        startHome()
        val topics = page.viewModel.topicRepository
        // The page fetches the topics from the feed API when it has none.
        waitFor("topics") { runBlocking { topics.fetchTopicById("t-football").data } != null }

        // The page talks to the app through the interface registered as "pushapp". An unknown tag
        // sent next to a known one must not block the prompt.
        val tags = shadowOf(webView).getJavascriptInterface("pushapp") as TagsListener
        tags.receiveTags(arrayOf("unknown-tag", "t-football"))
        val prompt = page.getString(R.string.snakbar_subscribe_to_topic_message, "Fotball")
        waitFor("the subscribe prompt") { prompt in snackbarTexts() }
        assertTrue(recorder.events.contains("SYSTEM_SHOW-SUBSCRIBE-TO-TOPIC-DIALOG"))
        assertEquals(1, runBlocking { topics.getTopicSubscriptionInfo("t-football") }.impressionLimit)

        // The snackbar's action is the subscribe button, and the confirmation shows only after the
        // follow is stored.
        controller.get().findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        val confirmation = page.getString(R.string.snakbar_topic_subscribed_message, "Fotball")
        waitFor("the confirmation") { confirmation in snackbarTexts() }
        assertTrue(runBlocking { topics.fetchTopicById("t-football").data!! }.isSubscribed)
    }

    @Test
    fun aTopicBelowItsLimitOnlyCountsTheImpression() {
        startHome()
        val topics = page.viewModel.topicRepository
        waitFor("topics") { runBlocking { topics.fetchTopicById("t-politics").data } != null }
        // The limit is raised before the tag arrives, so the tag only counts one impression (count
        // 1, limit 1), and no snackbar appears.
        runBlocking { topics.increaseSubscriptionIncentiveImpressionsLimit("t-politics") }

        (shadowOf(webView).getJavascriptInterface("pushapp") as TagsListener).receiveTags(arrayOf("t-politics"))
        waitFor("the skip event") { recorder.events.contains("SYSTEM_NOT-SHOWING-SUBSCRIBE-TO-TOPIC-DIALOG") }
        val info = runBlocking { topics.getTopicSubscriptionInfo("t-politics") }
        assertEquals(1, info.impressionCount)
        assertEquals(1, info.impressionLimit)
        assertTrue(snackbarTexts().isEmpty())
    }

    @Test
    fun ownAndAllowedHostsStayInTheWebViewOthersOpenOutside() {
        startHome()
        val config = page.flavorBuildConfig
        // Returning false keeps the load in the WebView; both the site's own pages and the sports
        // URL stay inside, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(config.websiteUrl + "article/1")))
        assertFalse(client.shouldOverrideUrlLoading(webView, request(config.sportsUrl)))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // Returning true takes the load out of the WebView, and the URL is opened with an
        // ACTION_VIEW intent from the application.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://elsewhere.invalid/story")))
        val opened: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("elsewhere.invalid", opened.data!!.host)
    }

    @Test
    fun screenViewsAreNamedByPageAndBackWalksTheHistory() {
        startHome()
        val config = page.flavorBuildConfig
        // Four updates, the last flagged as a reload, yield exactly three screen-view events,
        // named by page type in the order the pages were visited.
        client.doUpdateVisitedHistory(webView, config.websiteUrl + "article/1?ref=front", false)
        client.doUpdateVisitedHistory(webView, config.sportsUrl, false)
        client.doUpdateVisitedHistory(webView, config.websiteUrl + "?ref=menu", false)
        client.doUpdateVisitedHistory(webView, config.websiteUrl, true)
        assertEquals(
            listOf("SYSTEM_ARTICLE-SCREEN_VIEW", "SYSTEM_SPORT-PAGE-SCREEN_VIEW", "SYSTEM_FRONTPAGE-SCREEN_VIEW"),
            recorder.events.filter { it.endsWith("SCREEN_VIEW") })

        // With an earlier page in the WebView's history, back goes there instead of leaving.
        shadowOf(webView).pushEntryToHistory(config.websiteUrl)
        // Two entries give the history an earlier page, so the back press calls goBack once
        // instead of leaving.
        shadowOf(webView).pushEntryToHistory(config.websiteUrl + "article/1")
        client.doUpdateVisitedHistory(webView, config.websiteUrl + "article/1", false)
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }

    @Test
    fun theFileChosenForAnUploadReachesThePage() {
        startHome()
        // Captures whatever the page's callback receives, or null when it receives nothing.
        var chosen: List<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        // Returning true means the fragment takes over the chooser and starts a picker for a
        // result.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, { chosen = it?.toList() }, params))
        val activity = shadowOf(controller.get())
        val picker = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // The result's data URI comes back to the page as a one-item list.
        activity.receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/photo.jpg")))
        idle()
        assertEquals(listOf(Uri.parse("content://files/photo.jpg")), chosen)

        // A cancelled picker answers the page with no file.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { chosen = it?.toList() }, params)
        // A cancelled result sends null to the callback, which overwrites the earlier choice.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertNull(chosen)
    }

    @Test
    fun pullToRefreshReloadsAndTheLoadedPageEndsTheSpinner() {
        startHome()
        val swipe = page.binding!!.swipeRefreshLayout
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly acts as a pull gesture.
        val listenerField = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listenerField.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(1, shadowOf(webView).reloadInvocations)
        assertTrue(swipe.isRefreshing)

        // Finishing the page load is what clears the spinner started by the refresh.
        client.onPageFinished(webView, page.flavorBuildConfig.websiteUrl)
        assertFalse(swipe.isRefreshing)
    }

    private val connectivity get() = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!

    /** Sets the active network (null: offline) and tells the app's network callbacks, as Android does. */
    @Suppress("DEPRECATION")
    private fun setNetwork(info: NetworkInfo?) {
        // Changes the network state, then calls each registered callback with onLost or
        // onAvailable for a network of id 1. It then moves the clock on by a second so delayed
        // work from those callbacks runs.
        shadowOf(connectivity).setActiveNetworkInfo(info)
        val network = ShadowNetwork.newInstance(1)
        shadowOf(connectivity).networkCallbacks.forEach { if (info == null) it.onLost(network) else it.onAvailable(network) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idle()
    }

    @Test
    @Suppress("DEPRECATION")
    fun onlyAHostLookupErrorReloadsThePageWhenBackOnline() {
        // The default network info is taken before any change, so it can be restored as "online".
        val online = connectivity.activeNetworkInfo
        startHome()
        val url = page.flavorBuildConfig.websiteUrl
        setNetwork(null)
        // A timeout that occurs while offline brings no reload when the network returns.
        client.onReceivedError(webView, WebViewClient.ERROR_TIMEOUT, "timeout", url)
        setNetwork(online)
        assertEquals(0, shadowOf(webView).reloadInvocations)

        setNetwork(null)
        // A host-lookup failure is the case that reloads the page, once, on return.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", url)
        setNetwork(online)
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    @Suppress("DEPRECATION")
    fun offlineStartShowsTheSnackbarAndComingBackOnlineSaysSo() {
        val online = connectivity.activeNetworkInfo
        // Offline before startup, so the page sees no network while it is being created.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        startHome()
        val activity: Activity = controller.get()
        // Exactly one snackbar, the disconnected message.
        assertEquals(listOf(activity.getString(R.string.internet_disconnected)), snackbarTexts())
        assertFalse(page.binding!!.swipeRefreshLayout.isEnabled)

        setNetwork(online)
        assertTrue(snackbarTexts().contains(activity.getString(R.string.internet_connected)))
        assertTrue(page.binding!!.swipeRefreshLayout.isEnabled)

        // Lost while the app is in the background, the network is seen on return, and so is its return.
        controller.pause().stop()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        controller.restart().resume()
        idle()
        assertFalse(page.binding!!.swipeRefreshLayout.isEnabled)
        setNetwork(online)
        assertTrue(page.binding!!.swipeRefreshLayout.isEnabled)
    }
}
