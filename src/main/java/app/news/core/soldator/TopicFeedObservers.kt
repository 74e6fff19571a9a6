/*
 * Two LiveData observers that push Resource values into a fragment's views. One sets the toolbar
 * title from a converted topic; the other feeds the settings adapter and toggles the progress bar.
 */
package app.news.core.soldator

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.repository.model.Topic
import app.soldator.convert.FeedTopic
import app.system.Resource
import app.topics.ui.TopicSettingsAdapter
import no.nyhetsvarsel.finnmarksposten.R

/**
 * Shows the topic's name in the topic feed's toolbar.
 */
class TopicFeedObserver(private val fragment: Fragment) : Observer<Resource<FeedTopic>> {
    override fun onChanged(value: Resource<FeedTopic>) {
        // A resource with no data, such as loading or an error with nothing cached, leaves the
        // current title.
        val topic = value.data ?: return
        fragment.view?.findViewById<Toolbar>(R.id.toolbar)?.title = topic.name
    }
}

/**
 * Hands one topic's articles to its list: the same observer as My feed's.
 */
typealias TopicsListObserver = app.common.core.feed.TopicsObserver

/**
 * Hands every topic to the topic settings list.
 */
class TopicsObserver(
    private val adapter: TopicSettingsAdapter,
    private val fragment: Fragment
) : Observer<Resource<List<Topic>>> {
    override fun onChanged(value: Resource<List<Topic>>) {
        // The spinner shows only while loading with nothing to list yet, so a refresh over cached
        // topics keeps the list visible; with no view both updates are skipped.
        fragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility =
            if (value.status == Resource.Status.LOADING && value.data.isNullOrEmpty()) View.VISIBLE else View.GONE
        value.data?.let { adapter.submitList(it) }
    }
}
