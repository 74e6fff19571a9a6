/*
 * Supplies TopicViewModelFactory instances for dependency injection. Each get call builds a new
 * factory from one value taken from each of the three held providers.
 */
package no.pririno.newsapp.soldator.viewmodel;

import javax.inject.Provider;

import app.ui.nav.NavigationHelper;
import app.repository.ArticleRepository;
import app.repository.TopicRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class TopicViewModelFactory_Factory implements Provider {
  public final Provider<TopicRepository> topicRepositoryProvider;

  public final Provider<ArticleRepository> articleRepositoryProvider;

  public final Provider<NavigationHelper> navigationProvider;

  public TopicViewModelFactory_Factory(Provider<TopicRepository> topicRepositoryProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<NavigationHelper> navigationProvider) {
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public Object get() {
    // Every provider is queried again on each call, in the order topic repository, article
    // repository, navigation. Whether they hand back shared or new objects is up to them.
    return new TopicViewModelFactory(topicRepositoryProvider.get(), articleRepositoryProvider.get(), navigationProvider.get());
  }
}
