/*
 * Maps each incoming resource to a new live data holder for a single feed topic, then launches a
 * coroutine in the held scope that receives the converter, the resource and that holder. The
 * holder is returned before any value is set.
 */
package app.soldator.convert;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import app.system.Resource;

/**
 * Converts a resource into live data that is filled by a coroutine launched in the given scope.
 */
public final class FeedTopicSource implements Function {
    public final FeedTopicConverter converter;
    public final CoroutineScope coroutineScope;

    public FeedTopicSource(CoroutineScope coroutineScope, FeedTopicConverter converter) {
        this.coroutineScope = coroutineScope;
        this.converter = converter;
    }

    @Override
    public final Object apply(Object input) {
        Resource resource = (Resource) input;
        MutableLiveData<Resource<FeedTopic>> liveData = new MutableLiveData<>();
        // With DEFAULT start the body is scheduled at once on the scope's dispatcher; if the scope
        // is already cancelled, the body never runs.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TopicLiveDataEmitter(converter, resource, liveData, null));
        return liveData;
    }
}
