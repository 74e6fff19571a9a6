/*
 * Declares read-only accessors for app identity, environment, device and locale details, cache
 * size, feature flags, API credentials and endpoints. It holds no state itself, so every value
 * comes from whichever implementation is supplied.
 */
package app.config;

import java.util.Set;

public interface AppConfig {
    String getAppName();

    String getAppVersion();

    String getBuildType();

    String getChannel();

    String getEnvironment();

    String getDeviceId();

    String getUserAgent();

    String getLocale();

    String getPublication();

    int getCacheSizeMb();

    Set<String> getFeatureFlags();

    String getApiKey();

    String getApiBaseUrl();

    // The members AppConfigImpl provides and its readers use
    String getWebsiteUrl();

    String getSportsUrl();

    String getServerUrl();

    Set<String> getAllowedHosts();

    String getAnalyticsKey();

    String getPublicationName();

    int getVersionCode();

    String getApplicationId();

    String getLoginUrl();

    String getReaderAppId();
}
