/*
 * Shows the personal feed screen: a toolbar plus a RecyclerView driven by TopicsAdapter, with an
 * optional row of topic bubbles switched on by a remote config flag. The view binding lives only
 * from onCreateView to onDestroyView, and every method that dereferences it assumes the view
 * exists. onViewCreated wires adapters first, then observes the view model's live data with the
 * view lifecycle, then starts topic and article collection in the view model's scope. It also
 * answers the bottom-navigation contract, reporting itself as not enabled and unable to go back,
 * and logs the screen view and reaching the bottom of the list.
 */
package no.pririno.newsapp.soldator

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemClickHandler
import app.logging.LoggerHub
import app.topics.ui.CircleTopicsAdapter
import app.topics.ui.TopicsAdapter
import app.soldator.convert.FeedArticle
import app.common.core.feed.ArticlesObserver
import app.feed.MyFeedViewModel
import app.common.core.feed.TopicsObserver
import app.common.core.feed.collectArticles
import app.common.core.feed.collectTopics
import app.ui.nav.BottomNavController
import app.ui.nav.NavigationHelper
import app.ui.prefs.PrefsStore
import app.ui.viewmodel.ViewModelProviderFactory
import dagger.android.support.DaggerFragment
import app.remoteconfig.RemoteConfig
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.soldator.ui.TopicFeedBinding
import no.nyhetsvarsel.finnmarksposten.R

class MyFeedFragment : DaggerFragment(), BottomNavController {
    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<MyFeedViewModel>
    @Inject
    lateinit var navigationHelper: NavigationHelper
    /**
     * The delegate reads viewModelFactory lazily, so the view model must not be touched before
     * injection has filled that field.
     */
    val viewModel: MyFeedViewModel by viewModels { viewModelFactory }
    @Inject
    lateinit var logger: LoggerHub
    @Inject
    lateinit var amediaSharedPreferences: PrefsStore
    @Inject
    lateinit var remoteConfig: RemoteConfig
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses below throw a
     * NullPointerException outside that window.
     */
    private var binding: TopicFeedBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TopicFeedBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed stops the fragment keeping the old view
        // hierarchy alive.
        binding = null
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun canGoBack(): Boolean {
        return false
    }

    override fun onSelected() {}

    override fun onUnselected() {}

    override fun onReselected() {}

    override fun isReady(): Boolean {
        // True only once the list has moved down from its top, e.g. offset 0 gives false and any
        // positive offset gives true.
        return binding!!.recyclerView.computeVerticalScrollOffset() > 0
    }

    override fun scrollToTop() {
        binding!!.recyclerView.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //setupToolbar
        val activity = activity!! as AppCompatActivity
        val toolbar = binding!!.toolbar
        activity.setSupportActionBar(toolbar)
        activity.title = getString(R.string.title_my_feed)

        // Setup subscription bubbles
        val topicsAdapter: CircleTopicsAdapter? =
            when (remoteConfig.config.getBoolean("is_subscription_topics_active")) {
                // With the flag on, an edit click navigates up and a bubble click navigates to
                // that topic's topicId.
                true -> CircleTopicsAdapter(
                    onEditTopicItemClickHandler = { _, _ -> viewModel.navigation.navigateUp() },
                    onFeedTopicItemClickHandler = { topic, _ -> viewModel.navigation.navigateTo(topic.topicId) }
                )
                // With the flag off no bubble adapter exists, and null is passed to both
                // TopicsAdapter and ArticlesObserver.
                false -> null
            }

        // An article click parses its articleUrl into a Uri and hands it to the view model's
        // deep-link handling.
        val clickHandler: ItemClickHandler<FeedArticle> = ItemClickHandler { clickedArticle, _ ->
            viewModel.navigation.handleDeepLink(Uri.parse(clickedArticle.articleUrl))
        }

        //setupRecyclerView
        val adapter = TopicsAdapter(
            this,
            amediaSharedPreferences,
            logger,
            topicsAdapter,
            clickHandler
        )

        // The layout manager and adapter are set before any observer is registered, so data
        // delivered right away has somewhere to go.
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.adapter = adapter

        // setup Livedata
        viewModel.feedArticlesLiveData.observe(
            viewLifecycleOwner,
            TopicsObserver(adapter, this@MyFeedFragment)
        )
        // Subscribed topics feed the bubble adapter through ArticlesObserver, while feed articles
        // reach the main adapter through TopicsObserver above.
        viewModel.subscribedTopicsLiveData.observe(viewLifecycleOwner, ArticlesObserver(topicsAdapter))
        // Start collecting topics and articles
        viewModel.viewModelScope.launch {
            // These coroutines run in viewModelScope, so they last until the view model is cleared
            // rather than until this view is destroyed.
            viewModel.collectTopics()
        }
        viewModel.viewModelScope.launch {
            viewModel.collectArticles()
        }

        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(1) is false only at the bottom, and requiring the idle state
                // logs once per stop there instead of during the fling.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If the adapter were null this would log the text "null", because toString on
                    // a nullable value returns that string.
                    val numberOfItems = binding!!.recyclerView.adapter?.itemCount.toString()
                    logger.logWithExtras(
                        LogExtras.createUserExtras(
                            screen = LogExtras.Screen.MyFeed,
                            interaction = LogExtras.Interaction.Swipe,
                            interactionLabel = "MY-FEED",
                            action = LogExtras.Action.ReachedBottomOfView,
                            mapExtra = mapOf("articlesDisplayed" to numberOfItems)
                        )
                    )
                }
            }
        })

        // Logged on every view creation, so returning to the fragment records another screen view.
        logger.logEvent("SYSTEM_MY-FEED-SCREEN_VIEW", null)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
