/*
 * Reacts to connectivity changes on the web page. When the connection returns, it lets the
 * fragment reload if a reload was requested and shows a short notice; when the connection is lost,
 * it shows a notice that stays until dismissed. Swipe-to-refresh is enabled only while connected.
 */
package app.webpage;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import no.pririno.newsapp.webpage.WebPageFragment;
import no.nyhetsvarsel.finnmarksposten.R;

public final class ConnectivityObserver implements Observer<Boolean> {
    public final WebPageFragment fragment;
    public boolean wasConnected;

    public ConnectivityObserver(WebPageFragment fragment) {
        this.fragment = fragment;
        // Seeded from the current state, so a first emission equal to it shows nothing.
        wasConnected = fragment.isConnected();
    }

    @Override
    public void onChanged(Boolean connected) {
        // A null emission throws here on unboxing.
        boolean isConnected = connected;
        // Repeated values are ignored: for example, true, false, false shows the disconnected
        // notice once.
        if (wasConnected != isConnected) {
            if (isConnected) {
                fragment.reloadIfRequested();
                Snackbar.make(
                        fragment.binding.coordinatorLayout,
                        R.string.internet_connected,
                        Snackbar.LENGTH_SHORT
                ).show();
            } else {
                Snackbar.make(
                        fragment.binding.coordinatorLayout,
                        R.string.internet_disconnected,
                        Snackbar.LENGTH_INDEFINITE
                ).show();
            }
            fragment.binding.swipeRefreshLayout.setEnabled(isConnected);
            wasConnected = isConnected;
        }
    }
}
