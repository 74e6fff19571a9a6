package app.injection;

import no.pririno.newsapp.android.MainActivity;

public final class MainActivityFactory implements e.b.a.a_2 {
  public final AppComponent appComponent;

  public MainActivityFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  /**
   * instance must be a MainActivity; each call makes a new injector.
   */
  @Override
  public e.b.a a(Object instance) {
    return new MainActivityInjector(appComponent, (MainActivity) instance, null);
  }
}
