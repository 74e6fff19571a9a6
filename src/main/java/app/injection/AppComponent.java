package app.injection;

import android.app.Application;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import app.ui.prefs.PrefsStore;
import app.ui.prefs.PrefsStoreFactory;
import app.system.AppLauncher;
import app.common.util.AppLauncherFactory;
import app.system.UriUtils;
import app.common.util.UriUtilsFactory;
import app.config.AppConfig;
import app.config.DisplayConfig;
import app.device.DeviceInfoFactory;
import app.feed.items.TopicSubscriptionViewHolder;
import app.topics.ui.TopicsAdapter;
import app.identifiers.AmediaIdentifiers;
import app.identifiers.AmediaIdentifiersFactory;
import app.logging.CrashlyticsLoggerFactory;
import app.logging.FirebaseLogger;
import app.logging.FirebaseLoggerFactory;
import app.logging.FlurryLogger;
import app.logging.FlurryLoggerFactory;
import app.logging.GossipLogger;
import app.logging.GossipLoggerFactory;
import app.logging.LoggerHub;
import app.di.LoggerHubFactory;
import app.navigation.ArticleNavigator;
import app.navigation.ArticleNavigatorFactory;
import app.network.ApiConfig;
import app.network.ApiConfigFactory;
import app.feed.network.FeedRepository;
import app.feed.network.FeedRepositoryFactory;
import app.network.gossip.GossipApi;
import app.network.gossip.GossipApiFactory;
import app.network.http.HttpClientFactory;
import app.network.push.PushRegistrationApi;
import app.network.push.PushRegistrationApiFactory;
import app.fcm.FirebasePushRegistrationService;
import app.push.FirebasePushRegistrationServiceFactory;
import app.fcm.NotificationHelper;
import app.push.NotificationHelperFactory;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigProvider;
import app.repository.ArticleRepository;
import app.repository.ArticleRepositoryFactory;
import app.repository.TopicRepository;
import app.repository.TopicRepositoryFactory;
import app.repository.dao.ArticleStore;
import app.repository.dao.ArticleStoreFactory;
import app.repository.dao.TopicDataSource;
import app.repository.dao.TopicDataSourceFactory;
import app.repository.db.AppDatabaseFactory;
import no.pririno.newsapp.android.AmediaApplication;
import no.pririno.newsapp.android.MainActivity;
import no.pririno.newsapp.device.DeviceInfo;
import no.pririno.newsapp.fcm.AmediaFirebaseMessagingService;
import no.pririno.newsapp.repository.database.AppDatabase;
import no.pririno.newsapp.soldator.MyFeedFragment;
import no.pririno.newsapp.soldator.TopicFeedFragment;
import no.pririno.newsapp.soldator.TopicsSettingsFragment;
import no.pririno.newsapp.webpage.WebPageFragment;

/**
 * Root component: initialize builds every binding once, in dependency order; a(AmediaApplication)
 * and the injector map hand them out.
 */
public final class AppComponent implements AmediaAppComponent {
  /**
   * Field initializers run before the constructor body, so self is already set when initialize
   * passes it to the factory providers.
   */
  public final AppComponent self = this;

  public g.a.a<Object> mainActivityFactory;

  public g.a.a<Object> amediaFirebaseServiceFactory;

  public g.a.a<Object> webPageFragmentFactory;

  public g.a.a<Object> myFeedFragmentFactory;

  public g.a.a<Object> topicFeedFragmentFactory;

  public g.a.a<Object> topicsSettingsFragmentFactory;

  public g.a.a<Object> topicsViewModelFactory;

  public g.a.a<Object> topicDetailFactory;

  public g.a.a<Integer> remoteConfigDefaultsProvider;

  /**
   * Field names don't follow the bound types; read the generic type. For example,
   * settingsRepositoryProvider holds LoggerHub and dialogDataProvider holds PrefsStore.
   */
  public g.a.a<RemoteConfig> settingsProvider;

  public g.a.a<Application> applicationProvider;

  public g.a.a<DisplayConfig> notificationConfigProvider;

  public g.a.a<AppConfig> appConfigProvider;

  public g.a.a<AppLauncher> networkClientProvider;

  public g.a.a<UriUtils> apiServiceProvider;

  public g.a.a<FlurryLogger> repositoryProvider;

  public g.a.a<FirebaseLogger> preferencesProvider;

  public g.a.a<m.b0> retrofitProvider;

  public g.a.a<ApiConfig> cacheProvider;

  public g.a.a<GossipApi> feedCacheProvider;

  public g.a.a<GossipLogger> sessionProvider;

  public g.a.a<AmediaIdentifiers> connectivityProvider;

  public g.a.a<DeviceInfo> deviceInfoProvider;

  public g.a.a<LoggerHub> settingsRepositoryProvider;

  public g.a.a<ArticleNavigator> webPageViewModelFactory;

  public g.a.a<FeedRepository> articleRepositoryProvider;

  public g.a.a<AppDatabase> databaseInstanceProvider;

  public g.a.a<ArticleStore> feedDaoProvider;

  public g.a.a<TopicRepository> articleDataSourceProvider;

  public g.a.a<NotificationHelper> topicRepositoryProvider;

  public g.a.a<PushRegistrationApi> topicCacheProvider;

  public g.a.a<FirebasePushRegistrationService> deviceRepositoryProvider;

  public g.a.a<TopicDataSource> articleDaoProvider;

  public g.a.a<ArticleRepository> pageRepositoryProvider;

  public g.a.a<PrefsStore> dialogDataProvider;

  /**
   * componentBuilder is only forwarded, and initialize runs here exactly once.
   */
  public AppComponent(Application application, ComponentBuilder componentBuilder) {

    initialize(application, componentBuilder);
  }

  /**
   * Order matters: each constructor below receives a field's current value, which is still null if
   * that binding is assigned later in this method.
   */
  private void initialize(final Application application, final ComponentBuilder componentBuilder) {
    this.mainActivityFactory = new MainActivityFactoryProvider(self);
    this.amediaFirebaseServiceFactory = new AmediaFirebaseServiceFactoryProvider(self);
    this.webPageFragmentFactory = new WebPageFragmentFactoryProvider(self);
    this.myFeedFragmentFactory = new MyFeedFragmentFactoryProvider(self);
    this.topicFeedFragmentFactory = new TopicFeedFragmentFactoryProvider(self);
    this.topicsSettingsFragmentFactory = new TopicsSettingsFragmentFactoryProvider(self);
    this.topicsViewModelFactory = new TopicsViewModelFactoryProvider(self);
    this.topicDetailFactory = new TopicDetailFactoryProvider(self);

    // Scoped bindings are wrapped in a caching e.c.a provider unless they already are one.
    g.a.a remoteConfigDefaults = RemoteConfigDefaultsProvider.InstanceHolder.INSTANCE;
    Object uninitialized = e.c.a.c;
    if (!(remoteConfigDefaults instanceof e.c.a)) {
      remoteConfigDefaults = new e.c.a<>(remoteConfigDefaults);
    }
    this.remoteConfigDefaultsProvider = remoteConfigDefaults;

    g.a.a remoteConfig = new RemoteConfigProvider(remoteConfigDefaults);
    if (!(remoteConfig instanceof e.c.a)) {
      remoteConfig = new e.c.a<>(remoteConfig);
    }
    this.settingsProvider = remoteConfig;

    // A null application throws NullPointerException with this message, and construction fails.
    Objects.requireNonNull(application, "instance cannot be null");
    this.applicationProvider = new e.c.b(application);

    g.a.a notificationConfig = NotificationConfigProvider.InstanceHolder.INSTANCE;
    if (!(notificationConfig instanceof e.c.a)) {
      notificationConfig = new e.c.a<>(notificationConfig);
    }
    this.notificationConfigProvider = notificationConfig;

    g.a.a appConfig = AppConfigProvider.InstanceHolder.INSTANCE;
    if (!(appConfig instanceof e.c.a)) {
      appConfig = new e.c.a<>(appConfig);
    }
    this.appConfigProvider = appConfig;

    // Needs applicationProvider and appConfig, both assigned above.
    g.a.a appLauncher = new AppLauncherFactory((g.a.a) applicationProvider, appConfig);
    if (!(appLauncher instanceof e.c.a)) {
      appLauncher = new e.c.a<>(appLauncher);
    }
    this.networkClientProvider = appLauncher;

    // From here on, the appConfigProvider field and the appConfig local refer to the same object.
    g.a.a uriUtils = new UriUtilsFactory(appConfigProvider);
    if (!(uriUtils instanceof e.c.a)) {
      uriUtils = new e.c.a<>(uriUtils);
    }
    this.apiServiceProvider = uriUtils;

    // The FlurryLogger and FirebaseLogger bindings are stored without the e.c.a wrap used for most
    // others.
    this.repositoryProvider = new FlurryLoggerFactory(applicationProvider, appConfigProvider);
    this.preferencesProvider = new FirebaseLoggerFactory(applicationProvider);

    g.a.a httpClient = new HttpClientFactory(appConfigProvider);
    if (!(httpClient instanceof e.c.a)) {
      httpClient = new e.c.a<>(httpClient);
    }
    this.retrofitProvider = httpClient;

    g.a.a apiConfig = new ApiConfigFactory(appConfigProvider);
    if (!(apiConfig instanceof e.c.a)) {
      apiConfig = new e.c.a<>(apiConfig);
    }
    this.cacheProvider = apiConfig;

    // Built from retrofitProvider and apiConfig, so it must come after both.
    this.feedCacheProvider = e.c.a.b(GossipApiFactory.create(retrofitProvider, apiConfig));

    // One instance is shared by the GossipLogger and LoggerHub factories.
    CrashlyticsLoggerFactory crashlyticsLoggerFactory = CrashlyticsLoggerFactory.InstanceHolder.INSTANCE;
    this.sessionProvider = new GossipLoggerFactory(feedCacheProvider, crashlyticsLoggerFactory);

    g.a.a amediaIdentifiers = new AmediaIdentifiersFactory((g.a.a) applicationProvider);
    if (!(amediaIdentifiers instanceof e.c.a)) {
      amediaIdentifiers = new e.c.a<>(amediaIdentifiers);
    }
    this.connectivityProvider = amediaIdentifiers;

    g.a.a deviceInfo = new DeviceInfoFactory(appConfigProvider, amediaIdentifiers);
    if (!(deviceInfo instanceof e.c.a)) {
      deviceInfo = new e.c.a<>(deviceInfo);
    }
    this.deviceInfoProvider = deviceInfo;

    // Every later binding that takes settingsRepositoryProvider gets this hub, so it must precede
    // them all.
    g.a.a loggerHub =
        new LoggerHubFactory(
            repositoryProvider,
            preferencesProvider,
            crashlyticsLoggerFactory,
            sessionProvider,
            deviceInfo,
            connectivityProvider);
    if (!(loggerHub instanceof e.c.a)) {
      loggerHub = new e.c.a<>(loggerHub);
    }
    this.settingsRepositoryProvider = loggerHub;

    // All six inputs are assigned above; NotificationHelperFactory later reads the resulting
    // webPageViewModelFactory field.
    g.a.a articleNavigator =
        new ArticleNavigatorFactory(
            (g.a.a) applicationProvider,
            notificationConfigProvider,
            settingsProvider,
            networkClientProvider,
            apiServiceProvider,
            loggerHub);
    if (!(articleNavigator instanceof e.c.a)) {
      articleNavigator = new e.c.a<>(articleNavigator);
    }
    this.webPageViewModelFactory = articleNavigator;

    g.a.a feedRepository = new FeedRepositoryFactory(retrofitProvider, cacheProvider);
    if (!(feedRepository instanceof e.c.a)) {
      feedRepository = new e.c.a<>(feedRepository);
    }
    this.articleRepositoryProvider = feedRepository;

    g.a.a database = new AppDatabaseFactory((g.a.a) applicationProvider);
    if (!(database instanceof e.c.a)) {
      database = new e.c.a<>(database);
    }
    this.databaseInstanceProvider = database;

    // Left unwrapped and kept as a concrete local for TopicRepositoryFactory; feedDaoProvider
    // refers to this same object.
    ArticleStoreFactory articleStoreFactory = new ArticleStoreFactory(database);
    this.feedDaoProvider = articleStoreFactory;

    g.a.a topicRepository =
        new TopicRepositoryFactory(
            articleRepositoryProvider,
            articleStoreFactory,
            settingsRepositoryProvider);
    if (!(topicRepository instanceof e.c.a)) {
      topicRepository = new e.c.a<>(topicRepository);
    }
    this.articleDataSourceProvider = topicRepository;

    // Reads webPageViewModelFactory, so it must follow the ArticleNavigator binding.
    g.a.a notificationHelper =
        new NotificationHelperFactory(
            (g.a.a) applicationProvider,
            (g.a.a) webPageViewModelFactory,
            settingsRepositoryProvider,
            notificationConfigProvider,
            topicRepository);
    if (!(notificationHelper instanceof e.c.a)) {
      notificationHelper = new e.c.a<>(notificationHelper);
    }
    this.topicRepositoryProvider = notificationHelper;

    g.a.a pushRegistrationApi = new PushRegistrationApiFactory(retrofitProvider, cacheProvider);
    if (!(pushRegistrationApi instanceof e.c.a)) {
      pushRegistrationApi = new e.c.a<>(pushRegistrationApi);
    }
    this.topicCacheProvider = pushRegistrationApi;

    // Placing this above the topic repository would pass a null articleDataSourceProvider.
    g.a.a pushRegistrationService =
        new FirebasePushRegistrationServiceFactory(
            deviceInfoProvider,
            connectivityProvider,
            articleDataSourceProvider,
            pushRegistrationApi,
            settingsRepositoryProvider);
    if (!(pushRegistrationService instanceof e.c.a)) {
      pushRegistrationService = new e.c.a<>(pushRegistrationService);
    }
    this.deviceRepositoryProvider = pushRegistrationService;

    // Unwrapped like the article store; ArticleRepositoryFactory below needs it.
    TopicDataSourceFactory topicDataSourceFactory = new TopicDataSourceFactory(databaseInstanceProvider);
    this.articleDaoProvider = topicDataSourceFactory;

    // Takes the FeedRepository held in articleRepositoryProvider, the ArticleStore and
    // TopicDataSource bindings, and the logger hub.
    g.a.a articleRepository =
        new ArticleRepositoryFactory(
            articleRepositoryProvider,
            feedDaoProvider,
            topicDataSourceFactory,
            settingsRepositoryProvider);
    if (!(articleRepository instanceof e.c.a)) {
      articleRepository = new e.c.a<>(articleRepository);
    }
    this.pageRepositoryProvider = articleRepository;

    g.a.a prefsStore = new PrefsStoreFactory((g.a.a) applicationProvider);
    if (!(prefsStore instanceof e.c.a)) {
      prefsStore = new e.c.a<>(prefsStore);
    }
    this.dialogDataProvider = prefsStore;
  }

  @Override
  public void a(AmediaApplication application) {
    // The application receives a freshly built injector map.
    application.injector = getInjectorMap();
    settingsProvider.get();
    topicRepositoryProvider.get();
    // Besides the injector map, this is the only field set on the application.
    application.pushRegistrationService = deviceRepositoryProvider.get();
  }

  /**
   * Builds a new unmodifiable map on every call; all maps share the same component providers.
   */
  public final e.b.c_2<Object> getInjectorMap() {
    // Eight entries follow, matching the 8 passed here.
    Map map = d.d.a.c.a.t0(8);
    // Each class key must pair with the provider whose factory casts to that class, or injection
    // throws ClassCastException.
    map.put(MainActivity.class, mainActivityFactory);
    map.put(AmediaFirebaseMessagingService.class, amediaFirebaseServiceFactory);
    map.put(WebPageFragment.class, webPageFragmentFactory);
    map.put(MyFeedFragment.class, myFeedFragmentFactory);
    map.put(TopicFeedFragment.class, topicFeedFragmentFactory);
    map.put(TopicsSettingsFragment.class, topicsSettingsFragmentFactory);
    map.put(TopicSubscriptionViewHolder.class, topicsViewModelFactory);
    map.put(TopicsAdapter.class, topicDetailFactory);
    Map injectorFactories = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    Map emptyMap = Collections.emptyMap();
    return new e.b.c_2<>(injectorFactories, emptyMap);
  }
}
