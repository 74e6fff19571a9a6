/*
 * Maps the bound menu item to a logging screen and records a tap-and-navigate user event through
 * the navigator's logger.
 */
package app.navigation

import android.view.MenuItem
import no.nyhetsvarsel.finnmarksposten.R
import no.pririno.newsapp.api.logging.LogExtras

/**
 * Logs the tap on a bottom navigation tab; returns false so the tab's selection goes on.
 */
class MenuItemClickListener(private val navigator: ArticleNavigator, private val item: MenuItem) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Any id other than the four listed logs as Undetermined.
        val screen = when (item.itemId) {
            R.navigation.nav_graph_home -> LogExtras.Screen.Frontpage
            R.navigation.nav_graph_feed -> LogExtras.Screen.MyFeed
            R.navigation.nav_graph_sport -> LogExtras.Screen.LiveSports
            R.id.navigation_news_reader -> LogExtras.Screen.EReader
            else -> LogExtras.Screen.Undetermined
        }
        // The item's title text goes into the event alongside the fixed "BOTTOM-NAVIGATION" value.
        navigator.logger.logWithExtras(
            LogExtras.createUserExtras(screen, LogExtras.Interaction.Tap, "BOTTOM-NAVIGATION", LogExtras.Action.Navigate, item.title.toString())
        )
        // Returning true would consume the click and stop the menu's normal handling.
        return false
    }
}
