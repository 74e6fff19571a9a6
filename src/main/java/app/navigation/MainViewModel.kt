package app.navigation

import androidx.lifecycle.ViewModel
import app.logging.LoggerHub
import app.repository.TopicRepository

/**
 * MainActivity's view model: the subscribed topics logged when the app comes to the foreground, and
 * the logger for the app's foreground and background events.
 */
class MainViewModel(val topicRepository: TopicRepository, val logger: LoggerHub) : ViewModel()
