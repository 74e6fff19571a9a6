package app.ui.nav;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;

import java.util.Map;

public interface NavigationHelper {
    /**
     * Companion always refers to the single Defaults instance.
     */
    Defaults Companion = Defaults.INSTANCE;

    /**
     * Setup the toolbar so it can be used for navigation.
     */
    void setupToolbar(Toolbar toolbar);

    void navigateActiveController(String to);

    /** Opens a topic's feed in the news tab (MyFeedFragment's topic bubbles). */
    void navigateTo(String to);

    void navigateUp();

    /**
     * Build a navigation deep link PendingIntent.
     *
     * @param destination the destination to navigate to
     * @param arguments arguments to pass along
     */
    PendingIntent createPendingIntent(Context context, String destination, Map<String, String> arguments);

    void openUri(Context context, Uri uri);

    void handleDeepLink(Uri uri);

    /** Opens an article's URI in the web page of the news tab. */
    void navigate(Uri uri);

    void openTopicsSettings();

    /**
     * Defaults has no members and serves only as the Companion value.
     */
    final class Defaults {
        public static final Defaults INSTANCE = new Defaults();
    }
}
