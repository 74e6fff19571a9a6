/*
 * Value object built from a navigation Bundle by the static fromBundle.
 */
package app.soldator.viewmodel

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the topic feed: the topic's id, under "topic_id".
 */
data class TopicArgs(val topicId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TopicArgs = TopicArgs(bundle.getString("topic_id")!!)
    }
}
