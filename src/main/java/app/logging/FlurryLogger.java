/*
 * Logging client for Flurry. The constructor sets the app version and starts the Flurry agent with
 * the analytics key. onEvent reshapes a copy of each event's data into at most ten parameters
 * before logging it, so the event's own map is left unchanged. onError forwards the error's id,
 * message and throwable.
 */
package app.logging;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import api.logging.AnalyticsEvent;
import api.logging.ErrorEvent;
import app.config.AppConfig;

public final class FlurryLogger implements LoggerClient {

    public FlurryLogger(Application application, AppConfig flavorBuildConfig) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(flavorBuildConfig, "flavorBuildConfig");
        String versionName = flavorBuildConfig.getAppVersion();
        FlurryAgent.setVersionName(versionName);
        String analyticsKey = flavorBuildConfig.getAnalyticsKey();
        // TextUtils.isEmpty is true for null or "", so a missing key throws
        // IllegalArgumentException here. That makes FlurryLoggerFactory.get, and with it
        // LoggerHubFactory.get, fail.
        if (TextUtils.isEmpty(analyticsKey)) {
            throw new IllegalArgumentException("API key not specified");
        }
        // Flurry's own log output is limited to errors, and Flurry does not capture uncaught
        // exceptions.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withLogLevel(Log.ERROR)
                .withCaptureUncaughtExceptions(false)
                .build(application, analyticsKey);
    }

    @Override
    public void onEvent(AnalyticsEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // toMutableMap returns a LinkedHashMap copy in the original key order; the casts below and
        // the trimming loop rely on that type and order.
        Map<String, String> data = MapsKt.toMutableMap(event.getData());
        data.remove("deviceModel");
        data.remove("deviceSystemName");
        data.remove("bundleId");
        data.remove("publication");
        if (data.containsKey("appVersion")) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) data;
            // Example: appVersion "5.2" and appBuild "310" become appVersion "5.2 (310)", and
            // appBuild is removed. If appBuild is absent, the result is "5.2 (null)".
            String format = String.format("%s (%s)",
                    Arrays.copyOf(new Object[]{
                            linkedHashMap.get("appVersion"), linkedHashMap.get("appBuild")
                    }, 2)
            );
            data.put("appVersion", format);
            data.remove("appBuild");
        }
        if (data.containsKey("deviceSystemVersion")) {
            Object systemVersion = ((LinkedHashMap) data).get("deviceSystemVersion");
            Intrinsics.checkNotNull(systemVersion);
            // Keeps the trimmed text before the first "(": "13 (API 33)" becomes "13". A value
            // without "(" is only trimmed.
            String trimmedSystemVersion = StringsKt.trim(StringsKt.substringBefore((String) systemVersion, "(", (String) systemVersion)).toString();
            data.put("deviceSystemVersion", trimmedSystemVersion);
        }
        if (data.containsKey("deviceModelName")) {
            Object modelName = ((LinkedHashMap) data).get("deviceModelName");
            Intrinsics.checkNotNull(modelName);
            String trimmedModelName = StringsKt.trim(StringsKt.substringBefore((String) modelName, "(", (String) modelName)).toString();
            data.put("deviceModelName", trimmedModelName);
        }
        // Drop the last key until at most 10 parameters remain.
        while (data.size() > 10) {
            // A LinkedHashMap keySet is not a List, so the iterator branch runs and walks to the
            // last key in insertion order. Re-put keys such as appVersion keep their original
            // place. Example: 13 entries lose their last three keys, one per pass.
            Iterable<String> keys = ((LinkedHashMap) data).keySet();
            Object key;
            if (!(keys instanceof List)) {
                Iterator<String> it = keys.iterator();
                if (it.hasNext()) {
                    do {
                        key = it.next();
                    } while (it.hasNext());
                } else {
                    throw new NoSuchElementException("Collection is empty.");
                }
            } else {
                key = CollectionsKt.last((List) keys);
            }
            ((LinkedHashMap) data).remove(key);
        }
        String eventId = event.getId();
        // Events are passed on only from API 16 on. Otherwise they are dropped without a
        // log.
        // A null id is logged and the event dropped, not thrown.
        FlurryAgent.logEvent(eventId, data);
    }

    @Override
    public void onError(ErrorEvent error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // Only these three fields reach Flurry; the ErrorEvent's device info and extras are not
        // sent.
        FlurryAgent.onError(error.getId(), error.getMessage(), error.getThrowable());
    }

}
