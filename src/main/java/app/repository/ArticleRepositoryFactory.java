/*
 * Dependency provider that builds a new ArticleRepository on each get() from four held providers,
 * resolving every one of them per call, so nothing is cached at this level.
 */
package app.repository;

import javax.inject.Provider;

import app.feed.network.FeedRepository;
import app.logging.LoggerHub;
import app.repository.dao.ArticleStore;
import app.repository.dao.TopicDataSource;

public final class ArticleRepositoryFactory implements Provider<ArticleRepository> {
    public final Provider<FeedRepository> feedRepositoryProvider;
    public final Provider<ArticleStore> articleStoreProvider;
    public final Provider<TopicDataSource> topicDataSourceProvider;
    public final Provider<LoggerHub> loggerProvider;

    public ArticleRepositoryFactory(Provider<FeedRepository> feedRepositoryProvider,
            Provider<ArticleStore> articleStoreProvider, Provider<TopicDataSource> topicDataSourceProvider,
            Provider<LoggerHub> loggerProvider) {
        this.feedRepositoryProvider = feedRepositoryProvider;
        this.articleStoreProvider = articleStoreProvider;
        this.topicDataSourceProvider = topicDataSourceProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public ArticleRepository get() {
        // The ArticleStore becomes the repository's source of subscribed topic ids and the
        // TopicDataSource its article store; the order must match ArticleRepository's constructor.
        return new ArticleRepository(feedRepositoryProvider.get(), articleStoreProvider.get(),
                topicDataSourceProvider.get(), loggerProvider.get());
    }
}
