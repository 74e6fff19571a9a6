/*
 * Declares article reads either as observable LiveData or as one-off lists, plus a bulk replace
 * for a set of topics.
 */
package app.news.core.repository.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.repository.model.Article;

/**
 * The `articles` table, newest first.
 */
public interface ArticleDao {
    /** Articles of the subscribed topics. */
    LiveData<List<Article>> getSubscribedArticles();

    /**
     * Limited to the one topic id; the results are observable like the subscribed list.
     */
    LiveData<List<Article>> getArticlesForTopic(String topicId);

    /**
     * Blocking reads that return a snapshot instead of LiveData.
     */
    List<Article> loadSubscribedArticles();

    List<Article> loadArticlesForTopics(String... topicIds);

    /** Replaces the stored articles of the given topics with the given articles. */
    void replaceArticlesForTopics(List<String> topicIds, List<Article> articles);
}
