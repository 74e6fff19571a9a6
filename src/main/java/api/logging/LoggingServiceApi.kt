/*
 * Declares the Retrofit endpoint that posts one Gossip event, with Authorization and Content-Type
 * values supplied by the caller.
 */
package api.logging

import no.pririno.newsapp.api.logging.GossipEvent
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The Gossip logging API: one event as JSON per request.
 */
interface LoggingServiceApi {

    /**
     * The path is resolved against the Retrofit base URL, and the response body is returned as a
     * String.
     */
    @POST("gossip/events")
    suspend fun log(
        @Header("Authorization") accessToken: String,
        @Header("Content-Type") contentType: String,
        @Body event: GossipEvent
    ): Response<String>
}
