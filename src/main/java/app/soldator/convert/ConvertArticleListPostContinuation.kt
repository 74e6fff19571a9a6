package app.soldator.convert

import androidx.lifecycle.MutableLiveData
import app.system.Resource

/**
 * Main-thread part of `convertArticleListLiveData`: publishes the converted resource.
 */
class ConvertArticleListPostContinuation(
    private val liveData: MutableLiveData<Resource<List<FeedArticle>>>,
    private val resource: Resource<List<FeedArticle>>
) {
    operator fun invoke() {
        // Direct assignment, not postValue, because the caller runs this on Dispatchers.Main.
        liveData.value = resource
    }
}
