/*
 * Wires the app's object graph. The constructor runs initialize, which assigns one provider per
 * binding, each built from providers assigned before it. Most service bindings are wrapped in
 * DoubleCheck, so the first get() creates the object and later calls return it.
 * inject(AmediaApplication) installs a dispatching injector and forces a few bindings to be
 * created. The per-class injector factories reach the rest of the graph through the public
 * provider fields, so those fields are the state shared between this component and every injector
 * class.
 */
package app.injection;

import android.app.Application;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerCollections;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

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
import app.identifiers.AppIdentifiers;
import app.identifiers.AppIdentifiersFactory;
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
 * Root component: initialize builds every binding once, in dependency order; inject(AmediaApplication)
 * and the injector map hand them out.
 */
public final class AppComponent implements AmediaAppComponent {
  /**
   * Its initializer runs before the constructor body, so initialize and every injector-factory
   * provider receive this same component, never null.
   */
  public final AppComponent self = this;

  /**
   * The eight injector-factory providers from here down are the values of getInjectorMap, one per
   * injectable class. None is wrapped in DoubleCheck, so each get() returns a new factory.
   */
  public Provider<Object> mainActivityFactory;

  public Provider<Object> amediaFirebaseServiceFactory;

  public Provider<Object> webPageFragmentFactory;

  public Provider<Object> myFeedFragmentFactory;

  public Provider<Object> topicFeedFragmentFactory;

  public Provider<Object> topicsSettingsFragmentFactory;

  public Provider<Object> topicsViewModelFactory;

  public Provider<Object> topicDetailFactory;

  /**
   * Holds the remote-config defaults resource id; this same wrapped provider is passed to
   * RemoteConfigProvider.
   */
  public Provider<Integer> remoteConfigDefaultsProvider;

  /**
   * Field names don't follow the bound types; read the generic type. For example,
   * topicRepositoryProvider holds NotificationHelper and pageRepositoryProvider holds ArticleRepository.
   */
  public Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Returns the Application passed to the constructor on every get().
   */
  public Provider<Application> applicationProvider;

  public Provider<DisplayConfig> notificationConfigProvider;

  public Provider<AppConfig> appConfigProvider;

  public Provider<AppLauncher> appLauncherProvider;

  public Provider<UriUtils> uriUtilsProvider;

  public Provider<FlurryLogger> repositoryProvider;

  public Provider<FirebaseLogger> preferencesProvider;

  public Provider<retrofit2.Retrofit> retrofitProvider;

  public Provider<ApiConfig> cacheProvider;

  public Provider<GossipApi> gossipApiProvider;

  public Provider<GossipLogger> sessionProvider;

  public Provider<AppIdentifiers> identifiersProvider;

  public Provider<DeviceInfo> deviceInfoProvider;

  public Provider<LoggerHub> loggerProvider;

  public Provider<ArticleNavigator> articleNavigatorProvider;

  public Provider<FeedRepository> articleRepositoryProvider;

  public Provider<AppDatabase> databaseProvider;

  public Provider<ArticleStore> articleStoreProvider;

  public Provider<TopicRepository> articleDataSourceProvider;

  public Provider<NotificationHelper> topicRepositoryProvider;

  public Provider<PushRegistrationApi> pushRegistrationApiProvider;

  public Provider<FirebasePushRegistrationService> pushRegistrationServiceProvider;

  public Provider<TopicDataSource> topicDataSourceProvider;

  public Provider<ArticleRepository> pageRepositoryProvider;

  public Provider<PrefsStore> prefsStoreProvider;

  public AppComponent(Application application, ComponentBuilder componentBuilder) {

    initialize(application, componentBuilder);
  }

  /**
   * Order matters here. Each factory constructor receives the provider values held at that moment,
   * so passing a field that is assigned further down would hand the factory null. The eight
   * injector-factory providers can come first because they read the component's fields only when
   * an injector is built, after initialize has returned.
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

    // Scoped bindings are wrapped in a caching DoubleCheck provider unless they already are one.
    Provider remoteConfigDefaults = RemoteConfigDefaultsProvider.InstanceHolder.INSTANCE;
    // For example, RemoteConfigDefaultsProvider.INSTANCE is a plain provider, so it is wrapped.
    // Its first get() reads the resource id, and later get() calls return the cached value.
    if (!(remoteConfigDefaults instanceof DoubleCheck)) {
      remoteConfigDefaults = DoubleCheck.provider(remoteConfigDefaults);
    }
    this.remoteConfigDefaultsProvider = remoteConfigDefaults;

    // Receives the wrapped defaults local, the same object stored in remoteConfigDefaultsProvider,
    // so both see one cached id.
    Provider remoteConfig = new RemoteConfigProvider(remoteConfigDefaults);
    if (!(remoteConfig instanceof DoubleCheck)) {
      remoteConfig = DoubleCheck.provider(remoteConfig);
    }
    this.remoteConfigProvider = remoteConfig;

    // Runs after the two remote-config bindings are assigned. A null application throws here with
    // this message before any binding that reads applicationProvider is built.
    Objects.requireNonNull(application, "instance cannot be null");
    this.applicationProvider = InstanceFactory.create(application);

    // The shared INSTANCE is wrapped, so one AppNotificationConfig serves the whole component.
    Provider notificationConfig = NotificationConfigProvider.InstanceHolder.INSTANCE;
    if (!(notificationConfig instanceof DoubleCheck)) {
      notificationConfig = DoubleCheck.provider(notificationConfig);
    }
    this.notificationConfigProvider = notificationConfig;

    // AppConfigProvider.get() builds a new AppConfigImpl on each call. The DoubleCheck keeps the
    // first one for every binding below that takes appConfig.
    Provider appConfig = AppConfigProvider.InstanceHolder.INSTANCE;
    if (!(appConfig instanceof DoubleCheck)) {
      appConfig = DoubleCheck.provider(appConfig);
    }
    this.appConfigProvider = appConfig;

    // The raw Provider cast skips the compiler's generic check on applicationProvider; the same
    // cast recurs for the other Application consumers below.
    Provider appLauncher = new AppLauncherFactory((Provider) applicationProvider, appConfig);
    if (!(appLauncher instanceof DoubleCheck)) {
      appLauncher = DoubleCheck.provider(appLauncher);
    }
    this.appLauncherProvider = appLauncher;

    // Reads the appConfigProvider field, which holds the same object as the appConfig local, so
    // both routes share one AppConfigImpl.
    Provider uriUtils = new UriUtilsFactory(appConfigProvider);
    if (!(uriUtils instanceof DoubleCheck)) {
      uriUtils = DoubleCheck.provider(uriUtils);
    }
    this.uriUtilsProvider = uriUtils;

    // The FlurryLogger and FirebaseLogger bindings are stored without the DoubleCheck wrap used for most
    // others.
    this.repositoryProvider = new FlurryLoggerFactory(applicationProvider, appConfigProvider);
    this.preferencesProvider = new FirebaseLoggerFactory(applicationProvider);

    // This is the Retrofit binding. FeedRepository and PushRegistrationApi below both take
    // retrofitProvider, so they share one cached Retrofit.
    Provider httpClient = new HttpClientFactory(appConfigProvider);
    if (!(httpClient instanceof DoubleCheck)) {
      httpClient = DoubleCheck.provider(httpClient);
    }
    this.retrofitProvider = httpClient;

    // The ApiConfig binding is stored in cacheProvider. GossipApi gets it through the apiConfig
    // local, and the feed and push APIs get it through the field.
    Provider apiConfig = new ApiConfigFactory(appConfigProvider);
    if (!(apiConfig instanceof DoubleCheck)) {
      apiConfig = DoubleCheck.provider(apiConfig);
    }
    this.cacheProvider = apiConfig;

    // Wrapped with DoubleCheck.provider directly, without the instanceof test used elsewhere;
    // GossipApiFactory.create supplies the delegate.
    this.gossipApiProvider = DoubleCheck.provider(GossipApiFactory.create(retrofitProvider, apiConfig));

    // One CrashlyticsLoggerFactory instance is passed to both GossipLoggerFactory and
    // LoggerHubFactory and is stored in no field.
    CrashlyticsLoggerFactory crashlyticsLoggerFactory = CrashlyticsLoggerFactory.InstanceHolder.INSTANCE;
    // Left unwrapped, like the FlurryLogger and FirebaseLogger bindings; it receives the cached
    // GossipApi provider.
    this.sessionProvider = new GossipLoggerFactory(gossipApiProvider, crashlyticsLoggerFactory);

    Provider amediaIdentifiers = new AppIdentifiersFactory((Provider) applicationProvider);
    if (!(amediaIdentifiers instanceof DoubleCheck)) {
      amediaIdentifiers = DoubleCheck.provider(amediaIdentifiers);
    }
    this.identifiersProvider = amediaIdentifiers;

    // Needs both the AppConfig and AppIdentifiers bindings, so it must follow them; LoggerHub
    // below takes this deviceInfo local.
    Provider deviceInfo = new DeviceInfoFactory(appConfigProvider, amediaIdentifiers);
    if (!(deviceInfo instanceof DoubleCheck)) {
      deviceInfo = DoubleCheck.provider(deviceInfo);
    }
    this.deviceInfoProvider = deviceInfo;

    // Every later binding that takes loggerProvider gets this hub, so it must precede
    // them all.
    Provider loggerHub =
        new LoggerHubFactory(
            repositoryProvider,
            preferencesProvider,
            crashlyticsLoggerFactory,
            sessionProvider,
            deviceInfo,
            identifiersProvider);
    if (!(loggerHub instanceof DoubleCheck)) {
      loggerHub = DoubleCheck.provider(loggerHub);
    }
    this.loggerProvider = loggerHub;

    // All six inputs are assigned above; NotificationHelperFactory later reads the resulting
    // articleNavigatorProvider field.
    Provider articleNavigator =
        new ArticleNavigatorFactory(
            (Provider) applicationProvider,
            notificationConfigProvider,
            remoteConfigProvider,
            appLauncherProvider,
            uriUtilsProvider,
            loggerHub);
    if (!(articleNavigator instanceof DoubleCheck)) {
      articleNavigator = DoubleCheck.provider(articleNavigator);
    }
    this.articleNavigatorProvider = articleNavigator;

    // Stored in articleRepositoryProvider. TopicRepository and ArticleRepository both take this
    // field, so they share one FeedRepository.
    Provider feedRepository = new FeedRepositoryFactory(retrofitProvider, cacheProvider);
    if (!(feedRepository instanceof DoubleCheck)) {
      feedRepository = DoubleCheck.provider(feedRepository);
    }
    this.articleRepositoryProvider = feedRepository;

    // Builds one AppDatabase per component; ArticleStoreFactory and TopicDataSourceFactory both
    // read this cached provider.
    Provider database = new AppDatabaseFactory((Provider) applicationProvider);
    if (!(database instanceof DoubleCheck)) {
      database = DoubleCheck.provider(database);
    }
    this.databaseProvider = database;

    // Left unwrapped and kept as a concrete local for TopicRepositoryFactory; articleStoreProvider
    // refers to this same object.
    ArticleStoreFactory articleStoreFactory = new ArticleStoreFactory(database);
    this.articleStoreProvider = articleStoreFactory;

    // Stored in articleDataSourceProvider, which the push registration service and the view-model
    // factories in the activity and fragment injectors read.
    Provider topicRepository =
        new TopicRepositoryFactory(
            articleRepositoryProvider,
            articleStoreFactory,
            loggerProvider);
    if (!(topicRepository instanceof DoubleCheck)) {
      topicRepository = DoubleCheck.provider(topicRepository);
    }
    this.articleDataSourceProvider = topicRepository;

    // Reads articleNavigatorProvider, so it must follow the ArticleNavigator binding.
    Provider notificationHelper =
        new NotificationHelperFactory(
            (Provider) applicationProvider,
            (Provider) articleNavigatorProvider,
            loggerProvider,
            notificationConfigProvider,
            topicRepository);
    if (!(notificationHelper instanceof DoubleCheck)) {
      notificationHelper = DoubleCheck.provider(notificationHelper);
    }
    this.topicRepositoryProvider = notificationHelper;

    Provider pushRegistrationApi = new PushRegistrationApiFactory(retrofitProvider, cacheProvider);
    if (!(pushRegistrationApi instanceof DoubleCheck)) {
      pushRegistrationApi = DoubleCheck.provider(pushRegistrationApi);
    }
    this.pushRegistrationApiProvider = pushRegistrationApi;

    // Needs TopicRepository, so it must follow that binding. inject(AmediaApplication) and the
    // Firebase messaging injector both read this cached instance.
    Provider pushRegistrationService =
        new FirebasePushRegistrationServiceFactory(
            deviceInfoProvider,
            identifiersProvider,
            articleDataSourceProvider,
            pushRegistrationApi,
            loggerProvider);
    if (!(pushRegistrationService instanceof DoubleCheck)) {
      pushRegistrationService = DoubleCheck.provider(pushRegistrationService);
    }
    this.pushRegistrationServiceProvider = pushRegistrationService;

    // Left unwrapped like ArticleStore; the concrete local goes to ArticleRepositoryFactory and is
    // also kept in topicDataSourceProvider.
    TopicDataSourceFactory topicDataSourceFactory = new TopicDataSourceFactory(databaseProvider);
    this.topicDataSourceProvider = topicDataSourceFactory;

    // Stored in pageRepositoryProvider, which the feed and web-page view-model factories read.
    Provider articleRepository =
        new ArticleRepositoryFactory(
            articleRepositoryProvider,
            articleStoreProvider,
            topicDataSourceFactory,
            loggerProvider);
    if (!(articleRepository instanceof DoubleCheck)) {
      articleRepository = DoubleCheck.provider(articleRepository);
    }
    this.pageRepositoryProvider = articleRepository;

    // The PrefsStore binding, read by the MyFeed and TopicFeed fragment injectors.
    Provider prefsStore = new PrefsStoreFactory((Provider) applicationProvider);
    if (!(prefsStore instanceof DoubleCheck)) {
      prefsStore = DoubleCheck.provider(prefsStore);
    }
    this.prefsStoreProvider = prefsStore;
  }

  /**
   * Replaces the application's injector with a freshly built dispatcher on every call.
   */
  @Override
  public void inject(AmediaApplication application) {
    application.injector = getInjectorMap();
    // Both results are discarded. Calling get() makes each DoubleCheck create and cache
    // RemoteConfig and the NotificationHelper now, so later callers receive these same instances.
    remoteConfigProvider.get();
    topicRepositoryProvider.get();
    // The push registration service is cached, so this is the same object the Firebase messaging
    // injector hands out.
    application.pushRegistrationService = pushRegistrationServiceProvider.get();
  }

  /**
   * Builds a new map and DispatchingAndroidInjector on every call. The application and each
   * activity or fragment injector call it, so each gets its own dispatcher over the same eight
   * factory providers.
   */
  public final DispatchingAndroidInjector<Object> getInjectorMap() {
    // The expected size of 8 matches the eight entries, and the linked map keeps insertion order.
    Map map = DaggerCollections.newLinkedHashMapWithExpectedSize(8);
    map.put(MainActivity.class, mainActivityFactory);
    map.put(AmediaFirebaseMessagingService.class, amediaFirebaseServiceFactory);
    map.put(WebPageFragment.class, webPageFragmentFactory);
    map.put(MyFeedFragment.class, myFeedFragmentFactory);
    map.put(TopicFeedFragment.class, topicFeedFragmentFactory);
    map.put(TopicsSettingsFragment.class, topicsSettingsFragmentFactory);
    map.put(TopicSubscriptionViewHolder.class, topicsViewModelFactory);
    map.put(TopicsAdapter.class, topicDetailFactory);
    // With eight entries the map is never empty here, so the unmodifiable view is always taken.
    Map injectorFactories = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    // Dagger's dispatcher also accepts factories keyed by class name. None are registered, so
    // lookups go by class only.
    Map emptyMap = Collections.emptyMap();
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactories, emptyMap);
  }
}
