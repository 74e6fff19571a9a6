/*
 * Drives the Firebase messaging service under Robolectric against the stub server. A data message
 * must become a notification on its topic's channel, and that notification must open the article
 * in MainActivity's WebView. A new token must be registered with the push API. Channels exist only
 * after topics are fetched, which startAppWithTopics triggers and waits for. Results are read from
 * the shadow NotificationManager, from the stub's stored /gossip/events and /push/register bodies,
 * and from shared preferences. Failure tests build their own clients with a refused token and
 * search only the Gossip events stored after the test began.
 */
package no.pririno.newsapp.fcm

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.fcm.FirebasePushRegistrationService
import app.injection.AppComponent
import app.network.ApiConfig
import app.network.push.PushRegistrationApi
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import no.pririno.newsapp.StubServer
import no.pririno.newsapp.android.AmediaApplication
import no.pririno.newsapp.android.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 9 and 10: a data message becomes a notification; a new token is registered. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private lateinit var base: String
    private lateinit var app: AmediaApplication
    private lateinit var service: AmediaFirebaseMessagingService
    /**
     * A getter rather than a stored value, since app is only assigned in setUp, after
     * construction.
     */
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        base = StubServer.start()
        app = RuntimeEnvironment.getApplication() as AmediaApplication
        // A new service per test; create() runs its onCreate, which makes logger and
        // notificationUtil usable.
        service = Robolectric.buildService(AmediaFirebaseMessagingService::class.java).create().get()
    }

    /** The app fetches the topics when it starts; each one gets its notification channel. */
    private fun startAppWithTopics() {
        // setup() takes the activity through create, start and resume. waitFor then idles the main
        // looper until the fetched topics have produced channels.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the topic channels") { manager.getNotificationChannel("t-football") }
    }

    @Test
    fun dataMessagePostsNotificationOnTopicChannelThatOpensArticle() {
        startAppWithTopics()
        // The article URL points at the stub, so the WebView's last loaded URL can be matched
        // exactly.
        val articleUrl = "$base/articles/a-1"
        service.onMessageReceived(
            RemoteMessage.Builder("app").setData(
                mapOf(
                    "articleId" to "a-1", "topicId" to "t-football", "title" to "Cupkamp avgjort",
                    "imageUrl" to "$base/images/a-1.png", "articleUrl" to articleUrl
                )
            ).build()
        )

        // The notification is posted after the image download, so the shadow manager is polled.
        val notification = waitFor("the notification") { shadowOf(manager).allNotifications.firstOrNull() }
        assertEquals("t-football", notification.channelId)
        assertEquals("Cupkamp avgjort", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertNotNull("the image came through Glide", notification.extras.get(Notification.EXTRA_PICTURE))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // holds searches every extra, including nested bundles and arrays, so the check doesn't
        // depend on the key the app uses.
        assertTrue("the intent carries the article", holds(intent.extras, articleUrl))
        // Launching MainActivity with the notification's saved intent proves the intent leads to
        // the article page.
        val opened = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor("the article in the web page") {
            webViews(opened.window.decorView).firstOrNull { shadowOf(it).lastLoadedUrl == articleUrl }
        }
        // Receiving the push also sends SYSTEM_RECEIVED_PUSH_NOTIFICATION for a-1 to Gossip.
        // lastOrNull takes the newest match among everything the stub has kept.
        waitFor("the receipt in Gossip") {
            stored(base, "/gossip/events").lastOrNull {
                it.getJSONObject("eventDetails").optString("eventId") == "SYSTEM_RECEIVED_PUSH_NOTIFICATION" &&
                    it.getJSONObject("eventDetails").optString("articleId") == "a-1"
            }
        }
    }

    @Test
    fun unknownTopicFallsBackToOtherChannel() {
        // No topics are fetched here, so only the "other" channel is waited for.
        waitFor("the fallback channel") { manager.getNotificationChannel("other") }
        // "no-such-topic" has no channel, so the notification lands on "other". With a null image
        // the test asserts right away, without polling.
        service.notificationUtil.showNotification("a-3", "Stadion", "no-such-topic", null, "$base/articles/a-3")
        assertEquals("other", shadowOf(manager).allNotifications.single().channelId)
    }

    @Test
    fun invalidArticleUrlLogsAndPostsNothing() {
        // Stored events are counted first, so only errors logged by this test are searched below.
        val before = stored(base, "/gossip/events").size
        // "not a url" cannot be opened, so no notification is posted and an ERROR event goes to
        // Gossip instead.
        service.notificationUtil.showNotification("a-3", "Stadion", "t-football", null, "not a url")
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        waitFor("the logged error") {
            stored(base, "/gossip/events").drop(before).firstOrNull {
                it.getString("eventName") == "ERROR_BROWSER_UNABLE_TO_OPEN_URL" && it.getString("type") == "ERROR"
            }
        }
    }

    @Test
    fun newTokenIsRegisteredWithDeviceAndTopicStates() {
        startAppWithTopics()
        // A unique token, so the stub's stored registrations from earlier runs cannot match.
        val token = "token-" + System.nanoTime()
        service.onNewToken(token)

        val registration = waitFor("the registration") {
            stored(base, "/push/register").firstOrNull { it.getString("registrationId") == token }
        }
        // The service saves the token in the identifiers' preferences under "fcm_token".
        assertEquals(token, app.pushRegistrationService.identifiers.prefs.getString("fcm_token", null))
        assertEquals("FCM", registration.getString("registrationIdSource"))
        assertEquals("newspaper", registration.getString("publication"))
        assertEquals("Android", registration.getString("deviceSystemName"))
        val topics = registration.getJSONArray("pushSubscriptionTopics")
        // single() also requires the registration to list "t-football" exactly once.
        val football = (0 until topics.length()).map { topics.getJSONObject(it) }.single { it.getString("id") == "t-football" }
        // Topics were fetched but none subscribed, so "t-football" goes out as not subscribed and
        // not silent.
        assertEquals(false, football.getBoolean("isSubscribed"))
        assertEquals(false, football.getBoolean("isSilent"))
    }

    @Test
    fun registrationErrorIsLogged() {
        val component = AppComponent(app, null)
        // The push API refuses a wrong access token.
        val api = PushRegistrationApi(component.retrofitProvider.get(), ApiConfig("newspaper", "x", "wrong-token", "x"))
        // Every dependency except the refused API comes from the component, so the component's
        // logger still posts the error to Gossip.
        val registration = FirebasePushRegistrationService(
            component.deviceInfoProvider.get(), component.identifiersProvider.get(),
            component.articleDataSourceProvider.get(), api, component.loggerProvider.get()
        )
        val before = stored(base, "/gossip/events").size

        // The refusal is handled inside updatePushPreferences: the test goes on without an
        // exception.
        runBlocking { registration.updatePushPreferences("token-refused") }

        // The stub stores no body for the refused request.
        assertTrue(stored(base, "/push/register").none { it.getString("registrationId") == "token-refused" })
        waitFor("the logged error") {
            stored(base, "/gossip/events").drop(before).firstOrNull {
                it.getString("eventName") == "ERROR_FCM_INIT_FAILED" && it.getString("type") == "ERROR"
            }
        }
    }

    /**
     * Depth-first collection of every WebView under view, including view itself.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * True when any value, nested bundles and arrays included, contains value in its toString
     * form. A null bundle, or one with no keys, gives false.
     */
    private fun holds(bundle: Bundle?, value: String): Boolean = bundle != null && bundle.keySet().any { key ->
        when (val item = bundle.get(key)) {
            is Bundle -> holds(item, value)
            is Array<*> -> item.any { it?.toString()?.contains(value) == true }
            else -> item?.toString()?.contains(value) == true
        }
    }
}
