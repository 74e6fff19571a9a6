/*
 * Declares two ways to read topics and two kinds of write. The reads are LiveData queries that
 * emit again after the table changes, and blocking loads that ArticleStore runs on Dispatchers.IO.
 * The writes are one upsert and two single-flag updates.
 */
package app.news.core.repository.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.repository.model.Topic;

/**
 * The `topics` table: all topics ordered by name, the subscribed ones, and the follow and push
 * (silent) flags.
 */
public interface TopicDao {
    LiveData<List<Topic>> getTopics();

    /** Same rows as getTopics; what the topics fetch observes. */
    default LiveData<List<Topic>> getCachedTopics() {
        return getTopics();
    }

    /** Same rows as getTopics. */
    default LiveData<List<Topic>> getTopicUpdates() {
        return getTopics();
    }

    LiveData<List<Topic>> getSubscribedTopics();

    /** The topic, or null while there is none with that id. */
    LiveData<Topic> getTopicById(String topicId);

    List<Topic> loadTopics();

    Topic loadTopicById(String topicId);

    /** Inserts new topics and updates name, description and source of known ones, keeping their flags. */
    void saveTopics(Topic... topics);

    /**
     * Returns the number of rows changed, so 0 means no topic has that id; ArticleStore turns 0
     * into false.
     */
    int updateIsSubscribed(String topicId, boolean isSubscribed);

    /**
     * Same contract as updateIsSubscribed: the changed-row count, 0 for an unknown id.
     */
    int updateIsSilent(String topicId, boolean isSilent);
}
