/*
 * Builds a RemoteConfig over the shared FirebaseRemoteConfig instance after starting to store the
 * defaults. It then blocks the calling thread until that store finishes or a deadline passes.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Provider;

/**
 * Builds the RemoteConfig over Firebase Remote Config with the defaults resource supplied by
 * RemoteConfigDefaultsProvider.
 */
public final class RemoteConfigProvider implements Provider<RemoteConfig> {
    public final Provider<Integer> defaultsProvider;

    public RemoteConfigProvider(Provider<Integer> defaultsProvider) {
        this.defaultsProvider = defaultsProvider;
    }

    @Override
    public RemoteConfig get() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // The Integer from defaultsProvider is the resource id handed to setDefaultsAsync.
        Task<Void> defaults = config.setDefaultsAsync(defaultsProvider.get());
        // The first screen reads these flags at once and a read before the defaults are stored gets
        // false: wait for them (they are stored off the main thread, so Tasks.await isn't allowed here).
        long deadline = System.nanoTime() + 5_000_000_000L;
        // Polls every 2 ms for up to 5 seconds. Past the deadline the config is returned anyway,
        // while the defaults may still be being stored.
        while (!defaults.isComplete() && System.nanoTime() < deadline) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, but the flag is set again on the thread so the
                // caller can still see it.
                Thread.currentThread().interrupt();
                break;
            }
        }
        return new RemoteConfig(config);
    }
}
