/*
 * Holds the app's private preference store and the device's Android ID, both read once from the
 * given Context when the object is built.
 */
package app.identifiers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppIdentifiers {

    public static final Companion Companion = new Companion(null);

    public final SharedPreferences prefs;
    @SuppressLint("HardwareIds")
    public final String androidId;

    public AppIdentifiers(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE. LoggerHub reads its "instance_id" key from this store
        // for every message.
        this.prefs = context.getSharedPreferences("no.nyhetsvarsel.amedia.identifiers", 0);
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // If the system returns null for the Android ID, construction fails here.
        Intrinsics.checkNotNullExpressionValue(string, "getString(context.conten\u2026olver, Secure.ANDROID_ID)");
        this.androidId = string;
    }

    /** prefs under the name the push registration and messaging service read. */
    public SharedPreferences getPreferences() {
        return prefs;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }
    }

}
