/*
 * Creates a separate injector for each WebPageFragment, all sharing the one app component.
 */
package app.injection;

import dagger.android.AndroidInjector;
import no.pririno.newsapp.webpage.WebPageFragment;

public final class WebPageFragmentFactory implements AndroidInjector.Factory<WebPageFragment> {
  public final AppComponent appComponent;

  public WebPageFragmentFactory(AppComponent appComponent, ComponentBuilder componentBuilder) {
    this.appComponent = appComponent;
  }

  @Override
  public AndroidInjector<WebPageFragment> create(WebPageFragment instance) {
    // A new injector is made per fragment, and the builder argument is not passed on.
    return new WebPageFragmentInjector(appComponent, instance, null);
  }
}
