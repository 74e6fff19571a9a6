/*
 * Suspend wrappers over ArticleDao that move each call to the IO dispatcher. Reads turn exceptions
 * into error resources with null data; saving replaces the given topics' articles and lets
 * exceptions propagate.
 */
package app.repository.dao

import app.news.core.repository.db.ArticleDao
import app.repository.model.Article
import app.system.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.pririno.newsapp.repository.database.AppDatabase

/**
 * The articles kept in the database.
 */
class TopicDataSource(database: AppDatabase) {
    val dao: ArticleDao = database.articleDao()
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun getArticlesForTopics(vararg topicIds: String): Resource<List<Article>> = withContext(dispatcher) {
        try {
            Resource.success(dao.loadArticlesForTopics(*topicIds))
        } catch (e: Exception) {
            Resource.error(e.message ?: "", null)
        }
    }

    suspend fun loadSubscribedArticles(): Resource<List<Article>> = withContext(dispatcher) {
        try {
            Resource.success(dao.loadSubscribedArticles())
        } catch (e: Exception) {
            Resource.error(e.message ?: "", null)
        }
    }

    suspend fun saveArticles(topicIds: List<String>, articles: List<Article>) = withContext(dispatcher) {
        // Both lists go straight to the DAO; ArticleRepository filters the articles to the same
        // topic ids before calling.
        dao.replaceArticlesForTopics(topicIds, articles)
    }
}
