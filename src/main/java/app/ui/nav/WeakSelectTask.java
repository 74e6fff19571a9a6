package app.ui.nav;

import c.a.g_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

/**
 * The view is held weakly so this task does not keep it alive.
 */
public final class WeakSelectTask extends g_2 {
    public final WeakReference<BottomNavigationView> viewRef;
    public final int itemId;

    public WeakSelectTask(WeakReference<BottomNavigationView> viewRef, int itemId, boolean enabled) {
        super(enabled);
        this.viewRef = viewRef;
        this.itemId = itemId;
    }

    @Override
    public void a() {
        BottomNavigationView view = viewRef.get();
        // Once the view is collected, b() runs instead of selecting an item.
        if (view == null) {
            b();
            return;
        }
        view.setSelectedItemId(itemId);
    }
}
