package app.identifiers;

import android.content.Context;

/**
 * Each get() builds a new AppIdentifiers from the provided Context. Nothing is cached here.
 */
public final class AppIdentifiersFactory implements g.a.a {

    public final g.a.a<Context> contextProvider;

    public AppIdentifiersFactory(g.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        return new AppIdentifiers(context);
    }
}
