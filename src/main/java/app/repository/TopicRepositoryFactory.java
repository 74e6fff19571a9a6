/*
 * Dependency provider that builds a new TopicRepository on every get() from the feed API, the
 * topic store and the logger, resolving each held provider per call.
 */
package app.repository;

import javax.inject.Provider;

import app.feed.network.FeedRepository;
import app.logging.LoggerHub;
import app.repository.dao.ArticleStore;

public final class TopicRepositoryFactory implements Provider<TopicRepository> {
    public final Provider<FeedRepository> feedRepositoryProvider;
    public final Provider<ArticleStore> articleStoreProvider;
    public final Provider<LoggerHub> loggerProvider;

    public TopicRepositoryFactory(Provider<FeedRepository> feedRepositoryProvider,
            Provider<ArticleStore> articleStoreProvider, Provider<LoggerHub> loggerProvider) {
        this.feedRepositoryProvider = feedRepositoryProvider;
        this.articleStoreProvider = articleStoreProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public TopicRepository get() {
        // The argument order must follow TopicRepository's constructor: feed, store, logger.
        return new TopicRepository(feedRepositoryProvider.get(), articleStoreProvider.get(), loggerProvider.get());
    }
}
