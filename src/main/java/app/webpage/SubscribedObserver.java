/*
 * Reports the result of a subscribe attempt. A subscribed topic gets a long confirmation snackbar;
 * an unsubscribed one gets a long error snackbar whose action retries through
 * ResubscribeClickListener.
 */
package app.webpage;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import app.repository.model.Topic;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.nyhetsvarsel.finnmarksposten.R;

public final class SubscribedObserver implements Observer<Topic> {
    public final WebPageFragment fragment;

    @Override
    public final void onChanged(Topic topic) {
        if (topic.isSubscribed) {
            Snackbar
                    .make(
                            fragment.binding.coordinatorLayout,
                            String.format(fragment.getString(R.string.snakbar_topic_subscribed_message), topic.name),
                            Snackbar.LENGTH_LONG
                    )
                    .show();
        } else {
            Snackbar snackbar = Snackbar.make(
                    fragment.binding.coordinatorLayout,
                    String.format(fragment.getString(R.string.snakbar_topic_subscribed_error), topic.name),
                    Snackbar.LENGTH_LONG
            );
            // The retry reuses the subscribe action's label and calls the same view model method
            // as the first attempt, with the topic's id and name.
            snackbar.setAction(
                    R.string.snakbar_subscribe_to_topic_action,
                    new ResubscribeClickListener(fragment, topic)
            );
            snackbar.show();
        }
    }

    public SubscribedObserver(WebPageFragment fragment) {
        this.fragment = fragment;
    }
}
