/*
 * Wraps one topic repository so ArticleListSource can hand it to its coroutine as a single object.
 */
package app.soldator.convert;

import app.repository.TopicRepository;

import org.jetbrains.annotations.NotNull;

public final class TopicRepositoryHolder {
    @NotNull
    public final TopicRepository topicRepository;

    public TopicRepositoryHolder(@NotNull TopicRepository topicRepository) {
        this.topicRepository = topicRepository;
    }
}
