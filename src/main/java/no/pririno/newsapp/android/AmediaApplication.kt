/*
 * Runs three setup steps in order when the process starts: Firebase, then injection, then the push
 * preferences.
 */
package no.pririno.newsapp.android

import android.app.Application
import app.fcm.FirebasePushRegistrationService
import app.injection.AppComponent
import com.google.firebase.FirebaseApp
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * The application class: builds the AppComponent, which sets the injector map and the push
 * registration service here, then brings the push registration up to date.
 */
class AmediaApplication : Application(), HasAndroidInjector {

    lateinit var injector: DispatchingAndroidInjector<Any>

    lateinit var pushRegistrationService: FirebasePushRegistrationService

    override fun onCreate() {
        super.onCreate()
        // Firebase's init provider doesn't run under every host (Robolectric): initialize here; on a
        // device this returns the app the provider already made.
        FirebaseApp.initializeApp(this)
        // Fills both lateinit properties; reading either before this line throws
        // UninitializedPropertyAccessException, so the push update must come after it.
        AppComponent(this, null).inject(this)
        pushRegistrationService.updatePushPreferences()
    }

    /**
     * Returns whatever injector holds at call time, so replacing the property, as the tests do,
     * changes every later injection.
     */
    override fun androidInjector(): AndroidInjector<Any> = injector
}
