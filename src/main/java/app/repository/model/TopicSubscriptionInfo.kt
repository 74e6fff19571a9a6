package app.repository.model

/**
 * A topic's row of `topicSubscriptionIncentiveImpressions`: how often the subscribe prompt was
 * skipped ([impressionCount]) and the count at which it shows next ([impressionLimit]).
 */
data class TopicSubscriptionInfo(
    @JvmField val topicId: String,
    @JvmField val impressionCount: Int,
    @JvmField val impressionLimit: Int
)
