/*
 * Converts the web page destination's arguments to and from a Bundle under four fixed keys, so
 * build() followed by fromBundle() gives back the same values.
 */
package app.webpage

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the web page destination. With [urls], its first entry loads first and the others,
 * then [defaultUrl], follow; without them [defaultUrl] loads alone. [isEnabled] lets a reselect of
 * the tab walk back to the start of the page's history; [loggingEnabled] logs the opening.
 */
class WebPageArgs(
    val defaultUrl: String,
    val urls: Array<String>?,
    val isEnabled: Boolean,
    val loggingEnabled: Boolean
) : NavArgs {

    fun build(): Bundle {
        val bundle = Bundle()
        bundle.putString(DEFAULT_URL, defaultUrl)
        // A null urls array is stored as null and read back as null.
        bundle.putStringArray(URLS, urls)
        bundle.putBoolean(IS_ENABLED, isEnabled)
        bundle.putBoolean(LOGGING_ENABLED, loggingEnabled)
        return bundle
    }

    companion object {
        /**
         * build and fromBundle share these keys; other code reads the default URL by this same
         * default_url string.
         */
        private const val DEFAULT_URL = "default_url"
        private const val URLS = "urls"
        private const val IS_ENABLED = "is_enabled"
        private const val LOGGING_ENABLED = "logging_enabled"

        /** Read by navArgs(); the default URL is required. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebPageArgs {
            // Only the default URL is checked: a bundle without it throws
            // IllegalArgumentException, while a missing urls entry gives null and missing flags
            // give false.
            val defaultUrl = bundle.getString(DEFAULT_URL)
                ?: throw IllegalArgumentException("Required argument \"$DEFAULT_URL\" is missing")
            return WebPageArgs(
                defaultUrl,
                bundle.getStringArray(URLS),
                bundle.getBoolean(IS_ENABLED, false),
                bundle.getBoolean(LOGGING_ENABLED, false)
            )
        }
    }
}
