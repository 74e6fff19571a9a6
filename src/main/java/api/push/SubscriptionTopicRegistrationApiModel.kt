package api.push

/**
 * One entry in PushRegistrationApiModel.pushSubscriptionTopics.
 */
data class SubscriptionTopicRegistrationApiModel(val id: String,
                                                 val name: String,
                                                 val source: String)
