/*
 * Thin holder that returns the one FirebaseRemoteConfig it was built with, unchanged, with no
 * reading, fetching or caching of its own.
 */
package app.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The app's one remote config: Firebase Remote Config with the defaults of
 * res/xml/remote_config_defaults.xml. Readers call getConfig().getBoolean(key) / getLong(key).
 */
public final class RemoteConfig {
    private final FirebaseRemoteConfig config;

    public RemoteConfig(FirebaseRemoteConfig config) {
        this.config = config;
    }

    public FirebaseRemoteConfig getConfig() {
        return config;
    }
}
