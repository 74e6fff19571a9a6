/*
 * Supplies DisplayConfig as a new AppNotificationConfig on each get(); AppComponent wraps the
 * shared INSTANCE so one config is reused.
 */
package app.injection;

import app.config.DisplayConfig;

public final class NotificationConfigProvider implements javax.inject.Provider<DisplayConfig> {

    @Override
    public DisplayConfig get() {
        return new AppNotificationConfig();
    }

    public static final class InstanceHolder {
        public static final NotificationConfigProvider INSTANCE = new NotificationConfigProvider();
    }
}
