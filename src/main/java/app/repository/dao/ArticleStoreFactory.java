/*
 * Dependency provider that builds a new ArticleStore on each get() over whatever AppDatabase the
 * held provider returns.
 */
package app.repository.dao;

import javax.inject.Provider;

import no.pririno.newsapp.repository.database.AppDatabase;

public final class ArticleStoreFactory implements Provider<ArticleStore> {
    public final Provider<AppDatabase> databaseProvider;

    public ArticleStoreFactory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ArticleStore get() {
        return new ArticleStore(databaseProvider.get());
    }
}
