package app.injection;

import no.pririno.newsapp.android.AmediaApplication;

/**
 * AppComponent implements this type and injects AmediaApplication through its inject() method.
 */
public interface AmediaAppComponent extends dagger.android.AndroidInjector<AmediaApplication> {}
