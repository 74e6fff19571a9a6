/*
 * Shows a web page in a WebView and answers the bottom-navigation calls (scroll to top, reload, go
 * back, jump to the start of the history). onAttach registers the back handler and, on Android N
 * and later, a connectivity observer. onCreateView builds the binding from the required views.
 * onViewCreated configures the WebView, chooses the first URL to load and hands the remaining URLs
 * to a BaseWebViewClient, then starts fetching topics and observes the view model. Every binding!!
 * call needs the window between onCreateView and onDestroy, and onBackPressedHandler must be set
 * in onAttach before onViewCreated uses it.
 */
package no.pririno.newsapp.webpage

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config.AppConfig
import app.logging.LoggerHub
import app.remoteconfig.RemoteConfig
import app.ui.nav.BottomNavController
import app.ui.nav.NavigationHelper
import app.system.ConnectivityLiveData
import app.system.UriUtils
import app.ui.viewmodel.ViewModelProviderFactory
import app.webpage.BaseWebViewClient
import app.webpage.ConnectivityObserver
import app.webpage.NavigationWebViewClient
import app.webpage.ScrollChangeListener
import app.webpage.SubscribeSnackbarObserver
import app.webpage.SubscribedObserver
import app.webpage.TagsListenerImpl
import app.webpage.TopicViewModel
import app.webpage.WebChromeClientImpl
import app.webpage.WebPageArgs
import app.webpage.WebPageSwipeRefreshListener
import app.webpage.WebPageViewModel
import app.webpage.binding.WebPageBinding
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler
import no.nyhetsvarsel.finnmarksposten.R

class WebPageFragment : DaggerFragment(), BottomNavController {

    /**
     * Assigned in onCreateView and set back to null only in onDestroy, so accesses made outside
     * that window throw.
     */
    @JvmField
    var binding: WebPageBinding? = null

    fun getBinding(): WebPageBinding? = binding

    private var webViewClient: BaseWebViewClient? = null

    /**
     * Created in onViewCreated and dropped in onDestroyView; onActivityResult reads it with !!, so
     * it must be set when a picker result arrives.
     */
    private var webChromeClient: WebChromeClientImpl? = null

    @Inject
    lateinit var flavorBuildConfig: AppConfig

    @Inject
    lateinit var uriUtils: UriUtils

    @Inject
    lateinit var logger: LoggerHub

    @Inject
    lateinit var navigation: NavigationHelper

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<WebPageViewModel>

    /**
     * Built through the injected factory, while stateViewModel below uses the default factory.
     */
    private val webPageViewModel by viewModels<WebPageViewModel> { viewModelFactory }
    val viewModel: WebPageViewModel get() = webPageViewModel
    private val stateViewModel by viewModels<TopicViewModel>()

    private val args: WebPageArgs by navArgs()
    /**
     * Serves both as the fallback when no URL list is given and as the last entry appended to the
     * list passed to the WebViewClient.
     */
    private val defaultUrl: String by lazy { args.defaultUrl }
    lateinit var onBackPressedHandler: TopLevelOnBackPressedHandler

    /**
     * Stays null below API N, and isConnected then reports true.
     */
    private var connectivityLiveData: ConnectivityLiveData? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedHandler = TopLevelOnBackPressedHandler(lifecycle, this)

        // Because the callback is registered with this fragment as lifecycle owner, it is removed
        // when the fragment is destroyed.
        activity!!.onBackPressedDispatcher.addCallback(
            this,
            onBackPressedHandler.callback
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityLiveData = ConnectivityLiveData(context).also {
                it.observe(this@WebPageFragment, ConnectivityObserver(this@WebPageFragment))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_web_page, container, false)
        // Throws ClassCastException if the layout root is not a CoordinatorLayout.
        val coordinatorLayout = view as CoordinatorLayout
        // Id of the first required child view that could not be found
        var missingId = R.id.swipeRefreshLayout
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        if (swipeRefreshLayout != null) {
            // Updated before the WebView lookup, so a missing WebView is named in the exception
            // instead of the swipe layout.
            missingId = R.id.webView
            val webView = view.findViewById<WebView>(R.id.webView)
            if (webView != null) {
                binding = WebPageBinding(
                    root = coordinatorLayout,
                    coordinatorLayout = coordinatorLayout,
                    swipeRefreshLayout = swipeRefreshLayout,
                    webView = webView
                )
                return binding!!.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webViewClient = null
        webChromeClient = null
        // The chrome client is detached before the WebView is destroyed.
        binding!!.webView.webChromeClient = null
        binding!!.webView.destroy()
    }

    /**
     * False while the page sits at the very top, for example scrollY 0, and true once it has
     * scrolled down by any amount.
     */
    override fun isReady(): Boolean = binding!!.webView.scrollY > 0

    override fun isEnabled(): Boolean = args.isEnabled

    override fun onStart() {
        super.onStart()

        // show() already skips the reload when offline, so this call runs before the check below.
        reloadIfRequested()
        // The snackbar is indefinite and nothing in this class dismisses it.
        if (!isConnected()) {
            Snackbar.make(
                binding!!.coordinatorLayout,
                R.string.internet_disconnected,
                Snackbar.LENGTH_INDEFINITE
            ).show()
        }
    }

    override fun hide() {
        // Navigate back in the WebView history
        binding!!.webView.goBack()
    }

    override fun show() {
        // The refresh spinner is turned on only when a reload actually starts.
        if (isConnected()) {
            binding!!.swipeRefreshLayout.isRefreshing = true
            // Reload the WebView
            binding!!.webView.reload()
        }
    }

    override fun canGoBack(): Boolean {
        return binding!!.webView.canGoBack()
    }

    // Delivers the file chosen for an upload back to the WebChromeClient
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The !! means this needs a chrome client, so a result must not arrive after
        // onDestroyView.
        with(webChromeClient!!) {
            // When the picker is cancelled or returns no data, the callback gets null, so it
            // is always answered.
            if (requestCode == WebChromeClientImpl.RC_FILE_CHOOSER) {
                // The picked URI is wrapped as a one-element array for the callback.
                val result = data?.data
                filePickerCallback.onReceiveValue(if (resultCode == Activity.RESULT_OK && result != null) arrayOf(result) else null)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Enable JavaScript and DOM storage by default
        val webSettings = binding!!.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false

        val userAgent = binding!!.webView.settings.userAgentString
        // Appends an app token to the WebView's own agent, giving for example "<default agent>
        // pushvarslings-app/X (android)" where X is the configured userAgent value.
        val newUserAgent = String.format(
            "%s pushvarslings-app/%s (android)",
            userAgent,
            flavorBuildConfig.userAgent
        )
        binding!!.webView.settings.userAgentString = newUserAgent

        // Assign a WebChromeClient to enable file upload handling
        webChromeClient = WebChromeClientImpl(this)
        binding!!.webView.webChromeClient = webChromeClient

        val config = remoteConfig
        // Both remote flags must be true before page scripts can reach TagsListenerImpl under the
        // name "pushapp".
        if (
            config.config.getBoolean("is_subscription_topics_active")
            && config.config.getBoolean("show_subscribe_to_topic_dialog")
        ) {
            // Add TagsListener
            binding!!.webView.addJavascriptInterface(TagsListenerImpl(this), "pushapp")
        }

        // Enable scroll change listener
        binding!!.webView.setOnScrollChangeListener(ScrollChangeListener(this))

        // Enable pull-to-refresh behavior
        binding!!.swipeRefreshLayout.setOnRefreshListener(WebPageSwipeRefreshListener(this))

        // Holds every URL except the one loaded first; it is passed to the WebViewClient below.
        val urls = mutableListOf<String>()
        // Example: urls [a, b, c] with default d loads a and leaves [b, c, d]. Urls [d, b] loads d
        // and leaves [b], because the default is not appended when it was chosen. Null or empty
        // urls load d and leave an empty list.
        val url = args.run {
            this.urls?.let { arr ->
                for (i in 1 until arr.size) urls += arr[i]
                arr.getOrNull(0)
            } ?: defaultUrl
        }.also { finalUrl ->
            if (finalUrl != defaultUrl) urls += defaultUrl
        }
        // Load initial URL if provided, otherwise load default URL
        binding!!.webView.loadUrl(url)

        // Set up NavigationWebViewClient to handle navigation events
        webViewClient = BaseWebViewClient(
            urls,
            this,
            remoteConfig,
            stateViewModel,
            navigation,
            logger,
            uriUtils,
            onBackPressedHandler
        )
        binding!!.webView.webViewClient = webViewClient!!

        // Log the opening of the article
        if (args.loggingEnabled) {
            // The cast only checks that the stored value is a Map; a missing "logging_extras"
            // argument falls back to an empty map.
            logger.logEvent(
                "READER_OPENED_ARTICLE_FROM_PUSH_NOTIFICATION",
                LogExtras.createSystemExtras(
                    actor = LogExtras.Actor.User,
                    extras = (arguments?.getSerializable("logging_extras")
                        ?: emptyMap<String, String>()) as Map<String, String>
                )
            )
        }

        // Fetch topics unless more than one is already loaded
        webPageViewModel.run {
            // The elvis binds tighter than <=, so a null topic list counts as 0 and the fetch runs
            // for 0 or 1 loaded topics.
            if (topicRepository.topicStore.topics.value?.data?.size ?: 0 <= 1) {
                // Launched in the view model's scope, so the fetch continues even if the view is
                // destroyed first.
                viewModelScope.launch { fetchSubscribedTopics() }
            }

            // Both observers are bound to the view lifecycle and stop when the view is destroyed.
            topicDialogEvents.observe(viewLifecycleOwner, SubscribeSnackbarObserver(this@WebPageFragment))
            subscribedTopics.observe(
                viewLifecycleOwner,
                SubscribedObserver(this@WebPageFragment)
            )
        }
    }

    /**
     * ObjectAnimator drives the WebView's scrollY property from its current value down to 0 over
     * 300 ms.
     */
    override fun scrollToTop() {
        // Animate the WebView back to the top of the page
        ObjectAnimator.ofInt(binding!!.webView, "scrollY", binding!!.webView.scrollY, 0)
            .setDuration(300L)
            .start()
    }

    /**
     * Example: with the current history index at 3, the step is -3, which lands on index 0.
     */
    override fun navigateToStart() {
        // Jump back to the first entry of the WebView history
        binding!!.webView.goBackOrForward(-binding!!.webView.copyBackForwardList().currentIndex)
    }

    fun reloadIfRequested() {
        // Only an explicit true triggers a reload; a null or false value does nothing.
        if (stateViewModel.reloadRequested.value == true) {
            show()
        }
    }

    /**
     * Reports disconnected only when the LiveData holds an explicit false; a missing LiveData or a
     * value not yet emitted counts as connected.
     */
    fun isConnected() = connectivityLiveData?.value != false

}
