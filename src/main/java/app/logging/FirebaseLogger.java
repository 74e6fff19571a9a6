/*
 * Logging client that sends analytics events to Firebase Analytics. Each event's data map becomes
 * a Bundle of strings, and its id becomes the event name. Errors are only checked for null.
 */
package app.logging;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import api.logging.AnalyticsEvent;
import api.logging.ErrorEvent;

public final class FirebaseLogger implements LoggerClient {

    public final FirebaseAnalytics analytics;

    public FirebaseLogger(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // One FirebaseAnalytics handle is fetched per logger and reused for every event it sends.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        this.analytics = firebaseAnalytics;
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Bundle bundle = new Bundle();
        // Every key and value goes into the Bundle unchanged as a string param, with no limit on
        // how many.
        for (Map.Entry<String, String> entry : event.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        FirebaseAnalytics firebaseAnalytics = analytics;
        String id = event.getId();
        // Event names use underscores and are cut to at most 40 characters.
        String eventName = id.replace('-', '_');
        int length = eventName.length();
        // Example: "article-opened" becomes "article_opened" and is kept whole. A 52-character id
        // keeps only its first 40 characters.
        String substring = eventName.substring(0, 40 > length ? length : 40);
        firebaseAnalytics.logEvent(substring, bundle);
    }

    @Override
    public void onError(ErrorEvent error) {
        Intrinsics.checkNotNullParameter(error, "error");
    }
}
