/*
 * Provider that builds a new FirebaseLogger from the injected Application on each get call.
 */
package app.logging;

import javax.inject.Provider;

import android.app.Application;

public final class FirebaseLoggerFactory implements Provider {

    public final Provider<Application> applicationProvider;

    public FirebaseLoggerFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        // The Application is what FirebaseLogger's constructor uses to obtain its
        // FirebaseAnalytics instance.
        Application application = applicationProvider.get();
        return new FirebaseLogger(application);
    }
}
