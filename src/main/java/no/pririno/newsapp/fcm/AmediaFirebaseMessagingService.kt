/*
 * Turns each incoming push message's data payload into an asynchronous bitmap load whose target
 * gets the article fields, the whole payload and the screen size, then logs that the push arrived.
 * The injected fields are filled in onCreate from the application's Android injector before the
 * base service starts, so the two callbacks below can rely on them. A new push token is saved to
 * the registration service's preferences and then sent on through updatePushPreferences, both
 * inside one coroutine.
 */
package no.pririno.newsapp.fcm

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.HasAndroidInjector
import app.fcm.FirebasePushRegistrationService
import app.fcm.NotificationHelper
import app.common.core.push.NotificationImageTarget
import app.logging.LoggerHub
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.pririno.newsapp.api.logging.LogExtras

class AmediaFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var firebasePushRegistrationService: FirebasePushRegistrationService

    @Inject
    lateinit var notificationUtil: NotificationHelper

    @Inject
    lateinit var logger: LoggerHub

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val dataPayload = remoteMessage.data
        // Missing payload keys become empty strings rather than null, so every argument handed to
        // NotificationImageTarget below is non-null.
        val articleId = dataPayload["articleId"] ?: ""
        val topicId = dataPayload["topicId"] ?: ""
        val title = dataPayload["title"] ?: ""
        val imageUrl = dataPayload["imageUrl"] ?: ""
        val articleUrl = dataPayload["articleUrl"] ?: ""

        // Screen width and height in pixels are read from the helper's context and forwarded
        // unchanged to the image target.
        val displayMetrics = notificationUtil.context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // The load completes later, so the work done with the bitmap happens in
        // NotificationImageTarget, not in this method.
        Glide.with(notificationUtil.context)
                .asBitmap()
                .load(imageUrl)
                .into(
                    NotificationImageTarget(
                        notificationUtil,
                        articleId,
                        title,
                        topicId,
                        articleUrl,
                        dataPayload,
                        screenWidth,
                        screenHeight
                    )
                )

        // Logged right after the load is started, so this event does not mean the image or
        // anything built from it is ready.
        logger.logEvent(
            "SYSTEM_RECEIVED_PUSH_NOTIFICATION",
            LogExtras.createSystemExtras(data = dataPayload)
        )
    }

    override fun onCreate() {
        // Inject messaging service
        val application = application
        // Fails fast with the application's class name when the application cannot supply an
        // injector.
        if (application !is HasAndroidInjector) {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    application.javaClass.canonicalName,
                    HasAndroidInjector::class.java.canonicalName
                )
            )
        }

        val androidInjector =
            (application as HasAndroidInjector).androidInjector()
        if (androidInjector == null) {
            throw NullPointerException(
                String.format(
                    "%s.androidInjector() returned null",
                    application.javaClass
                )
            )
        }

        // Injection must come before super.onCreate and any callback, since reading an unset
        // lateinit field throws.
        androidInjector.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        // GlobalScope keeps this work outside the service's lifecycle; the token is stored under
        // "fcm_token" before updatePushPreferences is called.
        GlobalScope.launch {
            with(firebasePushRegistrationService.identifiers.preferences.edit()) {
                val key = "fcm_token"
                putString(key, token)
                apply()
            }

            firebasePushRegistrationService.updatePushPreferences(token)
        }
    }
}
