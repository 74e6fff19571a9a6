package app.webpage.binding

import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The views of fragment_web_page that the web page screen uses.
 */
class WebPageBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val coordinatorLayout: CoordinatorLayout,
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout,
    @JvmField val webView: WebView
)
