/*
 * Maps each incoming resource to a new live data holder for a list of feed articles, then launches
 * a coroutine in the held scope that receives the repository holder, the resource and that same
 * holder. The caller gets the holder back at once, before the coroutine has set any value.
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
public final class ArticleListSource implements Function {
    public final TopicRepositoryHolder topicHolder;
    public final CoroutineScope coroutineScope;

    public ArticleListSource(CoroutineScope coroutineScope, TopicRepositoryHolder topicHolder) {
        this.coroutineScope = coroutineScope;
        this.topicHolder = topicHolder;
    }

    @Override
    public final Object apply(Object input) {
        // The input must be a Resource; any other object fails here with a ClassCastException.
        Resource resource = (Resource) input;
        MutableLiveData<Resource<List<FeedArticle>>> liveData = new MutableLiveData<>();
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConvertArticleListContinuation(topicHolder, resource, liveData, null));
        return liveData;
    }
}
