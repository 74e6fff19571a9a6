package app.ui.prefs;

import android.content.Context;

public final class PrefsStoreFactory implements g.a.a {
    public final g.a.a<Context> contextProvider;

    /**
     * Each get() builds a new PrefsStore from the provided Context.
     */
    @Override
    public Object get() {
        Context context = contextProvider.get();
        return new PrefsStore(context);
    }

    public PrefsStoreFactory(g.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
