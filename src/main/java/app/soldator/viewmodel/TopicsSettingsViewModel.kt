/*
 * Exposes two topic streams from TopicRepository: topicSettings reads the repository's topics
 * once, on first access, and keeps that LiveData, while pages reads subscribedTopics again on
 * every access.
 */
package app.soldator.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.logging.LoggerHub
import app.repository.TopicRepository
import app.repository.model.Topic
import app.system.Resource

/**
 * Topic settings: every topic for the list, and the subscribed ones whose count the follow log
 * reports.
 */
class TopicsSettingsViewModel(
    val topicRepository: TopicRepository,
    val loggerHub: LoggerHub
) : ViewModel() {
    @JvmField
    val topicSettings: Lazy<LiveData<Resource<List<Topic>>>> = lazy { topicRepository.topics }

    val pages: LiveData<Resource<List<Topic>>>
        get() = topicRepository.subscribedTopics
}
