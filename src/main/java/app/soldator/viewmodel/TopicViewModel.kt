/*
 * Exposes two LiveData streams for one topic id: the topic and its stored articles. Each is read
 * from a repository and switch-mapped through a converting source bound to viewModelScope.
 */
package app.soldator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.soldator.convert.ArticleListSource
import app.soldator.convert.FeedArticle
import app.soldator.convert.FeedTopic
import app.soldator.convert.FeedTopicConverter
import app.soldator.convert.FeedTopicSource
import app.soldator.convert.TopicRepositoryHolder
import app.system.Resource
import app.ui.nav.NavigationHelper

/**
 * One topic and its stored articles, for the topic feed.
 */
@Suppress("UNCHECKED_CAST")
class TopicViewModel(
    args: TopicArgs,
    topicRepository: TopicRepository,
    articleRepository: ArticleRepository,
    val navigation: NavigationHelper
) : ViewModel() {
    /**
     * Both sources get viewModelScope, so coroutines they launch in it are cancelled when the view
     * model is cleared.
     */
    private val topicSource = FeedTopicSource(viewModelScope, FeedTopicConverter(topicRepository, articleRepository))
    private val articleSource = ArticleListSource(viewModelScope, TopicRepositoryHolder(topicRepository))

    /**
     * switchMap drops the previous converted LiveData whenever the repository emits, so only the
     * latest topic resource is shown.
     */
    val topic: LiveData<Resource<FeedTopic>> = topicRepository.getTopic(args.topicId)
        .switchMap { topicSource.apply(it) as LiveData<Resource<FeedTopic>> }

    val articles: LiveData<Resource<List<FeedArticle>>> = articleRepository.getArticlesForTopic(args.topicId)
        .switchMap { articleSource.apply(it) as LiveData<Resource<List<FeedArticle>>> }
}
