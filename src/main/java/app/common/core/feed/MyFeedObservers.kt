/*
 * Connects the My feed view model to its two lists. Two suspend extensions start network fetches
 * into the repositories' stored resources, and those resources reach these two observers through
 * the view model's LiveData. The observers then hand each Resource's list to an adapter.
 */
package app.common.core.feed

import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.feed.MyFeedViewModel
import app.soldator.convert.FeedArticle
import app.soldator.convert.FeedTopic
import app.system.Resource
import app.topics.ui.CircleTopicsAdapter
import app.topics.ui.TopicsAdapter
import no.nyhetsvarsel.finnmarksposten.R

/**
 * Fetches the topics from the feed API into the database; the lists follow the database.
 */
suspend fun MyFeedViewModel.collectTopics() {
    topicRepository.topicsResource.fetchFromNetwork()
}

/**
 * Fetches the subscribed topics' articles from the feed API into the database.
 */
suspend fun MyFeedViewModel.collectArticles() {
    articleRepository.articlesResource.fetchFromNetwork()
}

/**
 * Hands the followed topics' articles to the feed list; the fragment's progress bar shows while
 * they load. A failed fetch still carries the articles shown before, so they stay.
 */
class TopicsObserver(
    private val adapter: TopicsAdapter,
    private val fragment: Fragment
) : Observer<Resource<List<FeedArticle>>> {
    override fun onChanged(value: Resource<List<FeedArticle>>) {
        // The bar shows only while loading with nothing to display yet. For example, LOADING with
        // three cached articles hides it. When the fragment has no view, the visibility update is
        // skipped.
        fragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility =
            if (value.status == Resource.Status.LOADING && value.data.isNullOrEmpty()) View.VISIBLE else View.GONE
        // A Resource with null data keeps the list already submitted.
        value.data?.let { adapter.submitList(it) }
    }
}

/**
 * Hands the followed topics to the bubble strip, when there is one.
 */
class ArticlesObserver(
    private val adapter: CircleTopicsAdapter?
) : Observer<Resource<List<FeedTopic>>> {
    override fun onChanged(value: Resource<List<FeedTopic>>) {
        // Null data leaves the current list as it is, and a null adapter makes the whole call a
        // no-op.
        value.data?.let { adapter?.submitList(it) }
    }
}
