/*
 * Holds the saved state of a suspended convertTopicToFeedTopic call on a FeedTopicConverter,
 * namely the resumed value, a label and a spare slot L$0, and re-enters that method when the
 * coroutine resumes.
 */
package app.soldator.convert;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspension state of {@code FeedTopicConverter.convertTopicToFeedTopic}.
 */
@DebugMetadata(
        f = "FeedTopicConverter.kt",
        l = {66},
        m = "convertTopicToFeedTopic",
        c = "no.pririno.newsapp.soldator.model.FeedTopicConverter"
)
public final class ConvertTopicContinuation extends ContinuationImpl {
    public Object L$0;
    // Keeps the value or failure handed over on resumption so the re-entered method can read it.
    public Object result;
    public int label;
    public final FeedTopicConverter converter;

    public ConvertTopicContinuation(FeedTopicConverter converter, Continuation<? super ConvertTopicContinuation> completion) {
        super((Continuation) completion);
        this.converter = converter;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Marks the call as resumed from this continuation.
        this.label |= Integer.MIN_VALUE;
        // Passes null for the method's second parameter and this object as the continuation, so
        // the call sees the flagged label; whatever the method returns is handed back as this
        // step's result.
        return FeedTopicConverter.convertTopicToFeedTopic(this.converter, null, this);
    }
}
