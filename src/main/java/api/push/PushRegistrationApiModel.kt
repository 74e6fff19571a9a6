/*
 * Holds the payload for registering a device for push messages: the registration id with its
 * source and environment, the publication, app and device details, and the topic subscriptions.
 */
package api.push

/**
 * The topic list is nullable, so a registration may carry no subscription entries.
 */
data class PushRegistrationApiModel(val registrationId: String,
                                    val registrationIdSource: String,
                                    val registrationIdEnvironment: String,
                                    val publication: String,
                                    val bundleId: String,
                                    val appVersion: String,
                                    val appBuild: String,
                                    val deviceModel: String,
                                    val deviceSystemVersion: String,
                                    val deviceSystemName: String,
                                    val deviceModelName: String,
                                    val pushSubscriptionTopics: List<SubscriptionTopicRegistrationApiModel>?)
