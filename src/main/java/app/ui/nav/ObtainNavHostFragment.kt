/*
 * Each tab switch is one fragment transaction, run at once with commitNow, so the returned
 * fragment is already added or attached when the caller uses it.
 */
package app.ui.nav

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

/**
 * Shows the NavHostFragment of one tab's nav graph in the container, tagged "bottomNavigation#" +
 * the graph id: the tab's existing one is attached again (keeping its history), else a new one is
 * made with the graph's start arguments. The one shown before is detached. Returns the one shown,
 * which is also made the primary navigation fragment.
 */
fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    selectedNavHostFragment: NavHostFragment?,
    containerId: Int,
    navGraphId: Int,
    startDestinationArgsFactory: (Int) -> Bundle?
): NavHostFragment {
    // A graph id of 42 gives the tag bottomNavigation#42, and that tag is how a tab finds its
    // fragment again after it was detached.
    val tag = "bottomNavigation#$navGraphId"
    val existing = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
    val transaction = fragmentManager.beginTransaction().setReorderingAllowed(true)
    // When the tab's own fragment is already the selected one it is not detached, so a reselect
    // only attaches it and makes it primary again.
    if (selectedNavHostFragment != null && selectedNavHostFragment !== existing) {
        transaction.detach(selectedNavHostFragment)
    }
    val navHostFragment = if (existing != null) {
        transaction.attach(existing)
        existing
    } else {
        // The args factory is called only when a tab is shown for the first time.
        NavHostFragment.create(navGraphId, startDestinationArgsFactory(navGraphId)).also {
            transaction.add(containerId, it, tag)
        }
    }
    transaction.setPrimaryNavigationFragment(navHostFragment)
    transaction.commitNow()
    return navHostFragment
}
