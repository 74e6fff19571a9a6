/*
 * Suspend callable bound to one topic id. Each call reads that topic again through
 * ArticleStore.loadTopic, which switches to IO itself.
 */
package app.repository.store

import app.repository.dao.ArticleStore
import app.repository.model.Topic
import app.system.Resource

/**
 * Reads one topic (an article's) from the store; callers run it on the store's dispatcher.
 */
class ArticleFetchContinuation(
    private val localDataSource: ArticleStore,
    private val topicId: String
) {
    suspend operator fun invoke(): Resource<Topic> = localDataSource.loadTopic(topicId)
}
