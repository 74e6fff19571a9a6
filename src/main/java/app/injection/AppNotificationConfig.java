/*
 * Gives notification display settings: getSizes returns the launcher icon provider and getColors
 * the ic_stat_name icon provider, each made once per config.
 */
package app.injection;

import app.config.DisplayConfig;

public final class AppNotificationConfig implements DisplayConfig {

    public final SmallIconProvider smallIconProvider = new SmallIconProvider();
    public final LauncherIconProvider launcherIconProvider = new LauncherIconProvider();

    @Override
    public DisplayConfig.Sizes getSizes() {
        return launcherIconProvider;
    }

    @Override
    public DisplayConfig.Colors getColors() {
        return smallIconProvider;
    }
}
