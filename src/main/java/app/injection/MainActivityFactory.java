/*
 * Turns each MainActivity handed to create into a new MainActivityInjector over this component;
 * MainActivityFactoryProvider builds one such factory per map lookup.
 */
package app.injection;

import no.pririno.newsapp.android.MainActivity;

public final class MainActivityFactory implements dagger.android.AndroidInjector.Factory<MainActivity> {
  public final AppComponent appComponent;

  public MainActivityFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  @Override
  public dagger.android.AndroidInjector<MainActivity> create(MainActivity instance) {
    return new MainActivityInjector(appComponent, (MainActivity) instance, null);
  }
}
