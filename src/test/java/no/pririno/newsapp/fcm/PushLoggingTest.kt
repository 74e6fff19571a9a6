/*
 * Exercises the app's logging pipeline under Robolectric. The Flurry, Firebase Analytics and
 * Crashlytics SDK calls are replaced by shadow classes that record into static lists. Gossip
 * events go over HTTP to the stub server and are read back from what it stored. Each test builds a
 * LoggerHub with the loggers it needs, or takes the one the messaging service holds, logs events
 * and compares what each recorder received. setUp must run first, because it starts the stub and
 * empties the shadows' shared lists.
 */
package no.pririno.newsapp.fcm

import api.logging.AnalyticsEvent
import api.logging.ErrorEvent
import app.feed.result.SuccessResult
import app.injection.AppComponent
import app.injection.AppConfigImpl
import app.logging.CrashlyticsLogger
import app.logging.FirebaseLogger
import app.logging.FlurryLogger
import app.logging.GossipLogger
import app.logging.LoggerClient
import app.logging.LoggerHub
import app.network.ApiConfig
import app.network.gossip.GossipApi
import kotlinx.coroutines.runBlocking
import no.pririno.newsapp.StubServer
import no.pririno.newsapp.android.AmediaApplication
import no.pririno.newsapp.api.logging.GossipEvent
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.device.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 11: LoggerHub hands each event to every logger; Gossip posts it as JSON. */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowFlurryAgent::class, ShadowFlurryAgent.ShadowBuilder::class, ShadowFirebaseAnalytics::class, ShadowFirebaseCrashlytics::class],
    instrumentedPackages = ["com.flurry.android", "com.google.firebase.analytics", "com.google.firebase.crashlytics"]
)
class PushLoggingTest {

    /**
     * Base URL that StubServer.start returns; gossipEvent reads the stored Gossip events from it.
     */
    private lateinit var base: String
    private lateinit var app: AmediaApplication
    /**
     * Fixed device details whose derived values the Flurry test checks, e.g. "2.1.15" and "310"
     * become "2.1.15 (310)".
     */
    private val deviceInfo = DeviceInfo(
        "newspaper", "com.example.newspaper", "2.1.15", "310", "Pixel", "15 (VanillaIceCream)", "Android", "Google Pixel (8)"
    )

    @Before
    fun setUp() {
        base = StubServer.start()
        app = RuntimeEnvironment.getApplication() as AmediaApplication
        // The shadow lists are static and outlive each test, so they are emptied here. Otherwise
        // single() and the exact list comparisons would also see earlier tests' calls.
        ShadowFlurryAgent.events.clear()
        ShadowFlurryAgent.ids.clear()
        ShadowFirebaseAnalytics.names.clear()
        ShadowFirebaseCrashlytics.messages.clear()
    }

    @Test
    fun eventReachesEveryLoggerAndGossipAsJson() {
        // The service's own logger is used, so the event passes through every logger the app wires
        // up rather than a hand-built hub.
        val logger = Robolectric.buildService(AmediaFirebaseMessagingService::class.java).create().get().logger
        // The nanoTime suffix makes the id unique, so the Gossip lookup below matches this run's
        // event and not one the stub stored earlier.
        val id = "SYSTEM_PUSH-LOGGING-TEST-" + System.nanoTime()
        logger.logEvent(id, LogExtras.createSystemExtras(screen = LogExtras.Screen.Article, extras = mapOf("topicId" to "t-football")))

        assertTrue(id in ShadowFlurryAgent.ids)
        // Firebase receives the id with hyphens turned into underscores and cut to 40 characters,
        // the same rule the Firebase name test checks.
        assertTrue(id.replace('-', '_').take(40) in ShadowFirebaseAnalytics.names)
        // The Gossip post finishes after logEvent returns, so the stub is polled until an event
        // with this id in eventDetails appears.
        val event = waitFor("the Gossip event") { gossipEvent(base, id) }
        // The event is found by its eventDetails.eventId, while eventName carries "ARTICLE",
        // matching the Article screen passed in the extras.
        assertEquals("ARTICLE", event.getString("eventName"))
        assertEquals("EVENT", event.getString("type"))
        assertEquals("newspaper", event.getString("publication"))
        assertEquals("Android", event.getString("source"))
        val details = event.getJSONObject("eventDetails")
        // actor comes from createSystemExtras, and the topicId extra is copied into eventDetails
        // alongside it.
        assertEquals("SYSTEM", details.getString("actor"))
        assertEquals("t-football", details.getString("topicId"))
        assertTrue(details.has("instanceId"))
    }

    @Test
    fun gossipTakesTheStubsAnswerAsDoneAndReportsAFailedPostToCrashlytics() {
        // A fresh component supplies the real Gossip API client, pointed at the stub.
        val component = AppComponent(app, null)
        val event = AnalyticsEvent("SYSTEM_GOSSIP-ANSWER", "instance", 0, 0, deviceInfo, null)
        // A valid post gets an answer from the stub that log turns into a SuccessResult.
        assertTrue(runBlocking { component.gossipApiProvider.get().log(GossipEvent.parse(event)) } is SuccessResult)

        // The logging API refuses a wrong access token.
        val refused = GossipApi(component.retrofitProvider.get(), ApiConfig("newspaper", "x", "x", "wrong-token"))
        // GossipLogger reports the refused post through the CrashlyticsLogger it is given. The
        // test then polls the shadow's synchronized list until the error message shows up.
        GossipLogger(refused, CrashlyticsLogger()).onEvent(event)
        waitFor("the failure in Crashlytics") {
            ShadowFirebaseCrashlytics.messages.firstOrNull { it.startsWith("Error: ERROR_GOSSIP-LOGGING-FAILED") }
        }
    }

    @Test
    fun flurryGetsReshapedParametersCappedAtTen() {
        // Building a FlurryLogger builds the Flurry SDK, so ShadowBuilder.apiKey already holds the
        // key when the next line checks it.
        val hub = LoggerHub(listOf(FlurryLogger(app, AppConfigImpl())), deviceInfo, appIdentifiers())
        assertEquals(AppConfigImpl().analyticsKey, ShadowFlurryAgent.ShadowBuilder.apiKey)
        // Eight extras, key1 to key8 with matching values.
        val extras = (1..8).associate { "key$it" to "value$it" }
        hub.logEvent("SYSTEM_FLURRY", LogExtras.createSystemExtras(extras = extras))

        // single() also proves that exactly one logEvent call reached Flurry.
        val params = ShadowFlurryAgent.events.single()
        // Worked count: three device parameters plus actor make four, and six extras (key1 to
        // key6) fill the map to ten.
        assertEquals(10, params.size)
        assertEquals("2.1.15 (310)", params["appVersion"])
        // "15 (VanillaIceCream)" becomes "15" and "Google Pixel (8)" becomes "Google Pixel": the
        // parenthesised part is dropped.
        assertEquals("15", params["deviceSystemVersion"])
        assertEquals("Google Pixel", params["deviceModelName"])
        // These device fields are left out of Flurry's parameters, although the device info
        // supplies them.
        listOf("appBuild", "deviceModel", "deviceSystemName", "bundleId", "publication").forEach {
            assertFalse(it, params.containsKey(it))
        }
        // The device's three, then actor and the extras in order: the last two extras are dropped.
        assertEquals(listOf("appVersion", "deviceSystemVersion", "deviceModelName", "actor"), params.keys.take(4))
        assertEquals("value6", params["key6"])
        assertFalse(params.containsKey("key7"))
    }

    @Test
    fun firebaseEventNamesUseUnderscoresAndAtMostFortyCharacters() {
        // The hub holds only FirebaseLogger, so names receives exactly these two calls, in order.
        val hub = LoggerHub(listOf(FirebaseLogger(app)), deviceInfo, appIdentifiers())
        hub.logEvent("SYSTEM_APP-OPENED-IN-FOREGROUND")
        // Traced: after the underscore swap, the name is cut after
        // "SYSTEM_A_VERY_LONG_EVENT_NAME_THAT_GOES_", its 40th character.
        hub.logEvent("SYSTEM_A-VERY-LONG-EVENT-NAME-THAT-GOES-PAST-FORTY-CHARACTERS")

        assertEquals(
            listOf("SYSTEM_APP_OPENED_IN_FOREGROUND", "SYSTEM_A_VERY_LONG_EVENT_NAME_THAT_GOES_"),
            ShadowFirebaseAnalytics.names
        )
    }

    @Test
    fun sessionClockFollowsForegroundAndBackground() {
        // The recording client keeps whole events, so each one's sessionTime and timestamp can be
        // compared.
        val events = mutableListOf<AnalyticsEvent>()
        val hub = LoggerHub(listOf(object : LoggerClient {
            override fun onError(error: ErrorEvent) {}
            override fun onEvent(event: AnalyticsEvent) { events.add(event) }
        }), deviceInfo, appIdentifiers())

        // The foreground event starts the session clock, so its own sessionTime stays under 30.
        hub.logEvent("SYSTEM_APP-OPENED-IN-FOREGROUND")
        // The 30 ms pause forces the next sessionTime to at least 30; the 10 000 cap fails a clock
        // that was never started.
        Thread.sleep(30)
        hub.logEvent("SYSTEM_SOMETHING")
        hub.logEvent("SYSTEM_APP-ENTERED-BACKGROUND")

        assertTrue(events[0].sessionTime < 30)
        assertTrue(events[1].sessionTime >= 30 && events[1].sessionTime < 10_000)
        // After the background event the clock is reset: the elapsed value is the epoch time.
        assertTrue(events[2].sessionTime >= events[2].timestamp - 1)
    }

    /**
     * The hubs use the identifiers held by the application's push registration service.
     */
    private fun appIdentifiers() = app.pushRegistrationService.identifiers
}
