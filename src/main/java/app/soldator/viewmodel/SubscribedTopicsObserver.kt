/*
 * Waits for the subscribed-topics LiveData to emit a list whose size differs from the size
 * recorded before a subscribe or unsubscribe. It then detaches itself and logs one tap event with
 * the new subscription list.
 */
package app.soldator.viewmodel

import androidx.lifecycle.Observer
import app.repository.model.Topic
import app.system.Resource
import no.pririno.newsapp.api.logging.LogExtras

/**
 * One-shot observer used by [TopicsSettingsViewModel.updateIsSubscribedTopic].
 */
class SubscribedTopicsObserver(
    private val previousSize: Int?,
    private val viewModel: TopicsSettingsViewModel,
    private val subscribe: Boolean,
    private val topic: Topic
) : Observer<Resource<List<Topic>>> {
    override fun onChanged(value: Resource<List<Topic>>) {
        val topicsData = value?.data
        // Equal sizes, including both null, mean the change has not shown up yet, so the observer
        // keeps waiting: a previous size of 3 and a new size of 3 is ignored, while a new size of
        // 4 or 2 goes on.
        if (previousSize == topicsData?.size) return
        // The observer removes itself before logging, so later emissions cannot log again.
        viewModel.pages.removeObserver(this)
        val action =
            if (subscribe) LogExtras.Action.Subscribe
            else LogExtras.Action.Unsubscribe
        // If the new data is null, which can only happen when previousSize was set, the count and
        // both lists become the text "null".
        viewModel.loggerHub.logWithExtras(
            LogExtras.createUserExtras(
                LogExtras.Screen.SubscriptionTopics,
                LogExtras.Interaction.Tap,
                elementId = "SUBSCRIPTION-TOPIC-BUTTON",
                action = action,
                extras = mapOf(
                    "topicId" to topic.topicId,
                    "topic" to topic.name,
                    "subscribed_topics_count" to topicsData?.size.toString(),
                    "subscribed_topics_ids" to topicsData?.map { it.topicId }.toString(),
                    "subscribed_topics_names" to topicsData?.map { it.name }.toString()
                )
            )
        )
    }
}
