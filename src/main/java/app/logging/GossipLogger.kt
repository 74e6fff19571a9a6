/*
 * Implements LoggerClient so that analytics events and errors take the same post path to the
 * logging service.
 */
package app.logging

import api.logging.AnalyticsEvent
import api.logging.ErrorEvent
import api.logging.LoggingService
import app.feed.result.ErrorResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.pririno.newsapp.api.logging.AmediaEvent
import no.pririno.newsapp.api.logging.GossipEvent

/**
 * Posts every event and error to the Gossip logging API without waiting; a failed post is passed
 * to Crashlytics.
 */
class GossipLogger(
    private val gossipApi: LoggingService,
    private val crashlyticsLogger: CrashlyticsLogger
) : LoggerClient {

    override fun onEvent(event: AnalyticsEvent) = post(event)

    override fun onError(error: ErrorEvent) = post(error)

    private fun post(event: AmediaEvent) {
        // GlobalScope ties the post to no lifecycle, so it continues after the screen that logged
        // it is gone.
        GlobalScope.launch {
            val result = gossipApi.log(GossipEvent.parse(event))
            // Only an ErrorResult triggers the fallback, which reports to Crashlytics rather than
            // back through this logger. That keeps a failing post from starting another post. The
            // fallback reuses the original event's instance id, session time and device info, with
            // a fresh timestamp.
            if (result is ErrorResult) {
                crashlyticsLogger.onError(
                    ErrorEvent(
                        "ERROR_GOSSIP-LOGGING-FAILED", event.instanceId, result.error,
                        System.currentTimeMillis(), event.sessionTime, event.deviceInfo, null
                    )
                )
            }
        }
    }
}
