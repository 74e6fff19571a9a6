/*
 * Shared helpers for the push and repository tests. waitFor polls a check while running queued
 * main-thread work, and stored and gossipEvent read back the JSON bodies the stub server kept.
 */
package no.pririno.newsapp.fcm

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** Polls [check], idling the main looper, until it gives a value (10 s at most). */
fun <T : Any> waitFor(what: String, check: () -> T?): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // Idling first runs posted main-thread work, such as LiveData updates and Dispatchers.Main
        // coroutines, before each check.
        ShadowLooper.idleMainLooper()
        check()?.let { return it }
        // fail throws, which ends the loop once the 10 s have passed.
        if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
        Thread.sleep(50)
    }
}

/** What the stub server has stored under [path], oldest first. */
fun stored(base: String, path: String): List<JSONObject> {
    val connection = URL(base + path).openConnection() as HttpURLConnection
    val array = JSONArray(connection.inputStream.bufferedReader().use { it.readText() })
    return (0 until array.length()).map { array.getJSONObject(it) }
}

fun gossipEvent(base: String, eventId: String): JSONObject? =
    stored(base, "/gossip/events").firstOrNull { it.getJSONObject("eventDetails").optString("eventId") == eventId }
