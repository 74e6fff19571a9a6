/*
 * Opens the app's private SharedPreferences file and reads the topic intro card flag from it,
 * which stays true until something stores false.
 */
package app.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrefsStore {
    public static final Companion Companion = new Companion(null);
    private static final String KEY_SHOULD_SHOW_TOPIC_INTRO_CARD = "should_show_topic_intro_card";

    public final SharedPreferences preferences;

    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences("com.example.app", Context.MODE_PRIVATE);
        // Only opens the no_backup file, and the returned instance is discarded.
        context.getSharedPreferences("com.example.app.no_backup", Context.MODE_PRIVATE);
    }

    public final boolean getShouldShowTopicIntroCard() {
        // Defaults to true when the key has never been written.
        return preferences.getBoolean(KEY_SHOULD_SHOW_TOPIC_INTRO_CARD, true);
    }

    /**
     * The same flag under the name the topic list reads it by.
     */
    public final boolean shouldShowTopicIntroCard() {
        return getShouldShowTopicIntroCard();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
