package api.push

import app.network.ApiConfig

/**
 * What RegisterPushTokenCoroutine calls: the push registration API and the token it sends.
 */
class PushRegistrationRepository(
    val pushRegistrationApi: PushRegistrationServiceApi,
    val apiConfig: ApiConfig
)
