/*
 * Sends a gossip event to the logging endpoint on the IO dispatcher and wraps the outcome in a
 * Result, so callers get a value instead of an exception.
 */
package api.logging

import app.network.ApiConfig
import app.feed.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.pririno.newsapp.api.logging.GossipEvent
import retrofit2.Retrofit

open class LoggingService(
    retrofit: Retrofit,
    val apiConfig: ApiConfig
) {

    private val loggingServiceApi: LoggingServiceApi = retrofit.create(LoggingServiceApi::class.java)

    suspend fun log(event: GossipEvent): Result<String> {
        return withContext(Dispatchers.IO) {
            try {
                val response = loggingServiceApi.log(apiConfig.loggingAccessToken, "application/json", event)
                Result.fromResponse(response)
            } catch (t: Throwable) {
                Result.fromError(t)
            }
        }
    }
}
