/*
 * Handles a successful Firebase instance ID request. It stores the token first and then passes it
 * to the callback.
 */
package app.fcm

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult

/**
 * Saves the token Firebase delivers under "fcm_token", as onNewToken does, and hands it on.
 */
class TokenListener(
    private val service: FirebasePushRegistrationService,
    private val callback: (String) -> Unit
) : OnSuccessListener<InstanceIdResult> {

    override fun onSuccess(result: InstanceIdResult) {
        // apply() writes asynchronously, so the callback can run before the value reaches disk.
        service.identifiers.prefs.edit().putString("fcm_token", result.token).apply()
        callback(result.token)
    }
}
