package app.injection;

import java.util.Set;

import app.config.AppConfig;
import app.main.FeatureFlag;

/**
 * Fixed configuration values; every getter returns a constant except getAllowedHosts.
 */
public final class AppConfigImpl implements AppConfig {

  /**
   * Same Set reference as FeatureFlag.additionalHosts, so changes made through either are seen by
   * both.
   */
  public final Set<String> allowedHosts = FeatureFlag.additionalHosts;

  @Override
  public String getWebsiteUrl() {
    return "https://www.newspaper.example";
  }

  @Override
  public String getAppVersion() {
    return "2.1.15";
  }

  @Override
  public String getSportsUrl() {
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
}
