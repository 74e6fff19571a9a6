/*
 * Creates MyFeedViewModel instances for dependency injection, taking each dependency from its
 * provider.
 */
package app.feed;

import javax.inject.Provider;

import app.navigation.ArticleNavigator;
import app.repository.ArticleRepository;
import app.repository.TopicRepository;

/**
 * Builds a new MyFeedViewModel from the providers on each get().
 */
public final class MyFeedViewModelFactory implements Provider<MyFeedViewModel> {
  public final Provider<TopicRepository> topicRepositoryProvider;

  public final Provider<ArticleRepository> articleRepositoryProvider;

  public final Provider<ArticleNavigator> navigationProvider;

  public MyFeedViewModelFactory(Provider<TopicRepository> topicRepositoryProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<ArticleNavigator> navigationProvider) {
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public MyFeedViewModel get() {
    // All three providers are read on every call and a new view model is built each time. Whether
    // two view models share a repository depends only on what the providers return.
    return new MyFeedViewModel(topicRepositoryProvider.get(), articleRepositoryProvider.get(), navigationProvider.get());
  }
}
