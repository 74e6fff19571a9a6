/*
 * Holds one provider per WebPageViewModel dependency and resolves all three only when get() is
 * called, never at construction.
 */
package app.webpage;

import javax.inject.Provider;

import app.logging.LoggerHub;
import app.repository.ArticleRepository;
import app.repository.TopicRepository;

/**
 * Builds a WebPageViewModel from the topic and article repositories and the logger hub.
 */
public final class WebPageViewModelFactory implements Provider<WebPageViewModel> {
    private final Provider<TopicRepository> topicRepositoryProvider;
    private final Provider<ArticleRepository> articleRepositoryProvider;
    private final Provider<LoggerHub> loggerProvider;

    public WebPageViewModelFactory(Provider<TopicRepository> topicRepositoryProvider,
            Provider<ArticleRepository> articleRepositoryProvider, Provider<LoggerHub> loggerProvider) {
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.articleRepositoryProvider = articleRepositoryProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public WebPageViewModel get() {
        // Every call builds a new WebPageViewModel; whether the repositories and logger are shared
        // between them depends on what each provider returns. The argument order matches the
        // constructor: topics, articles, logger.
        return new WebPageViewModel(topicRepositoryProvider.get(), articleRepositoryProvider.get(),
                loggerProvider.get());
    }
}
