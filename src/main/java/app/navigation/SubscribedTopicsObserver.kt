/*
 * Logs the app-opened-in-foreground event once, with the count, ids and names of the subscribed
 * topics, by detaching itself from the subscribed-topics source on its first update.
 */
package app.navigation

import app.repository.model.Topic
import no.pririno.newsapp.api.logging.LogExtras
import app.system.Resource
import androidx.lifecycle.Observer

class SubscribedTopicsObserver(private val owner: MainViewModel): Observer<Resource<List<Topic>>?> {
    override fun onChanged(resource: Resource<List<Topic>>?) {
        owner.topicRepository.subscribedTopics.removeObserver(this)

        val topics = resource?.data

        // A null resource or null data turns every field into the string "null"; two topics with
        // ids a and b give count "2" and ids "[a, b]".
        owner.logger.log("SYSTEM_APP-OPENED-IN-FOREGROUND", LogExtras.createSystemExtras(additionalFields = mapOf(
                "subscribed_topics_count" to topics?.size.toString(),
                "subscribed_topics_ids" to topics?.mapTo(arrayListOf()) { topic -> topic.id }.toString(),
                "subscribed_topics_names" to topics?.mapTo(arrayListOf()) { topic -> topic.name }.toString()
        ))) // NON-NLS
    }
}
