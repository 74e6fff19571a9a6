/*
 * A NavigationWebViewClient whose constructor only passes its arguments to the superclass in a
 * different order; its one added behavior is in onPageLoaded.
 */
package app.webpage

import app.logging.LoggerHub
import app.remoteconfig.RemoteConfig
import app.system.UriUtils
import app.ui.nav.NavigationHelper
import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler
import no.pririno.newsapp.webpage.WebPageFragment

/**
 * The client WebPageFragment sets on its WebView: a loaded page ends the refresh spinner.
 */
class BaseWebViewClient(
    pendingUrls: List<String>?,
    private val fragment: WebPageFragment,
    remoteConfig: RemoteConfig,
    timerViewModel: TopicViewModel,
    navigation: NavigationHelper,
    logger: LoggerHub,
    uriUtils: UriUtils,
    onBackPressedHandler: TopLevelOnBackPressedHandler
) : NavigationWebViewClient(
    remoteConfig,
    timerViewModel,
    navigation,
    logger,
    uriUtils,
    pendingUrls,
    onBackPressedHandler
) {
    /**
     * The binding and its refresh layout are read at call time through ?. calls, so with a null
     * binding nothing happens.
     */
    override fun onPageLoaded() {
        fragment.binding?.swipeRefreshLayout?.isRefreshing = false
    }
}
