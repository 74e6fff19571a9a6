/*
 * Maps each incoming resource to a new live data holder for a list of feed topics, then launches a
 * coroutine in the held scope that receives the converter, the resource and that holder. The
 * holder is returned immediately, still without a value.
 */
package app.soldator.convert;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import app.system.Resource;

/**
 * Converts a resource into live data that is filled by a coroutine launched in the given scope.
 */
public final class SubscribedTopicsSource implements Function {
    public final FeedTopicConverter converter;
    public final CoroutineScope coroutineScope;

    public SubscribedTopicsSource(CoroutineScope coroutineScope, FeedTopicConverter converter) {
        this.coroutineScope = coroutineScope;
        this.converter = converter;
    }

    @Override
    public final Object apply(Object input) {
        // Each call builds a fresh holder and a fresh coroutine; holders from earlier calls are
        // neither reused nor cancelled here.
        Resource resource = (Resource) input;
        MutableLiveData<Resource<List<FeedTopic>>> liveData = new MutableLiveData<>();
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConvertTopicListContinuation(converter, resource, liveData, null));
        return liveData;
    }
}
