/*
 * Central logging entry point. Each logEvent or logError call first updates the session clock from
 * the id. It then stamps the message with the stored instance id, the current time and the time
 * since session start. The same event object is handed to every client in list order. The log,
 * logWithExtras and shorter overloads all end in these two methods.
 */
package app.logging;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import api.logging.AnalyticsEvent;
import api.logging.ErrorEvent;
import app.identifiers.AppIdentifiers;
import no.pririno.newsapp.api.logging.LogExtras;
import no.pririno.newsapp.device.DeviceInfo;

public final class LoggerHub {

    public final List<LoggerClient> loggerClients;
    public final DeviceInfo deviceInfo;
    public final AppIdentifiers appIdentifiers;
    /**
     * Epoch milliseconds at the last foreground event, or 0 before any foreground event and after
     * a background event. While it is 0, the session duration equals the current timestamp.
     */
    public long sessionStartTime;

    public LoggerHub(List<? extends LoggerClient> loggerClients, DeviceInfo deviceInfo, AppIdentifiers appIdentifiers) {
        Intrinsics.checkNotNullParameter(loggerClients, "loggerClients");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(appIdentifiers, "appIdentifiers");
        this.loggerClients = (List<LoggerClient>) loggerClients;
        this.deviceInfo = deviceInfo;
        this.appIdentifiers = appIdentifiers;
    }

    public static void logError$default(LoggerHub hub, String id, Throwable error, LogExtras extras, int mask) {
        int extrasMask = mask & 4;
        hub.logError(id, error, null);
    }

    public static void logEvent$default(LoggerHub hub, String id, LogExtras extras, int mask) {
        int extrasMask = mask & 2;
        hub.logEvent(id, null);
    }

    public final void logError(String id, Throwable error, LogExtras extras) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(error, "error");
        // This runs before the event is built. So the foreground event itself gets a duration near
        // 0, and the background event, after the reset, carries the full timestamp.
        updateSessionStart(id);
        // When no instance_id is stored, the literal text "null" is sent as the instance id.
        String string = appIdentifiers.prefs.getString("instance_id", "null");
        Intrinsics.checkNotNull(string);
        ErrorEvent errorEvent = new ErrorEvent(id, string, error,
                System.currentTimeMillis(), System.currentTimeMillis() - sessionStartTime, deviceInfo, extras
        );
        // A client that throws stops delivery to the clients after it in the list.
        for (LoggerClient loggerClient : loggerClients) {
            loggerClient.onError(errorEvent);
        }
    }

    public final void logEvent(String id, LogExtras logExtras) {
        Intrinsics.checkNotNullParameter(id, "id");
        updateSessionStart(id);
        String string = appIdentifiers.prefs.getString("instance_id", "null");
        Intrinsics.checkNotNull(string);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(id, string,
                System.currentTimeMillis(), System.currentTimeMillis() - sessionStartTime, deviceInfo, logExtras
        );
        for (LoggerClient loggerClient : loggerClients) {
            loggerClient.onEvent(analyticsEvent);
        }
    }

    public final void logEvent(String id) {
        logEvent(id, null);
    }

    public final void log(String id, LogExtras logExtras) {
        logEvent(id, logExtras);
    }

    public final void logError(String id, Throwable error) {
        logError(id, error, null);
    }

    // Starts the session clock on foreground events and resets it on background events.
    public final void updateSessionStart(String id) {
        long startTime;
        if (Intrinsics.areEqual(id, "SYSTEM_APP-OPENED-IN-FOREGROUND")) {
            startTime = System.currentTimeMillis();
        } else if (!Intrinsics.areEqual(id, "SYSTEM_APP-ENTERED-BACKGROUND")) {
            return;
        } else {
            startTime = 0;
        }
        this.sessionStartTime = startTime;
    }

    public final void logWithExtras(LogExtras extras) {
        Intrinsics.checkNotNullParameter(extras, "extras");
        // The extras' toString text becomes the event id, so it also goes through the foreground
        // and background check.
        logEvent(extras.toString(), extras);
    }
}
