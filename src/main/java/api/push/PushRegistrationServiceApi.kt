/*
 * Declares the Retrofit endpoint for push token registration, authorised by a header value the
 * caller passes.
 */
package api.push

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The push registration API: registers a push token with the device's details and topic states.
 */
interface PushRegistrationServiceApi {

    /**
     * Response<Unit> carries only the HTTP status, and no body is parsed.
     */
    @POST("push/register")
    suspend fun register(
        @Header("Authorization") accessToken: String,
        @Body model: PushRegistrationApiModel
    ): Response<Unit>
}
