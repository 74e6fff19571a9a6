package app.injection;

import no.pririno.newsapp.soldator.TopicsSettingsFragment;

public final class TopicsSettingsFragmentFactory implements e.b.a.a_2 {
  public final AppComponent appComponent;

  public TopicsSettingsFragmentFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  /**
   * instance must be a TopicsSettingsFragment, or the cast throws; each call makes a new injector.
   */
  @Override
  public e.b.a a(Object instance) {
    return new TopicsSettingsFragmentInjector(appComponent, (TopicsSettingsFragment) instance, null);
  }
}
