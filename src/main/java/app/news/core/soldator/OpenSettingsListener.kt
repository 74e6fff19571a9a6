/*
 * Click handler that delegates to the fragment's notificationUtil. It reads the fragment's
 * activity at click time instead of holding one from construction.
 */
package app.news.core.soldator

import android.view.View
import no.pririno.newsapp.soldator.TopicsSettingsFragment

/**
 * The notifications-off snackbar's action: opens the app's notification settings.
 */
class OpenSettingsListener(private val fragment: TopicsSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.notificationUtil.openNotificationSettings(fragment.activity)
    }
}
