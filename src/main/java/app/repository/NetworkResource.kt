/*
 * Merges locally stored data and a network refresh into one observable stream of Resource values.
 * The mediator mirrors the local source, and fetchFromNetwork publishes LOADING with the database
 * data. It then fetches and processes the remote response off the main thread, saving a successful
 * non-null result or passing the raw response to onFetchFailed.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.system.Resource
import app.system.Resource.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

abstract class NetworkResource<LocalDataType, RemoteDataType> {

    protected val result = MediatorLiveData<Resource<LocalDataType?>>()

    init {
        // first get data from database
        result.addSource(observeLocal()) { observedData ->
            result.value = observedData
        }
        // mark as loading, keeping the current data
        result.value = Resource(Status.LOADING, result.value?.data, null)
    }

    @Suppress("UNCHECKED_CAST")
    val getResult: LiveData<Resource<LocalDataType>>
        get() = result as LiveData<Resource<LocalDataType>>

    suspend fun fetchFromNetwork() {
        withContext(Dispatchers.Main) {
            val localData = withContext(Dispatchers.IO) { loadFromDb().data }
            result.value = Resource(Status.LOADING, localData, null)

            val remoteData = withContext(Dispatchers.IO) { fetchFromRemote() }
            val processed = withContext(Dispatchers.Default) { processResponse(remoteData) }

            // This method does not publish the saved data itself.
            if (processed.status == Status.SUCCESS && processed.data != null) {
                withContext(Dispatchers.IO) {
                    saveCallResult(processed)
                }
                return@withContext
            }
            onFetchFailed(remoteData)
        }
    }

    private val fetching = AtomicBoolean(false)

    /**
     * Fetches unless a fetch of this resource is already running.
     */
    suspend fun fetchIfNeeded() {
        // A second caller finds the flag already true and returns at once.
        if (!fetching.compareAndSet(false, true)) return
        try {
            fetchFromNetwork()
        } finally {
            // Resets the flag even when the fetch throws or is cancelled, so later calls can run.
            fetching.set(false)
        }
    }

    // --- abstract members ---
    abstract fun observeLocal(): LiveData<Resource<LocalDataType>>

    abstract suspend fun loadFromDb(): Resource<out LocalDataType?>

    abstract suspend fun fetchFromRemote(): Resource<RemoteDataType>

    abstract suspend fun processResponse(response: Resource<RemoteDataType>): Resource<LocalDataType>

    abstract suspend fun saveCallResult(data: Resource<LocalDataType>)

    abstract fun onFetchFailed(response: Resource<RemoteDataType>)
}
