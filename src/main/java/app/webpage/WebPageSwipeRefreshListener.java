package app.webpage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import no.pririno.newsapp.webpage.WebPageFragment;

public final class WebPageSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WebPageFragment fragment;

    public WebPageSwipeRefreshListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A refresh gesture reloads the page as the fragment's own reload does.
     */
    @Override
    public void onRefresh() {
        fragment.show();
    }
}
