/*
 * Forwards changes of one boolean preference to its PrefsLiveData. It ignores every other key and
 * reads the new value with the owner's default as a fallback.
 */
package app.ui.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PrefsLiveData owner;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (Intrinsics.areEqual(key, owner.key)) {
            owner.setValue(sharedPreferences.getBoolean(key, owner.defaultValue));
        }
    }

    public PrefsChangeListener(PrefsLiveData owner) {
        this.owner = owner;
    }
}
