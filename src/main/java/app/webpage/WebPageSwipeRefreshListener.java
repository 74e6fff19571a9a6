package app.webpage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import no.pririno.newsapp.webpage.WebPageFragment;

public final class WebPageSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WebPageFragment fragment;

    public WebPageSwipeRefreshListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A refresh gesture has no effect here, so nothing is reloaded from this listener.
     */
    @Override
    public void onRefresh() {
    }
}
