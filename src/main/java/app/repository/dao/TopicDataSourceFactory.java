/*
 * Dependency provider that builds a new TopicDataSource on every get() over the held database
 * provider's result; nothing is cached here.
 */
package app.repository.dao;

import javax.inject.Provider;

import no.pririno.newsapp.repository.database.AppDatabase;

public final class TopicDataSourceFactory implements Provider<TopicDataSource> {
    public final Provider<AppDatabase> databaseProvider;

    public TopicDataSourceFactory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public TopicDataSource get() {
        return new TopicDataSource(databaseProvider.get());
    }
}
