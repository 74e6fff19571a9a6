/*
 * A base for logged events: subclasses pass the fields, and data flattens the device fields and
 * the extras into one string map, which is rebuilt on every read. The plus makes a new map in
 * which an extras key equal to a device key replaces that value, and null extras add nothing.
 */
package no.pririno.newsapp.api.logging

import no.pririno.newsapp.device.DeviceInfo

/**
 * What LoggerHub hands each client: an analytics event or an error, with the instance id, the time,
 * the milliseconds since the session started and the device's details.
 */
abstract class AmediaEvent(
    val id: String,
    val instanceId: String,
    val timestamp: Long,
    val sessionTime: Long,
    val deviceInfo: DeviceInfo,
    val extras: LogExtras?,
    val type: Type
) {

    /**
     * The device's details first, then the extras' entries, in insertion order.
     */
    open val data: Map<String, String>
        get() = linkedMapOf(
            "publication" to deviceInfo.publication,
            "bundleId" to deviceInfo.bundleId,
            "appVersion" to deviceInfo.appVersion,
            "appBuild" to deviceInfo.appBuild,
            "deviceModel" to deviceInfo.deviceModel,
            "deviceSystemVersion" to deviceInfo.deviceSystemVersion,
            "deviceSystemName" to deviceInfo.deviceSystemName,
            "deviceModelName" to deviceInfo.deviceModelName
        ) + extras?.toMap().orEmpty()

    enum class Type { EVENT, ERROR }
}
