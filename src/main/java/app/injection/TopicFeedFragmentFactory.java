/*
 * Creates a new TopicFeedFragmentInjector for each TopicFeedFragment handed to create, passing the
 * component whose provider fields the injector reads.
 */
package app.injection;

import no.pririno.newsapp.soldator.TopicFeedFragment;

public final class TopicFeedFragmentFactory implements dagger.android.AndroidInjector.Factory<TopicFeedFragment> {
  public final AppComponent appComponent;

  public TopicFeedFragmentFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  @Override
  public dagger.android.AndroidInjector<TopicFeedFragment> create(TopicFeedFragment instance) {
    return new TopicFeedFragmentInjector(appComponent, (TopicFeedFragment) instance, null);
  }
}
