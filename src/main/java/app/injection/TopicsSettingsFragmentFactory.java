/*
 * Creates a new TopicsSettingsFragmentInjector for each TopicsSettingsFragment handed to create.
 * It passes the component so the injector can read its shared provider fields, and passes a null
 * builder.
 */
package app.injection;

import no.pririno.newsapp.soldator.TopicsSettingsFragment;

public final class TopicsSettingsFragmentFactory implements dagger.android.AndroidInjector.Factory<TopicsSettingsFragment> {
  public final AppComponent appComponent;

  public TopicsSettingsFragmentFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  @Override
  public dagger.android.AndroidInjector<TopicsSettingsFragment> create(TopicsSettingsFragment instance) {
    return new TopicsSettingsFragmentInjector(appComponent, (TopicsSettingsFragment) instance, null);
  }
}
