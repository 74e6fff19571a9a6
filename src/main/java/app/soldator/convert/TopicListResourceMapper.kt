/*
 * Binds a topic list resource to a converter so the conversion can run later as a plain suspend
 * call, once per invocation.
 */
package app.soldator.convert

import app.repository.model.Topic
import app.system.Resource

/**
 * Coroutine body of `convertTopicListResource`: turns each topic into a [FeedTopic].
 */
class TopicListResourceMapper(
    private val resource: Resource<List<Topic>>,
    private val converter: FeedTopicConverter
) {
    suspend operator fun invoke(): Resource<List<FeedTopic>> = converter.convertTopicListResource(resource)
}
