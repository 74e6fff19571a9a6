/*
 * Reacts to each topic list update by asking NotificationHelper for one channel per topic, keyed
 * by topic id.
 */
package app.fcm

import androidx.lifecycle.Observer
import app.repository.model.Topic
import app.system.Resource
import no.nyhetsvarsel.finnmarksposten.R

/**
 * Keeps a notification channel for each topic, named after it, and the fallback channel "other".
 */
class TopicChannelObserver(private val notificationHelper: NotificationHelper) : Observer<Resource<List<Topic>>> {

    override fun onChanged(value: Resource<List<Topic>>) {
        // Null data creates no topic channels, but the fallback below still runs.
        value.data?.forEach { topic ->
            notificationHelper.createNotificationChannel(topic.id, topic.name, topic.description)
        }
        // Requested on every update, even for a null or empty list.
        notificationHelper.createNotificationChannel(
            "other", notificationHelper.context.getString(R.string.notification_channel_other)
        )
    }
}
