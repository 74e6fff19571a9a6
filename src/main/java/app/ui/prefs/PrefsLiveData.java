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

    /**
     * Public so the change listener can hand on a new value.
     */
    @Override
    public void setValue(Boolean value) {
        super.setValue(value);
    }

    @Override
    public void onActive() {
        // The current value is set before registering, so observers get a value even if nothing
        // changes afterward.
        setValue(sharedPreferences.getBoolean(key, defaultValue));
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void onInactive() {
        // The listener is unregistered here and registered again in onActive(), so changes made in
        // between are picked up by that read.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
