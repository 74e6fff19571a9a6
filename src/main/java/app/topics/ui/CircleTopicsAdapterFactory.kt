package app.topics.ui

import android.view.View
import app.list.ItemClickHandler
import app.soldator.convert.FeedTopic

/**
 * Builds a [CircleTopicsAdapter] with the named arguments MyFeedFragment passes (its constructor is Java).
 */
fun CircleTopicsAdapter(
    onEditTopicItemClickHandler: (Unit, View) -> Unit,
    onFeedTopicItemClickHandler: (FeedTopic, View) -> Unit
): CircleTopicsAdapter = CircleTopicsAdapter(
    ItemClickHandler<Unit> { item, view -> onEditTopicItemClickHandler(item, view) },
    ItemClickHandler<FeedTopic> { item, view -> onFeedTopicItemClickHandler(item, view) }
)
