/*
 * Registers one push payload through the repository's API client with its push access token,
 * returning the wrapped response, or an error Result for any throwable raised along the way.
 */
package api.push

import app.feed.result.Result

class RegisterPushTokenCoroutine internal constructor(
    private val repository: PushRegistrationRepository,
    private val model: PushRegistrationApiModel
) {

    suspend fun invoke(): Result<Unit> {
        return try {
            val service = repository.pushRegistrationApi
            val accessToken = repository.apiConfig.pushAccessToken
            Result.fromResponse(service.register(accessToken, model))
        } catch (t: Throwable) {
            Result.fromError(t)
        }
    }
}
