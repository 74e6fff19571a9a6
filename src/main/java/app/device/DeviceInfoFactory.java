/*
 * Builds a DeviceInfo on every get(), combining the app's configured identity with the Android
 * Build constants.
 */
package app.device;

import android.os.Build;

import app.config.AppConfig;
import app.identifiers.AppIdentifiers;

import javax.inject.Provider;

import no.pririno.newsapp.device.DeviceInfo;

public final class DeviceInfoFactory implements Provider<DeviceInfo> {
    public final Provider<AppConfig> appConfigProvider;
    public final Provider<AppIdentifiers> identifiersProvider;

    public DeviceInfoFactory(Provider<AppConfig> appConfigProvider, Provider<AppIdentifiers> identifiersProvider) {
        this.appConfigProvider = appConfigProvider;
        this.identifiersProvider = identifiersProvider;
    }

    @Override
    public DeviceInfo get() {
        // Read once so that the name, id, version and version code all come from the same
        // AppConfig instance.
        AppConfig config = appConfigProvider.get();
        // The version code is passed as text. The last field joins manufacturer and model with one
        // space, so manufacturer "X" and model "Y" give "X Y".
        return new DeviceInfo(
                config.getPublicationName(),
                config.getApplicationId(),
                config.getAppVersion(),
                String.valueOf(config.getVersionCode()),
                Build.MODEL,
                Build.VERSION.RELEASE,
                "Android",
                Build.MANUFACTURER + " " + Build.MODEL);
    }
}
