/*
 * Holds a lazily created Handler whose pending work is cleared when the model is cleared, and a
 * lazily created Boolean LiveData that getReloadRequested returns.
 */
package app.webpage;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TopicViewModel extends ViewModel {

    /**
     * Created on first access, so new Handler() binds to that thread's Looper and throws if the
     * thread has none; calling clearHandler also forces creation.
     */
    public final Lazy<Handler> handler = LazyKt.lazy(() -> new Handler());
    public long timeoutMillis = 1000L * 60 * 2;

    public final Lazy<MutableLiveData<Boolean>> subscribed = LazyKt.lazy(() -> new MutableLiveData<Boolean>());

    public final void clearHandler() {
        handler.getValue().removeCallbacksAndMessages(null);
    }

    @Override
    public void onCleared() {
        clearHandler();
    }

    /** True once the page expired (timeout or host lookup error): the web page reloads it. */
    public final MutableLiveData<Boolean> getReloadRequested() {
        return subscribed.getValue();
    }
}
