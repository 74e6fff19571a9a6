package app.ui.prefs;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

/**
 * LiveData for a boolean preference that follows its changes while active.
 */
public final class PrefsLiveData extends LiveData<Boolean> {
    public final SharedPreferences sharedPreferences;
    public final String key;
    public final boolean defaultValue;
    /**
     * The listener is kept in a field because SharedPreferences holds registered listeners weakly,
     * so a local would be collected.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public PrefsLiveData(SharedPreferences sharedPreferences, String key, boolean defaultValue) {
        this.sharedPreferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
        listener = new PrefsChangeListener(this);
    }

    @Override
    public void h() {
        // The current value is set before registering, so observers get a value even if nothing
        // changes afterward.
        l(sharedPreferences.getBoolean(key, defaultValue));
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void i() {
        // The listener is unregistered here and registered again in h(), so changes made in
        // between are picked up by that read.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
