/*
 * Returns the ic_launcher mipmap resource id as the DisplayConfig size value.
 */
package app.injection;

import app.config.DisplayConfig;
import no.nyhetsvarsel.finnmarksposten.R;

public final class LauncherIconProvider implements DisplayConfig.Sizes {
    @Override
    public int getValue() {
        return R.mipmap.ic_launcher;
    }
}
