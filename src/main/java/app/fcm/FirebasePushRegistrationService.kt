/*
 * Registers this device's push token with the backend, along with device details and the locally
 * stored topic subscriptions. The public updatePushPreferences reuses the token saved under
 * "fcm_token" if there is one. Otherwise registerToken saves the instance id and asks Firebase for
 * the instance id result, passing this service and a callback to a TokenListener. That callback
 * then starts the suspend overload, which builds the request and sends it. Failures are logged,
 * not thrown.
 */
package app.fcm

import api.push.PushRegistrationApiModel
import app.network.push.PushRegistrationApi
import api.push.SubscriptionTopicRegistrationApiModel
import app.feed.result.ErrorResult
import app.identifiers.AppIdentifiers
import app.logging.LoggerHub
import app.repository.TopicRepository
import com.google.firebase.iid.FirebaseInstanceId
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.pririno.newsapp.device.DeviceInfo

open class FirebasePushRegistrationService(private val deviceInfo: DeviceInfo,
                                           private val amediaIdentifiers: AppIdentifiers,
                                           private val topicRepository: TopicRepository,
                                           private val pushRegistrationService: PushRegistrationApi,
                                           private val logger: LoggerHub) {

  /** The identifiers (and their prefs) under the name the messaging service and TokenListener read. */
  val identifiers: AppIdentifiers get() = amediaIdentifiers

  /**
   * Updates the push preferences for the saved push token. Requests and processes new token if necessary.
   * Push tokens are retrieved/renewed from Firebase and stored in shared prefs.
   */
  open fun updatePushPreferences(coroutineScope: CoroutineScope = GlobalScope) {
    // A null value means no token has been saved yet, so the Firebase round trip happens only on
    // that path.
    val savedToken = amediaIdentifiers.preferences.getString("fcm_token", null)

    if (savedToken != null) {
      coroutineScope.launch {
        updatePushPreferences(savedToken)
      }
    } else {
      // Nothing is sent here directly; registration starts only when the listener invokes this
      // callback with a token.
      registerToken { token ->
        coroutineScope.launch {
          updatePushPreferences(token)
        }
      }
    }
  }

  open fun registerToken(callback: (String) -> Unit) {
    val instanceId = FirebaseInstanceId.getInstance()
    val instanceIdString = instanceId.id
    // apply() updates the in-memory prefs at once and writes to disk in the background.
    val editor = amediaIdentifiers.preferences.edit()
    editor.putString("instance_id", instanceIdString)
    editor.apply()

    // Only a success listener is attached, so the callback runs only if the Firebase task
    // succeeds, and it runs on the main thread.
    FirebaseInstanceId.getInstance()
        .instanceId
        .addOnSuccessListener(TaskExecutors.MAIN_THREAD, TokenListener(this, callback))
  }

  open suspend fun updatePushPreferences(pushToken: String) {
    val environment = pushRegistrationService.config.platform.name
    val publication = deviceInfo.publication
    val bundleId = deviceInfo.bundleId
    val appVersion = deviceInfo.appVersion
    val appBuild = deviceInfo.appBuild
    val deviceModel = deviceInfo.deviceModel
    val deviceSystemVersion = deviceInfo.deviceSystemVersion
    val deviceSystemName = deviceInfo.deviceSystemName
    val deviceModelName = deviceInfo.deviceModelName

    // fetch current local push settings
    val localPushSettings = topicRepository.localTopicsDataSource.loadTopics().data?.map { localTopic ->
        SubscriptionTopicRegistrationApiModel(localTopic.id, localTopic.isSilent, localTopic.isSubscribed)
    }
    // If loadTopics returns no data, localPushSettings is null and the request carries null
    // instead of an empty list.
    val registerParams = PushRegistrationApiModel(pushToken, "FCM", environment, publication,
        bundleId, appVersion, appBuild, deviceModel, deviceSystemVersion, deviceSystemName,
        deviceModelName, localPushSettings)


    val result = pushRegistrationService.registerPushToken(registerParams)

    // Any result other than ErrorResult is ignored; errors are logged once and not retried.
    if (result is ErrorResult) {
      logger.logError("ERROR_FCM_INIT_FAILED", result.error)
    }
  }
}
