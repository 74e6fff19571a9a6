/*
 * Handles reselecting the current bottom tab. It acts on the selected host's primary fragment and
 * falls back to the host's nav controller.
 */
package app.navigation

import android.view.MenuItem
import app.ui.nav.BottomNavController
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Reselecting a tab scrolls its screen to the top, or returns to the start of its history.
 */
class NavReselectListener(private val navigator: ArticleNavigator) : BottomNavigationView.OnNavigationItemReselectedListener {

    override fun onNavigationItemReselected(item: MenuItem) {
        // With no selected host, the reselection is ignored.
        val host = navigator.selectedNavHostFragment.value ?: return
        val fragment = host.childFragmentManager.primaryNavigationFragment
        // A ready fragment only scrolls. A fragment that is not ready but is enabled goes to its
        // start. Anything else falls through to the controller.
        if (fragment is BottomNavController) {
            if (fragment.isReady) {
                fragment.scrollToTop()
                return
            }
            if (fragment.isEnabled) {
                fragment.navigateToStart()
                return
            }
        }
        val navController = host.navController
        // Passing false for inclusive keeps the start destination itself on the back stack.
        navController.popBackStack(navController.graph.startDestinationId, false)
    }
}
