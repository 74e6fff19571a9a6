/*
 * Handles a bottom navigation selection in one of three ways: it refuses it while state is saved,
 * switches to another NavHostFragment when the id is in supportedNavGraphIds, or passes it to
 * delegateListener otherwise. The back callback is held in a Ref.ObjectRef and the current host in
 * a MutableLiveData, so both are read at selection time rather than fixed at construction.
 * Returning true shows the item as selected in the view, and false keeps the old selection.
 */
package app.ui.nav;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import java.util.Collection;

/**
 * Switches the selected nav host fragment when a supported bottom navigation item is selected,
 * and otherwise hands the selection to the delegate listener.
 */
public final class NavItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final FragmentManager fragmentManager;
    /**
     * contains receives the boxed item id, so the collection must hold Integer values for a match.
     */
    public final Collection supportedNavGraphIds;
    public final BottomNavigationView navView;
    /**
     * The callback is read from element on each selection, so a callback stored after construction
     * still takes effect.
     */
    public final Ref.ObjectRef onBackPressedCallback;
    public final int selectedItemId;
    /**
     * Its current value is passed to obtainNavHostFragment as the previous host before being
     * replaced.
     */
    public final MutableLiveData selectedNavHostFragment;
    public final int navHostId;
    public final Function1 startDestinationArgsFactory;
    public final BottomNavigationView.OnNavigationItemSelectedListener delegateListener;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // While fragmentManager.isStateSaved() is true, every selection is refused and false is returned.
        if (!fragmentManager.isStateSaved()) {
            if (supportedNavGraphIds.contains(item.getItemId())) {
                // Drop the deep link ids from the launching intent
                Context context = navView.getContext();
                if (context instanceof Activity) {
                    ((Activity) context).getIntent().removeExtra("android-support-nav:controller:deepLinkIds");
                }

                // Enable the back callback only away from the selected item
                OnBackPressedCallback callback = (OnBackPressedCallback) onBackPressedCallback.element;
                if (callback != null) {
                    callback.setEnabled(item.getItemId() != selectedItemId);
                }

                // setValue notifies observers at once and needs the main thread, which is where
                // selection callbacks arrive.
                selectedNavHostFragment.setValue(ObtainNavHostFragmentKt.obtainNavHostFragment(fragmentManager,
                        (NavHostFragment) selectedNavHostFragment.getValue(), navHostId, item.getItemId(),
                        startDestinationArgsFactory));
                return true;
            }
            // An unsupported id counts as selected only if a delegate exists and accepts the item.
            if (delegateListener != null && delegateListener.onNavigationItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    public NavItemSelectedListener(FragmentManager fragmentManager, Collection supportedNavGraphIds, BottomNavigationView navView,
            Ref.ObjectRef onBackPressedCallback, int selectedItemId, MutableLiveData selectedNavHostFragment, int navHostId,
            Function1 startDestinationArgsFactory, BottomNavigationView.OnNavigationItemSelectedListener delegateListener) {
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
