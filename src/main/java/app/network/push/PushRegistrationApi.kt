/*
 * Wraps the push registration endpoint. The constructor creates the Retrofit service once and
 * holds it in a repository. Each registration runs the registration coroutine with that repository
 * on the IO dispatcher.
 */
package app.network.push

import api.push.PushRegistrationApiModel
import api.push.PushRegistrationRepository
import api.push.PushRegistrationServiceApi
import api.push.RegisterPushTokenCoroutine
import app.feed.result.Result
import app.network.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

/**
 * Registers push tokens with the push registration API.
 */
class PushRegistrationApi(retrofit: Retrofit, apiConfig: ApiConfig) {

    /**
     * Its platform's name is sent as the registration's environment.
     */
    val config = Config(Platform.PRODUCTION)

    /**
     * Created once per instance, so every registration reuses the same service proxy and
     * ApiConfig.
     */
    private val repository = PushRegistrationRepository(
        retrofit.create(PushRegistrationServiceApi::class.java), apiConfig
    )

    /**
     * The request runs on the IO dispatcher; failures come back as an error Result.
     */
    suspend fun registerPushToken(model: PushRegistrationApiModel): Result<Unit> =
        withContext(Dispatchers.IO) {
            RegisterPushTokenCoroutine(repository, model).invoke()
        }

    class Config(val platform: Platform)

    /**
     * PRODUCTION is the only platform.
     */
    enum class Platform { PRODUCTION }
}
