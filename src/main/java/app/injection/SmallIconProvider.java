/*
 * Returns the ic_stat_name drawable resource id as the DisplayConfig colour value.
 */
package app.injection;

import app.config.DisplayConfig;
import no.nyhetsvarsel.finnmarksposten.R;

public final class SmallIconProvider implements DisplayConfig.Colors {
    @Override
    public int getValue() {
        return R.drawable.ic_stat_name;
    }
}
