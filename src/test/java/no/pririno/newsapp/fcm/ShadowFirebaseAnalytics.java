/*
 * Replaces FirebaseAnalytics.logEvent so each call only appends its event name to a static list,
 * which the tests clear and compare. The params Bundle is ignored.
 */
package no.pririno.newsapp.fcm;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records the event names FirebaseLogger hands Firebase Analytics. */
@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {
    public static final List<String> names = new ArrayList<>();

    @Implementation
    public void logEvent(String name, Bundle params) {
        names.add(name);
    }
}
