package app.feed.network

import app.system.Resource

/** The publication's topics, as a Resource (errors never thrown). */
suspend fun FeedRepository.getTopics(): Resource<List<TopicApiModel>> = getTopics(service, apiConfig)

/** The publication's articles of the given topics, as a Resource (errors never thrown). */
suspend fun FeedRepository.getFeedByTopics(topics: List<String>): Resource<List<ArticleApiModel>> =
    getFeedByTopics(service, apiConfig, topics)
