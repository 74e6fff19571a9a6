/*
 * Snackbar action that retries subscribing by passing the topic's id and name, captured at
 * construction, to the fragment's view model.
 */
package app.webpage;

import android.view.View;

import app.repository.model.Topic;
import no.pririno.newsapp.webpage.WebPageFragment;

public final class ResubscribeClickListener implements View.OnClickListener {
    public final WebPageFragment fragment;
    public final Topic topic;

    @Override
    public final void onClick(View view) {
        fragment.getViewModel().subscribeToTopic(topic.topicId, topic.name);
    }

    public ResubscribeClickListener(WebPageFragment fragment, Topic topic) {
        this.fragment = fragment;
        this.topic = topic;
    }
}
