/*
 * Receives the page's tags from JavaScript through the WebView bridge and starts the
 * subscribe-dialog coroutine on the fragment's view model with them.
 */
package app.webpage;

import android.webkit.JavascriptInterface;

import androidx.lifecycle.ViewModelKt;

import app.webpage.bridge.TagsListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import no.pririno.newsapp.webpage.WebPageFragment;

public final class TagsListenerImpl extends TagsListener {
    public final WebPageFragment fragment;

    @JavascriptInterface
    @Override
    public void receiveTags(String[] tags) {
        // The WebView calls bridge methods on its own background thread, so the work is handed to
        // the view model's scope, which runs on the main thread and is cancelled when the view
        // model is cleared.
        WebPageViewModel viewModel = fragment.getViewModel();
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(viewModel),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new SubscribeDialogCoroutine(viewModel, tags, null)
        );
    }

    public TagsListenerImpl(WebPageFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
