/*
 * Routes a WebView's own navigation: it replays a queue of URLs, logs a screen-view event when the
 * URL really changes, and keeps links to the current, own or allowed hosts inside the WebView
 * while other links go to the navigation helper. Page loads and host-lookup errors drive a reload
 * timer kept in timerViewModel. When a page finishes, the timer restarts and the subclass's
 * onPageLoaded is called.
 */
package app.webpage

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.remoteconfig.RemoteConfig
import app.logging.LoggerHub
import app.system.UriUtils
import app.ui.nav.NavigationHelper
import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler

abstract class NavigationWebViewClient(
    remoteConfig: RemoteConfig,
    private val timerViewModel: TopicViewModel,
    private val navigation: NavigationHelper,
    private val logger: LoggerHub,
    private val uriUtils: UriUtils,
    pendingUrls: List<String>?,
    private var onBackPressedHandler: TopLevelOnBackPressedHandler
) : WebViewClient() {

    /**
     * A mutable copy, so history updates can consume the queued URLs one at a time; null means
     * there is no queue.
     */
    private val pendingUrls: MutableList<String>? = pendingUrls?.toMutableList()

    private val ownHosts by lazy { setOf(uriUtils.homeUri.host) }
    /**
     * Computed on first use and then cached. The !! calls throw if any of these URIs has no host.
     */
    private val allowedHosts by lazy {
        setOf(uriUtils.firstHostUri.host!!, uriUtils.secondHostUri.host!!) + uriUtils.allowedUris.value.map { it.host!! }
    }

    private var currentUrl = ""

    private fun String.trimUrl() = substringBefore('?').trimEnd('/')
    
    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        // A local copy lets the nullable property be smart-cast.
        val pendingUrls = pendingUrls
        when {
            // While URLs are queued, each history update loads the next one and returns before
            // currentUrl changes, so these hops are neither logged nor counted as navigation.
            pendingUrls != null && pendingUrls.isNotEmpty() -> {
                view.loadUrl(pendingUrls.removeAt(0))
                return
            }
            // Only a non-reload to a URL that differs after trimming counts as navigation.
            !isReload && currentUrl.trimUrl() != url.trimUrl() -> {
                onBackPressedHandler.onNavigated()
                logger.logEvent(when {
                    uriUtils.frontPageUrl.trimUrl() == url.trimUrl() -> "SYSTEM_FRONTPAGE-SCREEN_VIEW"
                    // Unlike the front page, the sport page must match exactly, query and trailing
                    // slash included.
                    uriUtils.sportPageUrl == url -> "SYSTEM_SPORT-PAGE-SCREEN_VIEW"
                    else -> "SYSTEM_ARTICLE-SCREEN_VIEW"
                })
            }
        }
        currentUrl = url
    }

    override fun onPageFinished(view: WebView, url: String) {
        onPageLoaded()
        // Restarts the timer: pending handler work is cleared, the reload flag is reset, and
        // ClearAndNotifyRunnable is scheduled after timeoutMillis.
        timerViewModel.apply {
            clearHandler()
            reloadRequested.value = false
            handler.value.postDelayed(ClearAndNotifyRunnable(this@NavigationWebViewClient.timerViewModel), timeoutMillis)
        }
    }
    
    /**
     * This older callback and the API 23 overload below react alike: only a failed host lookup
     * stops the timer and asks for a reload.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        if (errorCode == ERROR_HOST_LOOKUP) {
            timerViewModel.clearHandler()
            timerViewModel.reloadRequested.value = true
        }
    }
    
     abstract fun onPageLoaded()

    /**
     * Returning false lets the WebView load the URL itself. Returning true means the URL was
     * handed off to navigation.openUri.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if(Uri.parse(currentUrl).host == request.url.host
            || ownHosts.contains(request.url.host)
            || allowedHosts.contains(request.url.host)) {
            return false
        } else {
            navigation.openUri(view.context, request.url!!)
            return true
        }
    }
    
    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (error.errorCode == ERROR_HOST_LOOKUP) {
            timerViewModel.clearHandler()
            timerViewModel.reloadRequested.value = true
        }
    }
}
