package no.pririno.newsapp.soldator.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;


import app.ui.nav.NavigationHelper;
import app.repository.ArticleRepository;
import app.repository.TopicRepository;
import app.soldator.viewmodel.TopicArgs;
import app.soldator.viewmodel.TopicViewModel;

/**
 * A custom factory to be able to pass runtime arguments to {@link TopicViewModel}.
 */
public final class TopicViewModelFactory implements ViewModelProvider.Factory {

  public final TopicRepository topicRepository;

  public final ArticleRepository articleRepository;

  public final NavigationHelper navigation;

  public TopicViewModelFactory(TopicRepository topicRepository,
      ArticleRepository articleRepository, NavigationHelper navigation) {
    this.topicRepository = topicRepository;
    this.articleRepository = articleRepository;
    this.navigation = navigation;
  }

  @NonNull
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // Only the cast looks at modelClass, so asking for a class that TopicViewModel does not extend
    // throws ClassCastException. args is read here, at creation time, so a later change to args
    // does not reach view models already created.
    return modelClass.cast(new TopicViewModel(args, topicRepository, articleRepository, navigation));
  }

  /**
   * The extras overload is the interface's default, which calls create(modelClass).
   */
  @Override
  public ViewModel create(Class modelClass, CreationExtras extras) {
    return ViewModelProvider.Factory.super.create(modelClass, extras);
  }

  // Has to be set before the factory creates a view model.
  public TopicArgs args;
}
