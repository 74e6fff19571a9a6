/*
 * A Robolectric lifecycle plugin whose one hook writes a fixed value, so every test's application
 * sees the same ANDROID_ID.
 */
package no.pririno.newsapp;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * A device always has a Settings.Secure ANDROID_ID, Robolectric's host has none: set one before the
 * application is created (AppIdentifiers reads it in AmediaApplication.onCreate).
 */
public final class AndroidIdPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }
}
