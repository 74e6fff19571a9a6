package app.fcm

import android.app.Activity
import android.content.Context
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.Patterns
import app.config.DisplayConfig
import app.logging.LoggerHub
import app.repository.TopicRepository
import app.ui.nav.NavigationHelper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.BigPictureStyle
import androidx.core.app.NotificationCompat.Builder

open class NotificationHelper(@JvmField val context: Context,
                              private val navigation: NavigationHelper,
                              private val logger: LoggerHub,
                              private val resources: DisplayConfig,
                              topicRepository: TopicRepository) {

  private val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

  /**
   * Notification channels exist only from Android O, so topic-to-channel syncing is set up only
   * there.
   */
  init {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      topicRepository.topics.observeForever(TopicChannelObserver(this))
    }
  }

  /**
   * Requires Android O. Re-creating an existing id is allowed; Android then updates name and
   * description but keeps the user's importance setting.
   */
  fun createNotificationChannel(
    id: String,
    name: String,
    description: String? = null,
    importance: Int = NotificationManager.IMPORTANCE_DEFAULT
  ): NotificationChannel {
    val channel = NotificationChannel(id, name, importance)
    channel.description = description
    notificationManager.createNotificationChannel(channel)
    return channel
  }

  /**
   * Takes the user to the notifications settings dialog for this app
   *
   * @param activity if provided, the intent will be sent to the existing activity, if not provided
   * this will be treated as a new task, and launch with FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK
   */
  fun openNotificationSettings(activity: Activity?) {
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

    // Without an activity, the application context needs NEW_TASK. CLEAR_TASK replaces any
    // existing settings task.
    if (activity == null) {
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      context.startActivity(intent)
    } else {
      activity.startActivity(intent)
    }
  }

  /**
   *
   * @param articleId to give notifications unique id, prevents duplicate push notifications.
   * @param title title of the push notification.
   * @param topicId requested id from FCM notification, if it matches an existing
   * channel, use that id or fallback to "other" channel.
   * @param imgBitmap image in bitmap format to be used as large picture icon in notification.
   * @param articleUrl url which is used as deeplink in push notification
   * @param notificationData: notification data from push notification
   */
  fun showNotification(articleId: String,
                       title: String,
                       topicId: String,
                       imgBitmap: Bitmap?,
                       articleUrl: String,
                       notificationData: Map<String, String>? = null) {
    // should not be able to ever happen, but lets not crash
    if (!Patterns.WEB_URL.matcher(articleUrl).matches()) {
      logger.logError(
          "ERROR_BROWSER_UNABLE_TO_OPEN_URL",
          IllegalArgumentException("Received push notification doesn't have valid url"))
      return
    }

    val pendingIntent = navigation.createPendingIntent(context, articleUrl, notificationData)
    var channelId = topicId

    // Before Android O there are no channels, so topicId is kept unchecked.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = notificationManager.getNotificationChannel(topicId)
      // The channel id should match the topic id, else we use the fallback "other".
      if (channel == null) {
        logger.logError(ERROR_NOTIFICATION_CHANNEL_NOT_FOUND_FALLBACK,
            Error("Notification channel not found, using fallback 'other'"))
        channelId = "other"
      }
    }

    // Create Notification
    val builder = Builder(context, channelId).apply {
      setAutoCancel(true)
      setSmallIcon(resources.colors.value)
      setContentTitle(title)
      setPriority(NotificationCompat.PRIORITY_DEFAULT)
      setCategory(NotificationCompat.CATEGORY_PROMO)
      setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      setContentIntent(pendingIntent)
    }
    if (imgBitmap != null) {
      builder.setLargeIcon(imgBitmap)
      val bigPictureStyle = BigPictureStyle()
      bigPictureStyle.bigPicture(imgBitmap)
      bigPictureStyle.bigLargeIcon(null)
      builder.setStyle(bigPictureStyle)
    }

    // The same articleId gives the same id, so a repeat push replaces the earlier notification
    // instead of stacking.
    val notificationId =
        if (articleId.isNotEmpty()) {
          articleId.hashCode()
        } else {
          // default push notifications have no articleId and should not use duplicate
          // prevention, setting unique id
          SystemClock.uptimeMillis().toInt()
        }

    notificationManager.notify(notificationId, builder.build())
  }

  /**
   * This is the app-wide switch only. Individual channels can still be blocked.
   */
  fun areNotificationsEnabled(): Boolean {
    return notificationManager.areNotificationsEnabled()
  }

  fun isChannelBlocked(notificationChannelId: String): Boolean {
    // A channel that does not exist counts as not blocked. Only IMPORTANCE_NONE counts as blocked.
    val notificationChannel = notificationManager.getNotificationChannel(notificationChannelId)
    return notificationChannel != null &&
        notificationChannel.importance == NotificationManager.IMPORTANCE_NONE
  }

  companion object {

    val ERROR_NOTIFICATION_CHANNEL_NOT_FOUND_FALLBACK = "ERROR_NOTIFICATION-CHANNEL-NOT-FOUND-FALLBACK"
  }
}
