/*
 * An immutable value holder: the constructor stores its eight strings as given, with no checks,
 * and each getter returns one of them unchanged. AmediaEvent.data copies every getter into its map
 * under the field's own name, so a new field shows up in logged event data only if it is added
 * there too.
 */
package no.pririno.newsapp.device;

/**
 * The app's and the device's details sent with push registrations and logged events.
 */
public final class DeviceInfo {
    private final String publication;
    private final String bundleId;
    private final String appVersion;
    private final String appBuild;
    private final String deviceModel;
    private final String deviceSystemVersion;
    private final String deviceSystemName;
    private final String deviceModelName;

    /**
     * All parameters are strings, so the order is easy to mix up: publication, bundle id, app
     * version, app build, then the four device values.
     */
    public DeviceInfo(String publication, String bundleId, String appVersion, String appBuild,
            String deviceModel, String deviceSystemVersion, String deviceSystemName, String deviceModelName) {
        this.publication = publication;
        this.bundleId = bundleId;
        this.appVersion = appVersion;
        this.appBuild = appBuild;
        this.deviceModel = deviceModel;
        this.deviceSystemVersion = deviceSystemVersion;
        this.deviceSystemName = deviceSystemName;
        this.deviceModelName = deviceModelName;
    }

    public String getPublication() {
        return publication;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppBuild() {
        return appBuild;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceSystemVersion() {
        return deviceSystemVersion;
    }

    public String getDeviceSystemName() {
        return deviceSystemName;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }
}
