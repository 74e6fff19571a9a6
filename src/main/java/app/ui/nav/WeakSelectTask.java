/*
 * Back-press callback that moves the bottom navigation to a fixed item id. It holds the view
 * weakly so the callback does not keep it alive.
 */
package app.ui.nav;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

public final class WeakSelectTask extends OnBackPressedCallback {
    public final WeakReference<BottomNavigationView> viewRef;
    public final int itemId;

    public WeakSelectTask(WeakReference<BottomNavigationView> viewRef, int itemId, boolean enabled) {
        super(enabled);
        this.viewRef = viewRef;
        this.itemId = itemId;
    }

    @Override
    public void handleOnBackPressed() {
        BottomNavigationView view = viewRef.get();
        // Once the view is collected, remove() runs instead of selecting an item.
        if (view == null) {
            remove();
            return;
        }
        // Selecting the item runs the view's item-selected listener just as a tap would.
        view.setSelectedItemId(itemId);
    }
}
