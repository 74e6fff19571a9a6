/*
 * Logging client that records only errors, as Crashlytics log lines. Analytics events are checked
 * for null and otherwise ignored.
 */
package app.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.internal.Intrinsics;

import api.logging.AnalyticsEvent;
import api.logging.ErrorEvent;

public final class CrashlyticsLogger implements LoggerClient {

    public CrashlyticsLogger() {
    }

    @Override
    public void onError(ErrorEvent error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // The text after "Error: " comes from ErrorEvent's toString.
        FirebaseCrashlytics.getInstance().log("Error: " + error);
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }
}
