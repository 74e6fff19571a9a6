/*
 * Offers a subscription to a topic emitted by the page: it builds a snackbar with the topic's
 * name, a duration from remote config, a subscribe action and a dismiss callback, then shows it.
 */
package app.webpage;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import app.repository.model.Topic;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.nyhetsvarsel.finnmarksposten.R;

public final class SubscribeSnackbarObserver implements Observer<Topic> {
    public final WebPageFragment fragment;

    @Override
    public final void onChanged(Topic topic) {
        String message = String.format(fragment.getString(R.string.snakbar_subscribe_to_topic_message), topic.name);
        // The long is narrowed to int: 5000 gives 5 seconds, -1 gives 10000 ms, and 4294967296
        // wraps to 0 and also gives 10000 ms.
        int duration = (int) fragment.getRemoteConfig().getConfig().getLong("subscribe_to_topic_dialog_duration");
        // falls back to 10 seconds when no positive duration is configured
        Snackbar snackbar = Snackbar.make(
                fragment.binding.coordinatorLayout,
                message,
                duration <= 0 ? 10000 : duration
        );

        snackbar.setAction(
                R.string.snakbar_subscribe_to_topic_action,
                new TopicSubscribeClickListener(fragment, topic)
        );
        snackbar.addCallback(new TopicDismissCallback(fragment, topic));
        snackbar.show();
    }

    public SubscribeSnackbarObserver(WebPageFragment fragment) {
        this.fragment = fragment;
    }
}
