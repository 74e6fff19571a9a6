/*
 * Dependency provider that builds the Room database from the application context with no
 * migrations, callbacks or other builder options.
 */
package app.repository.db;

import android.app.Application;

import androidx.room.Room;

import javax.inject.Provider;

import no.pririno.newsapp.repository.database.AppDatabase;

/**
 * Opens the app's Room database (AppDatabase_AmediaDatabase_Impl) in the application's files.
 */
public final class AppDatabaseFactory implements Provider<AppDatabase> {
    public final Provider<Application> applicationProvider;

    public AppDatabaseFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppDatabase get() {
        // Each get() builds a new database object on the same file name, so having one shared
        // instance depends on how this provider is scoped.
        return Room.databaseBuilder(applicationProvider.get(), AppDatabase.AmediaDatabase.class, "amedia-database")
                .build();
    }
}
