/*
 * Wraps a Throwable as a loggable event of type ERROR. It exposes the throwable's message and adds
 * the throwable's text to the event's data map.
 */
package api.logging

import no.pririno.newsapp.api.logging.AmediaEvent
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.device.DeviceInfo

class ErrorEvent(
    id: String,
    instanceId: String,
    val throwable: Throwable,
    timestamp: Long,
    sessionTime: Long,
    deviceInfo: DeviceInfo,
    extras: LogExtras?
) : AmediaEvent(id, instanceId, timestamp, sessionTime, deviceInfo, extras, Type.ERROR) {

    /**
     * Null when the throwable carries no message.
     */
    val message: String?
        get() = throwable.message

    /**
     * The error's text follows the device's details and the extras.
     */
    override val data: Map<String, String>
        get() = super.data + ("error" to throwable.toString())

    /**
     * The event id followed by the throwable's own toString.
     */
    override fun toString() = "$id $throwable"
}
