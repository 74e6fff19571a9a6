/*
 * Stateless shared listener that ignores reselection, so once it is set, tapping the current item
 * no longer reaches the item-selected listener.
 */
package app.ui.nav;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class NoOpItemReselectedListener implements BottomNavigationView.OnNavigationItemReselectedListener {
    public static final NoOpItemReselectedListener INSTANCE = new NoOpItemReselectedListener();

    @Override
    public final void onNavigationItemReselected(MenuItem item) {
    }
}
