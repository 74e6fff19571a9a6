/*
 * Turns an AmediaEvent into a flat serializable record and encodes it as JSON. parse copies the
 * type and times, takes publication and source from the device info, and folds the id and instance
 * id into the details map, leaving eventId null. toJson then serializes the result.
 */
package no.pririno.newsapp.api.logging

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class GossipEvent(
    val eventId: String? = null,
    val eventName: String,
    val type: AmediaEvent.Type,
    val timestamp: Long,
    val sessionTime: Long,
    val publication: String,
    val source: String,
    val eventDetails: Map<String, String>,
) {
    /**
     * Default Json settings omit properties still at their default, so a null eventId is not
     * written.
     */
    fun toJson() : String = Json.encodeToString(serializer(), this)
    companion object {
        fun parse(event: AmediaEvent): GossipEvent {
            // Falls back to the event id when there are no extras to name the event
            val name = event.extras?.toString()?.takeIf { it.isNotEmpty() } ?: event.id
            // The added "eventId" and "instanceId" pairs replace any entries with those keys
            // already in the data.
            return GossipEvent(
                eventName = name,
                type = event.type,
                timestamp = event.timestamp,
                sessionTime = event.sessionTime,
                publication = event.deviceInfo.publication,
                source = event.deviceInfo.deviceSystemName,
                eventDetails = event.data.toMap()
                    .plus("eventId" to event.id)
                    .plus("instanceId" to event.instanceId)
            )
        }
    }
}
