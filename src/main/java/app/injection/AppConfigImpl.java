package app.injection;

import java.util.Locale;
import java.util.Set;

import app.config.AppConfig;
import app.main.FeatureFlag;

/**
 * Fixed configuration values; every getter returns a constant except getAllowedHosts.
 * The server setting (system property newsapp.server), when set, gives the site and API URLs instead.
 */
public final class AppConfigImpl implements AppConfig {

  /**
   * Same Set reference as FeatureFlag.additionalHosts, so changes made through either are seen by
   * both.
   */
  public final Set<String> allowedHosts = FeatureFlag.additionalHosts;

  @Override
  public String getWebsiteUrl() {
    if (server() != null) {
      return server() + "/";
    }
    return "https://www.newspaper.example";
  }

  @Override
  public String getAppVersion() {
    return "2.1.15";
  }

  @Override
  public String getSportsUrl() {
    if (server() != null) {
      return otherLoopbackHost(server()) + "/sport/?publication=www.newspaper.example";
    }
    return "https://www.sportsfeed.example/?publication=www.newspaper.example";
  }

  @Override
  public String getServerUrl() {
    return "http://203.0.113.10";
  }

  @Override
  public Set<String> getAllowedHosts() {
    // Returns that shared reference itself, not a copy.
    return allowedHosts;
  }

  @Override
  public String getAnalyticsKey() {
    return "YOUR_ANALYTICS_KEY";
  }

  @Override
  public String getPublicationName() {
    return "newspaper";
  }

  @Override
  public int getVersionCode() {
    return 2000000155;
  }

  @Override
  public String getEnvironment() {
    return "production";
  }

  @Override
  public String getApplicationId() {
    return "com.example.newspaper";
  }

  @Override
  public String getApiBaseUrl() {
    if (server() != null) {
      return server();
    }
    return "https://mobile-api.example";
  }

  @Override
  public String getLoginUrl() {
    return "https://www.login.example";
  }

  @Override
  public String getReaderAppId() {
    return "com.example.newspaper.reader";
  }

  /**
   * The server setting (system property newsapp.server, e.g. http://127.0.0.1:8765); when it is set
   * the front page, the sport page and the APIs are served from there.
   */
  private static String server() {
    String server = System.getProperty("newsapp.server");
    return server == null || server.isEmpty() ? null : server;
  }

  /** The sport site is another host than the front page: the other loopback name of the server. */
  private static String otherLoopbackHost(String server) {
    return server.contains("127.0.0.1") ? server.replace("127.0.0.1", "localhost") : server.replace("localhost", "127.0.0.1");
  }

  // The members of AppConfig, read under these names

  @Override
  public String getAppName() {
    return getPublicationName();
  }

  @Override
  public String getBuildType() {
    return "release";
  }

  /** Comma-separated package names of the news-reader apps. */
  @Override
  public String getChannel() {
    return getReaderAppId();
  }

  /** The fixed configuration holds no device id (AppIdentifiers reads the device's own). */
  @Override
  public String getDeviceId() {
    return null;
  }

  /** The flavour value WebPageFragment puts in "pushvarslings-app/<value> (android)". */
  @Override
  public String getUserAgent() {
    return getPublicationName();
  }

  /** The device's locale, e.g. "nb_NO". */
  @Override
  public String getLocale() {
    return Locale.getDefault().toString();
  }

  @Override
  public String getPublication() {
    return getPublicationName();
  }

  @Override
  public int getCacheSizeMb() {
    return 10;
  }

  @Override
  public Set<String> getFeatureFlags() {
    return allowedHosts;
  }

  /** The key the app sends to the feed, push and logging APIs (ApiConfig's tokens). */
  @Override
  public String getApiKey() {
    return "stub-api-key";
  }
}
