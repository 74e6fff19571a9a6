/*
 * Provider that builds a new PrefsStore from the supplied Context on each get(), and the raw
 * Provider type makes the return type Object.
 */
package app.ui.prefs;

import android.content.Context;

public final class PrefsStoreFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;

    @Override
    public Object get() {
        Context context = contextProvider.get();
        return new PrefsStore(context);
    }

    public PrefsStoreFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
