/*
 * Supplies AppConfig by building a new AppConfigImpl on each get(); AppComponent wraps INSTANCE in
 * DoubleCheck to keep one.
 */
package app.injection;

import app.config.AppConfig;

public final class AppConfigProvider implements javax.inject.Provider<AppConfig> {
  @Override
  public AppConfig get() {
    return new AppConfigImpl();
  }

  public static final class InstanceHolder {
    public static final AppConfigProvider INSTANCE = new AppConfigProvider();
  }
}
