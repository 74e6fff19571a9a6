/*
 * Snackbar action for the subscribe offer: a tap passes the topic's id and name, captured at
 * construction, to the fragment view model's subscribeToTopic.
 */
package app.webpage;

import android.view.View;

import app.repository.model.Topic;
import no.pririno.newsapp.webpage.WebPageFragment;

public final class TopicSubscribeClickListener implements View.OnClickListener {
    public final WebPageFragment fragment;
    public final Topic topic;

    @Override
    public final void onClick(View v) {
        fragment.getViewModel().subscribeToTopic(topic.topicId, topic.name);
    }

    public TopicSubscribeClickListener(WebPageFragment fragment, Topic topic) {
        this.fragment = fragment;
        this.topic = topic;
    }
}
