/*
 * Builds structured logging metadata: a data class of optional screen, interaction, element,
 * action, actor, selected tab and previous screen, plus free-form string extras, that can be
 * flattened to a string map or JSON. The custom serializer writes only the non-null fixed fields,
 * upper-cased. toMap decodes that JSON back into a map and then layers the extras on top.
 * Companion factories set the actor to System, User or none, and toString gives an
 * underscore-joined label.
 */
@file:Suppress("DEPRECATION_ERROR")

package no.pririno.newsapp.api.logging

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

@Serializable
data class LogExtras(
    val screen: Screen? = null,
    val interaction: Interaction? = null,
    val element: String? = null,
    val action: Action? = null,
    val actor: Actor? = null,
    val selectedTab: String? = null,
    val previousScreen: Screen? = null,
    val extras: Map<String, String>? = null
) {

    /**
     * The serializer's JSON object holds only string values, so it decodes straight into a
     * Map<String, String>. For example, screen=Article, action=Navigate and extras {"id" to "7"}
     * give {screen=ARTICLE, action=NAVIGATE, id=7}. Because putAll runs last, an extras key such
     * as "screen" replaces the field value.
     */
    fun toMap(): Map<String, String> {
        return Json.decodeFromString(LogExtrasSerializer.mapSerializer, toJsonWithoutExtras())
            .toMutableMap()
            .apply { putAll(extras.orEmpty()) }
    }

    /**
     * This goes through LogExtrasSerializer, not the generated serializer, so extras and null
     * fields are never written.
     */
    private fun toJsonWithoutExtras() = Json.encodeToString(LogExtrasSerializer, this)

    /**
     * Encodes the merged flat map, so extras end up as top-level keys rather than a nested object.
     */
    fun toJson() = Json.encodeToString(
            serializer = LogExtrasSerializer.mapSerializer,
            value = toMap()
    )

    /**
     * Upper-cased, underscore-joined summary of screen, interaction, element and action.
     */
    override fun toString(): String {
        // A "_" is added only when the builder already holds text, so missing fields leave no
        // stray separators. For example, screen=Article, element="menu" and the rest null give
        // "ARTICLE_MENU".
        val builder = StringBuilder()
        screen?.let {
            builder.append(if (builder.isNotEmpty()) "_$it" else it)
        }
        interaction?.let {
            builder.append(if (builder.isNotEmpty()) "_$it" else it)
        }
        element?.let {
            builder.append(if (builder.isNotEmpty()) "_$it" else it)
        }
        action?.let {
            builder.append(if (builder.isNotEmpty()) "_$it" else it)
        }
        // The enum values are already upper-case, so this call only changes the free-text element.
        return builder.toString().toUpperCase()
    }

    companion object {

        /**
         * The actor defaults to System, but callers may pass any Actor.
         */
        fun createSystemExtras(
            screen: Screen? = null,
            interaction: Interaction? = null,
            element: String? = null,
            action: Action? = null,
            actor: Actor = Actor.System,
            selectedTab: String? = null,
            previousScreen: Screen? = null,
            extras: Map<String, String>? = null
        ): LogExtras = LogExtras(
            screen = screen,
            interaction = interaction,
            element = element,
            action = action,
            actor = actor,
            selectedTab = selectedTab,
            previousScreen = previousScreen,
            extras = extras
        )

        /**
         * All four summary fields are required here, and the actor is always User.
         */
        fun createUserExtras(
            screen: Screen,
            interaction: Interaction,
            element: String,
            action: Action,
            selectedTab: String? = null,
            previousScreen: Screen? = null,
            extras: Map<String, String>? = null
        ) = LogExtras(
            screen = screen,
            interaction = interaction,
            element = element,
            action = action,
            actor = Actor.User,
            selectedTab = selectedTab,
            previousScreen = previousScreen,
            extras = extras
        )

        /**
         * createUserExtras under the names some callers give its parameters: elementId,
         * actionText or interactionLabel name the element, and mapExtra's values go in as text.
         */
        fun createUserExtras(
            screen: Screen,
            interaction: Interaction,
            action: Action,
            elementId: String? = null,
            actionText: String? = null,
            interactionLabel: String? = null,
            extras: Map<String, String>? = null,
            mapExtra: Map<String, Any?>? = null
        ) = createUserExtras(
            screen,
            interaction,
            elementId ?: actionText ?: interactionLabel.orEmpty(),
            action,
            extras = extras ?: mapExtra?.mapValues { it.value.toString() }
        )

        /**
         * createSystemExtras under the names some callers give its parameters: additionalFields
         * and data are the extras, actionText is the element.
         */
        fun createSystemExtras(additionalFields: Map<String, String>? = null, data: Map<String, String>? = null) =
            createSystemExtras(extras = additionalFields ?: data)

        /**
         * The required actionText becomes the element; the screen and action stay optional.
         */
        fun createSystemExtras(
            screen: Screen? = null,
            actionText: String,
            action: Action? = null,
            extras: Map<String, String>? = null
        ) = createSystemExtras(screen = screen, element = actionText, action = action, extras = extras)

        /**
         * No actor or other field is set, so toMap returns only {errorInfo=...}.
         */
        fun createErrorExtras(errorInfo: String) = LogExtras(
            extras = mapOf("errorInfo" to errorInfo)
        )
    }

    /**
     * Each value is the logged text returned by toString. The serializer upper-cases it again,
     * which changes none of these values.
     */
    enum class Screen(private val value: String) {
        Frontpage("FRONTPAGE"),
        MyFeed("MY-FEED"),
        LiveSports("LIVE-SPORTS"),
        EReader("E-READER"),
        SubscriptionTopics("SUBSCRIPTION-TOPICS"),
        Topic("TOPIC"),
        Settings("SETTINGS"),
        Article("ARTICLE"),
        Undetermined("UNDETERMINED-SCREEN-NAME"),
        ;

        override fun toString(): String {
            return value
        }
    }

    enum class Interaction(private val value: String) {
        Tap("TAP"),
        Swipe("SWIPE"),
        ;

        override fun toString(): String {
            return value
        }
    }

    enum class Action(private val value: String) {
        Navigate("NAVIGATE"),
        ReachedBottomOfView("REACHED-BOTTOM-OF-VIEW"),
        Subscribe("SUBSCRIBE"),
        Unsubscribe("UNSUBSCRIBE"),
        Activate("ACTIVATE"),
        Deactivate("DEACTIVATE"),
        Dismiss("DISMISS");

        override fun toString(): String {
            return value
        }
    }

    /**
     * User is logged as READER, not USER.
     */
    enum class Actor(private val value: String) {
        System("SYSTEM"),
        User("READER");

        override fun toString(): String {
            return value
        }
    }

    object LogExtrasSerializer : KSerializer<LogExtras> {

        /**
         * toMap uses this to decode and toJson uses it to encode, so both treat the data as a flat
         * string-to-string map.
         */
        val mapSerializer = MapSerializer(String.serializer(), String.serializer())

        override fun deserialize(decoder: Decoder): LogExtras {
            // This serializer only writes; any attempt to decode a LogExtras with it throws.
            throw IllegalStateException("Operation not supported")
        }

        override fun serialize(encoder: Encoder, value: LogExtras) {
            // Indices 0 to 6 follow the constructor's property order in the generated descriptor,
            // and extras at index 7 is never written. Reordering or inserting properties would
            // shift these indices.
            val composite = encoder.beginStructure(descriptor)
            value.screen?.let { composite.encodeStringElement(descriptor, 0, it.toString().toUpperCase()) }
            value.interaction?.let { composite.encodeStringElement(descriptor, 1, it.toString().toUpperCase()) }
            value.element?.let { composite.encodeStringElement(descriptor, 2, it.toUpperCase()) }
            value.action?.let { composite.encodeStringElement(descriptor, 3, it.toString().toUpperCase()) }
            value.actor?.let { composite.encodeStringElement(descriptor, 4, it.toString().toUpperCase()) }
            value.selectedTab?.let { composite.encodeStringElement(descriptor, 5, it.toUpperCase()) }
            value.previousScreen?.let { composite.encodeStringElement(descriptor, 6, it.toString().toUpperCase()) }
            composite.endStructure(descriptor)
        }

        /**
         * This reuses the plugin-generated descriptor, so the element names are the property
         * names, such as "screen" and "selectedTab", and those names become the keys returned by
         * toMap.
         */
        override val descriptor: SerialDescriptor = LogExtras.serializer().descriptor
    }
}
