/*
 * Creates a new MyFeedFragmentInjector for each MyFeedFragment handed to create, giving it the
 * component whose provider fields the injector reads.
 */
package app.injection;

import no.pririno.newsapp.soldator.MyFeedFragment;

public final class MyFeedFragmentFactory implements dagger.android.AndroidInjector.Factory<MyFeedFragment> {
  public final AppComponent appComponent;

  public MyFeedFragmentFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  @Override
  public dagger.android.AndroidInjector<MyFeedFragment> create(MyFeedFragment instance) {
    return new MyFeedFragmentInjector(appComponent, (MyFeedFragment) instance, null);
  }
}
