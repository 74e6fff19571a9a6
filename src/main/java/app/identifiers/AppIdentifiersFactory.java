/*
 * Provider that builds a new AppIdentifiers from the injected Context on each get call, so each
 * call re-reads the preferences and the Android ID.
 */
package app.identifiers;

import android.content.Context;

public final class AppIdentifiersFactory implements javax.inject.Provider {

    public final javax.inject.Provider<Context> contextProvider;

    public AppIdentifiersFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        return new AppIdentifiers(context);
    }
}
