package app.soldator.convert

import androidx.lifecycle.MutableLiveData
import app.system.Resource

/**
 * Main-thread part of `convertTopicListLiveData`: publishes the converted resource.
 */
class ConvertTopicListPostContinuation(
    private val liveData: MutableLiveData<Resource<List<FeedTopic>>>,
    private val resource: Resource<List<FeedTopic>>
) {
    operator fun invoke() {
        // Direct assignment, not postValue, because the caller runs this on Dispatchers.Main.
        liveData.value = resource
    }
}
