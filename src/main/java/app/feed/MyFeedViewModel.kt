/*
 * Holds the My feed state as two LiveData streams. Each stream re-maps its repository's LiveData
 * through a source object on every emission. switchMap drops the previously derived LiveData each
 * time, so only the latest input's result reaches observers. Both sources run in viewModelScope
 * and stop when the view model is cleared. The unchecked casts assume each source yields Resource
 * lists of the declared type.
 */
package app.feed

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
import app.soldator.convert.SubscribedTopicsSource
import app.soldator.convert.TopicRepositoryHolder
import app.system.Resource
import app.ui.nav.NavigationHelper

/**
 * My feed: the subscribed topics (bubbles) and their articles.
 */
@Suppress("UNCHECKED_CAST")
class MyFeedViewModel(
    val topicRepository: TopicRepository,
    val articleRepository: ArticleRepository,
    val navigation: NavigationHelper
) : ViewModel() {
    /**
     * Converts subscribed topics into FeedTopic rows through a converter that holds both
     * repositories.
     */
    private val topicsSource = SubscribedTopicsSource(viewModelScope, FeedTopicConverter(topicRepository, articleRepository))
    /**
     * Builds article rows, with the topic repository reachable through the holder.
     */
    private val articleSource = ArticleListSource(viewModelScope, TopicRepositoryHolder(topicRepository))

    /** The feed list's rows: the subscribed topics' articles. */
    val feedArticlesLiveData: LiveData<Resource<List<FeedArticle>>> = articleRepository.articles
        .switchMap { articleSource.apply(it) as LiveData<Resource<List<FeedArticle>>> }

    /** The bubble strip's topics: the subscribed ones. */
    val subscribedTopicsLiveData: LiveData<Resource<List<FeedTopic>>> = topicRepository.subscribedTopics
        .switchMap { topicsSource.apply(it) as LiveData<Resource<List<FeedTopic>>> }
}
