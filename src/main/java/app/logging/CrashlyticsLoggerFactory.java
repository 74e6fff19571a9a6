/*
 * Provider that returns a new CrashlyticsLogger on every get call. A single shared factory sits in
 * InstanceHolder.INSTANCE.
 */
package app.logging;

import javax.inject.Provider;

public final class CrashlyticsLoggerFactory implements Provider {

    public static final class InstanceHolder {

        public static final CrashlyticsLoggerFactory INSTANCE = new CrashlyticsLoggerFactory();
    }

    @Override
    public Object get() {
        return new CrashlyticsLogger();
    }
}
