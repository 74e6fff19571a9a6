/*
 * Logs how the subscribe-to-topic snackbar for one topic was dismissed, tagging the event with the
 * topic's id and name. Only swipe and timeout dismissals are logged; other dismiss events, such as
 * an action tap, are ignored.
 */
package app.webpage

import com.google.android.material.snackbar.Snackbar
import app.repository.model.Topic
import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.webpage.WebPageFragment

class TopicDismissCallback(private val fragment: WebPageFragment, private val topic: Topic) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
        when (event) {
            // A swipe is a user action, so it is logged with user extras and a swipe interaction.
            DISMISS_EVENT_SWIPE -> {
                fragment.viewModel.logger.logWithExtras(LogExtras.createUserExtras(
                    screen = LogExtras.Screen.Article,
                    interaction = LogExtras.Interaction.Swipe,
                    actionText = "SUBSCRIBE-TO-TOPIC-DIALOG",
                    action = LogExtras.Action.Dismiss,
                    extras = mapOf("topicId" to topic.id, "topic" to topic.name)
                ))
            }
            // A timeout happens without input, so it is logged as a system dismissal.
            DISMISS_EVENT_TIMEOUT -> {
                fragment.viewModel.logger.logWithExtras(
                    LogExtras.createSystemExtras(
                        screen = LogExtras.Screen.Article,
                        actionText = "SUBSCRIBE-TO-TOPIC-DIALOG",
                        action = LogExtras.Action.Dismiss,
                        extras = mapOf("topicId" to topic.id, "topic" to topic.name)
                    )
                )
            }
        }
    }
}
