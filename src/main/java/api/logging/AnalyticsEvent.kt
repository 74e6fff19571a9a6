/*
 * Defines the event type for ordinary analytics events. It passes every field unchanged to
 * AmediaEvent and fixes the event's type as EVENT.
 */
package api.logging

import no.pririno.newsapp.api.logging.AmediaEvent
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.device.DeviceInfo

class AnalyticsEvent(
    id: String,
    instanceId: String,
    timestamp: Long,
    sessionTime: Long,
    deviceInfo: DeviceInfo,
    extras: LogExtras?
) : AmediaEvent(id, instanceId, timestamp, sessionTime, deviceInfo, extras, Type.EVENT)
