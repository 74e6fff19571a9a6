/*
 * Drives MainActivity under Robolectric against StubServer to check my feed, a single topic's feed
 * and the topic settings screen. setUp starts the stub server, clears the ids ShadowFlurryAgent
 * has collected and builds a fresh activity for each test. Helpers select the feed tab, find the
 * shown screen through the nav host's primary fragment, and lay RecyclerViews out by hand so their
 * rows exist as child views. Every waitFor lambda yields null until the state it checks has
 * arrived, and the value it yields is what the test carries on with. Topics are followed through
 * the app's own repository before my feed opens, so followFootball must come before openMyFeed
 * wherever articles are expected.
 */
package no.pririno.newsapp.soldator

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.topics.ui.TopicsAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import androidx.lifecycle.ViewModelProvider
import app.common.core.feed.collectArticles
import androidx.lifecycle.viewModelScope
import app.navigation.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import android.os.Looper
import java.time.Duration
import no.nyhetsvarsel.finnmarksposten.R
import no.pririno.newsapp.StubServer
import no.pririno.newsapp.android.MainActivity
import no.pririno.newsapp.fcm.ShadowFlurryAgent
import no.pririno.newsapp.fcm.waitFor
import no.pririno.newsapp.webpage.WebPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 5-7: my feed, a topic's feed and the topic settings, from MainActivity's feed tab, with the
 * stub server's topics and articles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFlurryAgent::class], instrumentedPackages = ["com.flurry.android"])
class FeedScreensTest {

    /**
     * Rebuilt by setUp for every test, so no screen or view state carries over between tests.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        StubServer.start()
        // The log assertions use contains and firstOrNull on this collection, so an id left over
        // from an earlier test would satisfy them falsely.
        ShadowFlurryAgent.ids.clear()
        // setup() takes the activity through create, start and resume, so the nav host and its
        // first screen exist before any test code runs.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Goes two levels down: the activity's primary navigation fragment is the NavHostFragment, and
     * its child manager's primary fragment is the destination on screen. The result is null when
     * no NavHostFragment is primary or nothing is shown yet.
     */
    private fun screen(): Fragment? =
        (activity.supportFragmentManager.primaryNavigationFragment as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment

    private fun openMyFeed(): MyFeedFragment {
        // The bottom bar's item id equals the feed graph's id, so setting the selection switches
        // to the feed tab.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.navigation.nav_graph_feed
        return waitFor("my feed") { screen() as? MyFeedFragment }
    }

    private fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.recyclerView)

    /** The list's shown rows after a layout pass. */
    private fun RecyclerView.rows(): List<View> {
        // The width is exact at 1080 px, but the height is left unspecified, so the list grows to
        // fit its content and every item gets a child view instead of only the rows that fit one
        // screen.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, 1080, measuredHeight)
        // Index 0 is the feed's header row holding the bubble strip; the articles, or the card or
        // empty state, follow it.
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * mapNotNull drops rows that lack the view, so on the feed texts(R.id.titleView) skips the
     * bubble strip row.
     */
    private fun RecyclerView.texts(id: Int): List<String> =
        rows().mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    /** Fetches the topics and follows football through the app's own repository, before my feed opens. */
    private fun followFootball() {
        // Taken from the activity-scoped MainViewModel, so following happens in the repository
        // without any screen involved.
        val topics = ViewModelProvider(activity)[MainViewModel::class.java].topicRepository
        // The fetch runs on the main dispatcher outside any screen's scope; the next line polls
        // the local store rather than awaiting this job.
        GlobalScope.launch(Dispatchers.Main) { topics.topicsResource.fetchFromNetwork() }
        // The stub serves three topics; waiting for all three keeps the follow below from racing
        // the fetch.
        waitFor("topics") { runBlocking { topics.localTopicsDataSource.loadTopics().data }?.takeIf { it.size == 3 } }
        // updateIsSubscribedTopic returns a Boolean, and a false result fails the setup at this
        // point.
        runBlocking { assertTrue(topics.updateIsSubscribedTopic("t-football", true)) }
    }

    private fun openSettings(): TopicsSettingsFragment {
        val feed = openMyFeed()
        // The add bubble is the strip's first item.
        val strip = waitFor("bubble strip") { feed.list().rows().firstOrNull()?.findViewById<RecyclerView>(R.id.recyclerView) }
        // Index 0 of the strip is the add bubble (see the comment above); clicking it navigates to
        // the topic settings.
        strip.rows()[0].performClick()
        val settings = waitFor("topic settings") { screen() as? TopicsSettingsFragment }
        // Settings is returned only once all three topic rows are bound, so callers can look up
        // any row by its title.
        waitFor("topic rows") { settings.list().texts(R.id.titleTextView).takeIf { it.size == 3 } }
        return settings
    }

    /**
     * first throws NoSuchElementException when no row carries that title, rather than waiting.
     */
    private fun topicRow(settings: TopicsSettingsFragment, name: String): View =
        settings.list().rows().first { it.findViewById<TextView>(R.id.titleTextView)?.text?.toString() == name }

    /** The row of the article with this title, once the list shows it. */
    private fun articleRow(screen: Fragment, title: String): View = waitFor(title) {
        screen.list().rows().firstOrNull { it.findViewById<TextView>(R.id.titleView)?.text?.toString() == title } }

    @Test
    fun myFeedListsTheFollowedTopicsArticlesAndOpensOneInTheWebPage() {
        // Following before the feed opens means its first load already holds football's articles.
        followFootball()
        val feed = openMyFeed()

        // Newest first, only the followed topic's articles; its bubble after the add bubble.
        val titles = waitFor("articles") { feed.list().texts(R.id.titleView).takeIf { it.size == 2 } }
        assertEquals(listOf("Stadion får nytt tak", "Cupkamp avgjort på overtid"), titles)
        // The nested RecyclerView inside row 0 is the bubble strip.
        val strip = feed.list().rows()[0].findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Add topic", "Fotball"), waitFor("bubbles") { strip.texts(R.id.textView).takeIf { it.size == 2 } })
        // The stub serves seconds, as the cards read them: the newest article is no later than now.
        assertTrue((feed.list().adapter as TopicsAdapter).differ.currentList[0].timestamp * 1000 <= System.currentTimeMillis())

        // With the intro card closed, as topics are followed and unfollowed, the rows stay the
        // bubble strip, then the list, newest first, each article once, or the empty state.
        feed.list().rows().firstNotNullOf { it.findViewById<TextView>(R.id.introCardButton) }.performClick()
        // Closing the card leaves the article rows exactly as they were before.
        assertEquals(titles, feed.list().texts(R.id.titleView))
        val adapter = feed.list().adapter as TopicsAdapter
        // Each step's list follows from the one before it. Following culture puts its one article
        // first, as the newest, giving three titles. Unfollowing football leaves only that
        // article, unfollowing culture leaves nothing, and following culture again brings it back.
        for ((topicId, follow, expected) in listOf(
            Triple("t-culture", true, listOf("Konsert i parken", "Stadion får nytt tak", "Cupkamp avgjort på overtid")),
            Triple("t-football", false, listOf("Konsert i parken")),
            Triple("t-culture", false, listOf()),
            Triple("t-culture", true, listOf("Konsert i parken")))) {
            runBlocking { assertTrue(feed.viewModel.topicRepository.updateIsSubscribedTopic(topicId, follow)) }
            // The subscription change alone does not reach the list; collecting the articles again
            // in the view model's scope rebuilds it.
            feed.viewModel.viewModelScope.launch { feed.viewModel.collectArticles() }
            // Laid out at each look, as a screen is while the new lists land.
            waitFor(topicId) { feed.list().rows().takeIf { adapter.differ.currentList.map { it.title } == expected } }
            assertEquals(expected, feed.list().texts(R.id.titleView))
            // Rows are the strip plus the articles, or one empty-state row when there are none.
            // Three articles give 4 rows, and the empty list gives 1 + 1 = 2.
            assertEquals(1 + expected.size.coerceAtLeast(1), feed.list().rows().size)
        }

        // The URL below shows this article is served as a-4.
        articleRow(feed, "Konsert i parken").performClick()
        val page = waitFor("web page") { screen() as? WebPageFragment }
        assertTrue(shadowOf(page.binding!!.webView).lastLoadedUrl.endsWith("/articles/a-4"))
    }

    @Test
    fun topicFeedListsOneTopicsArticlesUnderItsNameAndOpensOne() {
        followFootball()
        val feed = openMyFeed()
        // takeIf hands back the strip only once it holds both the add bubble and the football
        // bubble.
        val strip = waitFor("football bubble") {
            feed.list().rows()[0].findViewById<RecyclerView>(R.id.recyclerView).takeIf { it.texts(R.id.textView).size == 2 } }

        // Index 1 is the football bubble, since the add bubble sits at index 0.
        strip.rows()[1].performClick()
        val topicFeed = waitFor("topic feed") { screen() as? TopicFeedFragment }
        val titles = waitFor("topic articles") { topicFeed.list().texts(R.id.titleView).takeIf { it.size == 2 } }
        assertEquals(listOf("Stadion får nytt tak", "Cupkamp avgjort på overtid"), titles)
        val toolbar = topicFeed.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The title arrives after the screen is shown, so it is polled rather than read once.
        waitFor("toolbar title") { toolbar.title?.toString()?.takeIf { it == "Fotball" } }

        // titles[1] is "Cupkamp avgjort på overtid", the older article, which the stub serves as
        // a-1.
        articleRow(topicFeed, titles[1]).performClick()
        val page = waitFor("web page") { screen() as? WebPageFragment }
        assertTrue(shadowOf(page.binding!!.webView).lastLoadedUrl.endsWith("/articles/a-1"))
    }

    @Test
    fun followToggleInSettingsIsStoredAndLogged() {
        val settings = openSettings()
        // No topic was followed in this test, so this click follows politics.
        topicRow(settings, "Politikk").performClick()

        // Reads the stored topics directly until the politics entry shows as subscribed.
        val stored = waitFor("stored follow") {
            runBlocking { settings.getViewModel().topicRepository.localTopicsDataSource.loadTopics().data }
                ?.firstOrNull { it.id == "t-politics" && it.isSubscribed } }
        // A follow made from settings is stored with isSilent false.
        assertFalse(stored.isSilent)
        waitFor("follow log") { ShadowFlurryAgent.ids.firstOrNull { it.contains("SUBSCRIPTION-TOPIC-BUTTON_SUBSCRIBE") } }
        // The row now shows the followed state.
        waitFor("followed row") { topicRow(settings, "Politikk").findViewById<View>(R.id.subscribedView).takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun introCardShowsInsteadOfTheEmptyStateAndClosingItIsRemembered() {
        // No topic is followed here, so the card and the empty state compete for the same slot.
        val feed = openMyFeed()
        val button = waitFor("intro card") { feed.list().rows().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.introCardButton) } }
        assertTrue(ShadowFlurryAgent.ids.contains("SYSTEM_EMPTY-STATE-SUPPRESSED-SINCE-INTROCARD-IS-VISIBLE"))
        val adapter = feed.list().adapter as TopicsAdapter
        // Position 1, right after the strip, has view type 3 while the card shows and type 2 once
        // the empty state replaces it.
        assertEquals(3, adapter.getItemViewType(1))

        button.performClick()
        // With no followed topics, the empty state takes the card's place.
        waitFor("empty state") { (feed.list().adapter as TopicsAdapter).takeIf { it.getItemViewType(1) == 2 } }
        // The strip row plus the single empty-state row.
        assertEquals(2, feed.list().rows().size)
        assertTrue(ShadowFlurryAgent.ids.contains("SYSTEM_SHOWING-EMPTY-STATE"))
        // The closed state is written to the shared preferences, not only to this adapter.
        assertFalse(feed.amediaSharedPreferences.shouldShowTopicIntroCard())

        // A new list (the screen shown again) starts without the card.
        val again = TopicsAdapter(feed.viewLifecycleOwner, feed.amediaSharedPreferences, feed.logger, adapter.headerAdapter) { _, _ -> }
        assertEquals(2, again.getItemViewType(1))
    }

    @Test
    fun reachingTheBottomOfMyFeedIsLogged() {
        val feed = openMyFeed()
        // A layout pass first, so the list has content to scroll through.
        feed.list().rows()
        feed.list().smoothScrollBy(0, 500)
        waitFor("bottom log") {
            // smoothScrollBy animates over frames, so each poll moves the main looper's clock on
            // by 100 ms to let the scroll progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowFlurryAgent.ids.firstOrNull { it.contains("MY-FEED") && it.contains("REACHED-BOTTOM-OF-VIEW") } }
    }

    @Test
    fun pushToggleWhileNotificationsAreOffOpensTheAppsNotificationSettings() {
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notifications are switched off before settings opens, because the screen checks them as
        // it appears.
        shadowOf(manager).setNotificationsEnabled(false)
        val settings = openSettings()

        // The snackbar warns, with an open-settings action.
        val snackbarText = waitFor("snackbar") { settings.requireView().rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        assertEquals("Notifications are turned off for this app", snackbarText.text.toString())
        // The snackbar's action opens the app's notification settings.
        snackbarText.rootView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // Following still works while notifications are off.
        topicRow(settings, "Fotball").performClick()
        waitFor("followed") { topicRow(settings, "Fotball").findViewById<View>(R.id.subscribedView).takeIf { it.visibility == View.VISIBLE } }

        // The row's icon is the push toggle; with notifications off it opens the app-level
        // settings page.
        topicRow(settings, "Fotball").findViewById<View>(R.id.iconImageView).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(activity.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // The warning snackbar is still held by the screen after the settings page has been
        // opened.
        assertNotNull(settings.snackbar)
    }

    @Test
    fun pushToggleOnABlockedChannelOpensThatChannelsSettings() {
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Its id matches the topic's id, and IMPORTANCE_NONE makes it a blocked channel before
        // settings opens.
        manager.createNotificationChannel(NotificationChannel("t-culture", "Kultur", NotificationManager.IMPORTANCE_NONE))
        val settings = openSettings()
        topicRow(settings, "Kultur").performClick()
        waitFor("followed") { topicRow(settings, "Kultur").findViewById<View>(R.id.subscribedView).takeIf { it.visibility == View.VISIBLE } }

        topicRow(settings, "Kultur").findViewById<View>(R.id.iconImageView).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // Because only this channel is blocked, the toggle opens the channel's own page, and the
        // channel id is passed as an extra.
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, intent.action)
        assertEquals("t-culture", intent.getStringExtra(Settings.EXTRA_CHANNEL_ID))
    }
}
