package app.system

import android.net.Uri
import app.config.AppConfig

/**
 * The app's own addresses, from the app config: the front page (home), the sport page, the e-paper
 * web link and the hosts that stay in the app's web view.
 */
class UriUtils(private val config: AppConfig) {

    /** The front page, loaded by the home tab. */
    val homeUrl: String get() = config.websiteUrl

    val frontPageUrl: String get() = config.websiteUrl

    val sportPageUrl: String get() = config.sportsUrl

    /** The own site: links to its host stay in the web view. */
    val uri: Uri get() = Uri.parse(config.websiteUrl)

    val homeUri: Uri get() = uri

    /** The sport site, the other site the app's tabs show. */
    val sportUri: Uri get() = Uri.parse(config.sportsUrl)

    val firstHostUri: Uri get() = sportUri

    val secondHostUri: Uri get() = Uri.parse(config.loginUrl)

    /** The further allowed hosts of the app config, as https URIs. */
    val allowedUris: Lazy<List<Uri>> = lazy { config.allowedHosts.map { host -> Uri.parse("https://$host") } }

    /** The e-paper on the web, opened when remote config says the reader tab goes to the web. */
    val eAvisWebLink: String get() = homeUri.buildUpon().appendPath("eavis").build().toString()
}
