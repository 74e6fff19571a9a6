/*
 * Describes one topic's state inside a push registration payload.
 */
package api.push

data class SubscriptionTopicRegistrationApiModel(val id: String,
                                                 val isSilent: Boolean,
                                                 val isSubscribed: Boolean)
