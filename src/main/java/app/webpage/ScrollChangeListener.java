/*
 * On every scroll change of the watched view, whatever its direction or distance, calls shown() on
 * the fragment's onBackPressedHandler.
 */
package app.webpage;

import android.view.View;

import no.pririno.newsapp.webpage.WebPageFragment;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final WebPageFragment fragment;

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fragment.onBackPressedHandler.shown();
    }

    public ScrollChangeListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }
}
