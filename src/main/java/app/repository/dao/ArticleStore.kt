/*
 * Wraps the topic and impression DAOs in suspend functions that switch to the IO dispatcher, so
 * callers may start them from the main thread. Reads return Resource values, with an error and
 * null data on an exception or a missing topic. Flag and impression writes share one helper that
 * maps the changed-row count to a Boolean. Only saveTopics lets exceptions reach the caller.
 */
package app.repository.dao

import app.news.core.repository.db.ImpressionDao
import app.news.core.repository.db.TopicDao
import app.repository.model.Topic
import app.repository.model.TopicSubscriptionInfo
import app.system.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.pririno.newsapp.repository.database.AppDatabase

/**
 * The topics kept in the database: reads, saves, the follow and push (silent) flags and the
 * subscription-prompt impressions. Updates return false instead of throwing when they fail or
 * change no row.
 */
class ArticleStore(database: AppDatabase) {
    val dao: TopicDao = database.topicDao()
    val impressionDao: ImpressionDao = database.impressionDao()
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun loadTopics(): Resource<List<Topic>> = withContext(dispatcher) {
        try {
            Resource.success(dao.loadTopics())
        } catch (e: Exception) {
            // Any exception becomes an error with null data and the exception's message, or an
            // empty string when that message is null.
            Resource.error(e.message ?: "", null)
        }
    }

    suspend fun loadTopic(topicId: String): Resource<Topic> = withContext(dispatcher) {
        try {
            // A missing topic is an error too, with the message "No topic " followed by the id,
            // not a success with null.
            dao.loadTopicById(topicId)?.let { Resource.success(it) } ?: Resource.error("No topic $topicId", null)
        } catch (e: Exception) {
            Resource.error(e.message ?: "", null)
        }
    }

    suspend fun saveTopics(vararg topics: Topic) = withContext(dispatcher) {
        // This call has no try, so a failed save throws to the caller instead of returning a
        // Resource.
        dao.saveTopics(*topics)
    }

    suspend fun updateIsSubscribedTopic(topicId: String, isSubscribed: Boolean): Boolean =
        update { dao.updateIsSubscribed(topicId, isSubscribed) }

    suspend fun updateIsSilentTopic(topicId: String, isSilent: Boolean): Boolean =
        update { dao.updateIsSilent(topicId, isSilent) }

    suspend fun increaseTopicSubscriptionIncentiveImpressionsCount(topicId: String): Boolean =
        update { impressionDao.increaseCount(topicId) }

    suspend fun increaseTopicSubscriptionIncentiveImpressionsLimit(topicId: String): Boolean =
        update { impressionDao.increaseLimit(topicId) }

    /** Count 0 and limit 0 while the topic has no impressions row. */
    suspend fun getTopicSubscriptionInfo(topicId: String): TopicSubscriptionInfo = withContext(dispatcher) {
        // The default object is returned only and never written to the database.
        impressionDao.loadImpressions(topicId) ?: TopicSubscriptionInfo(topicId, 0, 0)
    }

    private suspend fun update(block: () -> Int): Boolean = withContext(dispatcher) {
        try {
            // Example: an unknown topic id updates 0 rows, so the result is false.
            block() > 0
        } catch (e: Exception) {
            false
        }
    }
}
