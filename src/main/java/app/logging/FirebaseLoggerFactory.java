package app.logging;

import android.app.Application;

/**
 * Each get() creates a FirebaseLogger from the provided Application.
 */
public final class FirebaseLoggerFactory implements g.a.a {

    public final g.a.a<Application> applicationProvider;

    public FirebaseLoggerFactory(g.a.a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        return new FirebaseLogger(application);
    }
}
