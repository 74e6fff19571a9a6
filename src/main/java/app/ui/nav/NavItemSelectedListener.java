package app.ui.nav;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import c.a.g_2;
import c.m.b.h0;
import c.p.v;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import h.s.a.l_2;
import h.s.b.p;

import java.util.Collection;

/**
 * Switches the selected nav host fragment when a supported bottom navigation item is selected,
 * and otherwise hands the selection to the delegate listener.
 */
public final class NavItemSelectedListener implements BottomNavigationView.b {
    public final h0 fragmentManager;
    public final Collection supportedNavGraphIds;
    public final BottomNavigationView navView;
    public final p onBackPressedCallback;
    public final int selectedItemId;
    public final v selectedNavHostFragment;
    public final int navHostId;
    public final l_2 startDestinationArgsFactory;
    public final BottomNavigationView.b delegateListener;

    @Override
    public final boolean a(MenuItem item) {
        // While fragmentManager.Q() is true, every selection is refused and false is returned.
        if (!fragmentManager.Q()) {
            // Item ids are boxed to Integer for this lookup. Ids not in the collection go to the
            // delegate instead.
            if (supportedNavGraphIds.contains(item.getItemId())) {
                // Drop the deep link ids from the launching intent
                Context context = navView.getContext();
                // Only an Activity context carries a launching intent to strip.
                if (context instanceof Activity) {
                    ((Activity) context).getIntent().removeExtra("android-support-nav:controller:deepLinkIds");
                }

                // Enable the back callback only away from the selected item
                g_2 callback = (g_2) onBackPressedCallback.m;
                // onBackPressedCallback.m may be unset. The callback is then left untouched.
                if (callback != null) {
                    callback.a = item.getItemId() != selectedItemId;
                }

                // This runs only for supported ids, and only after the intent and back-callback
                // updates above.
                selectedNavHostFragment.l(d.d.a.c.a.C0(fragmentManager,
                        (c.r.n0.e_2) selectedNavHostFragment.d(), navHostId, item.getItemId(),
                        startDestinationArgsFactory));
                return true;
            }
            // With no delegate, or when the delegate returns false, the selection ends in false.
            if (delegateListener != null && delegateListener.a(item)) {
                return true;
            }
        }
        return false;
    }

    public NavItemSelectedListener(h0 fragmentManager, Collection supportedNavGraphIds, BottomNavigationView navView,
            p onBackPressedCallback, int selectedItemId, v selectedNavHostFragment, int navHostId,
            l_2 startDestinationArgsFactory, BottomNavigationView.b delegateListener) {
        this.fragmentManager = fragmentManager;
        this.supportedNavGraphIds = supportedNavGraphIds;
        this.navView = navView;
        this.onBackPressedCallback = onBackPressedCallback;
        this.selectedItemId = selectedItemId;
        this.selectedNavHostFragment = selectedNavHostFragment;
        this.navHostId = navHostId;
        this.startDestinationArgsFactory = startDestinationArgsFactory;
        this.delegateListener = delegateListener;
    }
}
