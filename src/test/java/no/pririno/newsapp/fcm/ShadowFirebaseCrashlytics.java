/*
 * Replaces FirebaseCrashlytics.log so each message is appended to a static list. The list is
 * synchronized, so appends and the test's polling reads can come from different threads.
 */
package no.pririno.newsapp.fcm;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records the messages CrashlyticsLogger hands Crashlytics. */
@Implements(FirebaseCrashlytics.class)
public class ShadowFirebaseCrashlytics {
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    public void log(String message) {
        messages.add(message);
    }
}
