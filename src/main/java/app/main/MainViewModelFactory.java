/*
 * Builds MainViewModel instances for injection from a topic repository provider and a logger hub
 * provider.
 */
package app.main;

import app.logging.LoggerHub;
import app.navigation.MainViewModel;
import app.repository.TopicRepository;

import javax.inject.Provider;

public final class MainViewModelFactory implements Provider<MainViewModel> {
    public final Provider<TopicRepository> topicRepositoryProvider;
    public final Provider<LoggerHub> loggerProvider;

    public MainViewModelFactory(Provider<TopicRepository> topicRepositoryProvider, Provider<LoggerHub> loggerProvider) {
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public MainViewModel get() {
        // A new view model is built on every call, and both providers are read at that time, not
        // when the factory is made.
        return new MainViewModel(topicRepositoryProvider.get(), loggerProvider.get());
    }
}
