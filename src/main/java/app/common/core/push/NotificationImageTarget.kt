/*
 * Bridges a Glide bitmap load to NotificationHelper. Success and failure each post the same
 * notification, with the same article, title, topic, URL and data. The only difference is whether
 * a bitmap is attached.
 */
package app.common.core.push

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.fcm.NotificationHelper
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Receives the push message's image from Glide and posts the notification with it; when the image
 * cannot be loaded, the notification is posted without one.
 */
class NotificationImageTarget(
    private val notificationHelper: NotificationHelper,
    private val articleId: String,
    private val title: String,
    private val topicId: String,
    private val articleUrl: String,
    private val notificationData: Map<String, String>,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Glide delivers the bitmap at the width and height passed to the constructor.
        notificationHelper.showNotification(articleId, title, topicId, resource, articleUrl, notificationData)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        notificationHelper.showNotification(articleId, title, topicId, null, articleUrl, notificationData)
    }

    /**
     * The target keeps no reference to the bitmap after posting, so there is nothing to release
     * here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
