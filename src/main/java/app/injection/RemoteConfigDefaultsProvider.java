/*
 * Supplies the resource id of the remote_config_defaults XML; RemoteConfigProvider receives it
 * through the DoubleCheck-wrapped INSTANCE.
 */
package app.injection;

import no.nyhetsvarsel.finnmarksposten.R;

public final class RemoteConfigDefaultsProvider implements javax.inject.Provider<Integer> {

    @Override
    public Integer get() {
        return R.xml.remote_config_defaults;
    }

    public static final class InstanceHolder {
        public static final RemoteConfigDefaultsProvider INSTANCE = new RemoteConfigDefaultsProvider();
    }
}
