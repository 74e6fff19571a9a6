package app.logging;

/**
 * Each get() creates a fresh CrashlyticsLogger. Holder shares one factory.
 */
public final class CrashlyticsLoggerFactory implements g.a.a {

    public static final class Holder {

        public static final CrashlyticsLoggerFactory INSTANCE = new CrashlyticsLoggerFactory();
    }

    @Override
    public Object get() {
        return new CrashlyticsLogger();
    }
}
