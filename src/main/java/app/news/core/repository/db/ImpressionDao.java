package app.news.core.repository.db;

import app.repository.model.TopicSubscriptionInfo;

/**
 * The `topicSubscriptionIncentiveImpressions` table: per topic, how often the subscribe prompt was
 * skipped (count) and the count at which it shows (limit).
 */
public interface ImpressionDao {
    /** The topic's row, or null when it has none yet. */
    TopicSubscriptionInfo loadImpressions(String topicId);

    /** Adds one to the count; returns the rows changed. */
    int increaseCount(String topicId);

    /** Adds one to the limit; returns the rows changed. */
    int increaseLimit(String topicId);
}
