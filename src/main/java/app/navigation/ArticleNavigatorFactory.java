/*
 * Dependency-injection provider that builds an ArticleNavigator from six injected providers. Every
 * get() call asks each provider again and returns a new navigator, which the caller still has to
 * wire with the fragment manager, the selected host and the bottom navigation view.
 */
package app.navigation;

import android.content.Context;

import app.config.DisplayConfig;
import app.logging.LoggerHub;
import app.remoteconfig.RemoteConfig;
import app.system.AppLauncher;
import app.system.UriUtils;

import javax.inject.Provider;

public final class ArticleNavigatorFactory implements Provider<ArticleNavigator> {

  public final Provider<Context> context;
  public final Provider<DisplayConfig> resources;
  public final Provider<RemoteConfig> remoteConfig;
  public final Provider<AppLauncher> eReaderAppUtils;
  public final Provider<UriUtils> uriUtils;
  public final Provider<LoggerHub> logger;

  @Override
  public ArticleNavigator get() {
    return new ArticleNavigator(
      context.get(),
      resources.get(),
      remoteConfig.get(),
      eReaderAppUtils.get(),
      uriUtils.get(),
      logger.get()
    );
  }

  public ArticleNavigatorFactory(
    Provider<Context> context,
    Provider<DisplayConfig> resources,
    Provider<RemoteConfig> remoteConfig,
    Provider<AppLauncher> eReaderAppUtils,
    Provider<UriUtils> uriUtils,
    Provider<LoggerHub> logger
  ) {
    this.context = context;
    this.resources = resources;
    this.remoteConfig = remoteConfig;
    this.eReaderAppUtils = eReaderAppUtils;
    this.uriUtils = uriUtils;
    this.logger = logger;
  }
}
