/*
 * The callback's enabled flag mirrors controller.canGoBack(), refreshed on resume, after each
 * navigation and after each back press it handles.
 */
package no.pririno.newsapp.core.navigation

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ui.nav.BottomNavController

/**
 * Back for a tab's top-level screen: while the screen has an earlier entry of its own history,
 * [callback] is enabled and back goes one step back there; otherwise back is left to the activity.
 */
class TopLevelOnBackPressedHandler(
    lifecycle: Lifecycle,
    private val controller: BottomNavController
) : DefaultLifecycleObserver {

    /**
     * Starts disabled, and nothing enables it until shown() runs.
     */
    val callback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (controller.canGoBack()) {
                controller.hide()
            }
            // Re-read after the step back, so once the start of the history is reached the
            // callback turns off and the next back press goes to the activity.
            shown()
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        shown()
    }

    /** The screen moved to another page of its history. */
    fun onNavigated() {
        shown()
    }

    /** Re-reads whether back stays inside the screen. */
    fun shown() {
        callback.isEnabled = controller.canGoBack()
    }
}
