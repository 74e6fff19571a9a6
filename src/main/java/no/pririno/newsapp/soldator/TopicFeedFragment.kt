/*
 * Shows an article feed for one topic. The view model comes from the factory field, which is
 * handed the navigation arguments. Observers of its topic and article data update the screen and
 * the list adapter. Tapping an article navigates to that article's URL through the view model. A
 * screen-view event is logged when the view is set up, and another event is logged when scrolling
 * stops at the end of the list.
 */
package no.pririno.newsapp.soldator

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemClickHandler
import app.ui.nav.NavigationHelper
import app.ui.prefs.PrefsStore
import app.logging.LoggerHub
import app.soldator.viewmodel.TopicArgs
import app.news.core.soldator.TopicFeedObserver
import app.soldator.viewmodel.TopicViewModel
import app.news.core.soldator.TopicsListObserver
import app.topics.ui.TopicsAdapter
import app.soldator.convert.FeedArticle
import no.pririno.newsapp.soldator.ui.TopicFeedBinding
import no.pririno.newsapp.soldator.viewmodel.TopicViewModelFactory
import dagger.android.support.DaggerFragment
import no.pririno.newsapp.api.logging.LogExtras

class TopicFeedFragment : DaggerFragment() {

    private val navArgs by navArgs<TopicArgs>()

    /**
     * The view model is created lazily on first access, so viewModelFactory must already be set by
     * then; navArgs is written into the factory just before it builds the view model.
     */
    private val viewModel: TopicViewModel by viewModels {
        viewModelFactory.apply { args = navArgs }
    }
    lateinit var viewModelFactory: TopicViewModelFactory
    lateinit var navigation: NavigationHelper
    lateinit var logger: LoggerHub
    lateinit var amediaSharedPreferences: PrefsStore
    private var _binding: TopicFeedBinding? = null
    /**
     * This throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = TopicFeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the old
        // view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navigation.setupToolbar(binding.toolbar)
        // These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and never touch a cleared binding.
        viewModel.topic.observe(viewLifecycleOwner, TopicFeedObserver(this))

        val adapter = TopicsAdapter(viewLifecycleOwner, amediaSharedPreferences, logger, null,
            object : ItemClickHandler<FeedArticle> {
                override fun onItemClick(item: FeedArticle, view: View) {
                    val articleUrl = item.articleUrl
                    viewModel.navigation.navigate(Uri.parse(articleUrl))
                }
            }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        viewModel.articles.observe(viewLifecycleOwner, TopicsListObserver(adapter, this))
        // Logs when the list has been scrolled to the bottom and come to rest
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(1) is false when nothing is left below. Requiring
                // SCROLL_STATE_IDLE means the event is logged when the scroll comes to rest, not
                // on each state change.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    logger.logWithExtras(
                        LogExtras.createUserExtras(
                            LogExtras.Screen.Topic,
                            LogExtras.Interaction.Swipe,
                            "TOPIC-FEED",
                            LogExtras.Action.ReachedBottomOfView,
                            extras = mapOf("articlesDisplayed" to (binding.recyclerView.adapter?.itemCount.toString()))
                        )
                    )
                }
            }
        })
        logger.logEvent("SYSTEM_TOPIC-PAGE-SCREEN_VIEW", null)
    }
}
