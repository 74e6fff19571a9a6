/*
 * Routes article links, deep links and topic requests to the tabs of a bottom-navigation screen,
 * each tab backed by one navigation graph from navGraphIds (home, news and sport, in that order).
 * The hosting screen must first set fragmentManager, selectedNavHostFragment and the
 * bottomNavigationView reference, because most methods read them without checking them for null.
 * Links are sorted by host: only a link on the sport host goes to the sport graph, and every other
 * link goes to home. handleDeepLink drives the live UI, while createPendingIntent builds a back
 * stack for a notification tap.
 */
package app.navigation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.config.DisplayConfig;
import app.dialog.ConfirmDialogFragment;
import app.logging.LoggerHub;
import app.remoteconfig.RemoteConfig;
import app.system.AppLauncher;
import app.system.UriUtils;
import app.soldator.viewmodel.TopicArgs;
import app.ui.nav.NavigationHelper;
import app.webpage.WebPageArgs;
import app.webpage.binding.WebPageBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import no.pririno.newsapp.api.logging.LogExtras;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.nyhetsvarsel.finnmarksposten.R;

/**
 * Bottom navigation item ids equal the navigation graph resource ids, so one id both selects a tab
 * and names its graph.
 */
public final class ArticleNavigator implements NavigationHelper {

  public static final Companion Companion = new Companion();

  private static final String LOGGING_EXTRAS = "logging_extras";
  private static final String KEY_NAVGRAPH = "navigation_start_graph";

  public FragmentManager fragmentManager;

  public LiveData<NavHostFragment> selectedNavHostFragment;

  public WeakReference<BottomNavigationView> bottomNavigationView;

  public final Context context;
  public final DisplayConfig resources;
  public final RemoteConfig remoteConfig;
  public final AppLauncher eReaderAppUtils;
  public final UriUtils uriUtils;
  public final LoggerHub logger;

  public final List<Integer> navGraphIds;

  // Start arguments for the navigation graph of a tab
  public final Function1<Integer, Bundle> argsFactory;

  public ArticleNavigator(
    Context context,
    DisplayConfig resources,
    RemoteConfig remoteConfig,
    AppLauncher eReaderAppUtils,
    UriUtils uriUtils,
    LoggerHub logger
  ) {
    this.context = context;
    this.resources = resources;
    this.remoteConfig = remoteConfig;
    this.eReaderAppUtils = eReaderAppUtils;
    this.uriUtils = uriUtils;
    this.logger = logger;
    this.navGraphIds = Arrays.asList(
      R.navigation.nav_graph_home, R.navigation.nav_graph_feed, R.navigation.nav_graph_sport
    );
    // For the home and sport graphs this gives the start web page's arguments; for the news graph
    // it gives null, so that graph starts without any arguments.
    this.argsFactory = navGraphId -> {
      if (navGraphId.intValue() == navGraphIds.get(0).intValue()) {
        return new WebPageArgs(uriUtils.getHomeUrl(), null, true, false).build();
      }
      if (navGraphId.intValue() == navGraphIds.get(2).intValue()) {
        return new WebPageArgs(uriUtils.getSportPageUrl(), null, true, false).build();
      }
      return null;
    };
  }

  /**
   * This returns false when the view has been garbage collected. The reference field itself must
   * already be set, or the call throws.
   */
  public final boolean isNewsTabSelected() {
    BottomNavigationView view = bottomNavigationView.get();
    return view != null && view.getSelectedItemId() == navGraphIds.get(1);
  }

  @Override
  public void setupToolbar(Toolbar toolbar) {
    // This throws if no NavHostFragment is selected yet, so it must run after the tabs are set up.
    NavController navController =
      Objects.requireNonNull(selectedNavHostFragment.getValue()).getNavController();
    AppBarConfiguration appBarConfiguration =
      new AppBarConfiguration.Builder(navController.getGraph()).build();
    NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);
  }

  public void selectNewsTab() {
    if (!isNewsTabSelected()) {
      BottomNavigationView view = bottomNavigationView.get();
      if (view != null) {
        view.setSelectedItemId(navGraphIds.get(1));
      }
    }
  }

  @Override
  public void handleDeepLink(Uri uri) {
    // On the news tab the link is pushed as a new web page on top of the current stack. The flags
    // differ from the start pages' arguments.
    if (isNewsTabSelected()) {
      NavHostFragment navHostFragment = selectedNavHostFragment.getValue();
      if (navHostFragment != null) {
        navHostFragment.getNavController().navigate(
          R.id.nav_graph_web_page,
          new WebPageArgs(uri.toString(), null, false, false).build()
        );
      }
      return;
    }
    // other tab is selected
    int selectedTabId = tabIndexFor(uri);
    BottomNavigationView currentView = bottomNavigationView.get();
    if (currentView == null || currentView.getSelectedItemId() != selectedTabId) {
      BottomNavigationView view = bottomNavigationView.get();
      if (view != null) {
        view.setSelectedItemId(selectedTabId);
      }
    }

    // Rather than navigating, the URL is loaded into the WebView that is already showing. If the
    // top fragment is not a WebPageFragment, nothing is loaded.
    Fragment primaryFragment = null;
    NavHostFragment navHostFragment = selectedNavHostFragment.getValue();
    if (navHostFragment != null) {
      FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
      if (childFragmentManager != null) {
        primaryFragment = childFragmentManager.getPrimaryNavigationFragment();
      }
    }
    if (primaryFragment instanceof WebPageFragment) {
      String url = uri.toString();
      WebPageBinding binding = ((WebPageFragment) primaryFragment).getBinding();
      // This throws if the fragment's view binding is gone, for example after its view was
      // destroyed.
      Objects.requireNonNull(binding);
      binding.webView.loadUrl(url);
    }
  }

  @Override
  public PendingIntent createPendingIntent(
    Context context,
    String articleUrl,
    Map<String, String> loggingExtras
  ) {
    // When this remote flag is on, every article opens in the news graph and no internal domains
    // are passed.
    boolean isOfficialVarslingssenteretUrl =
      remoteConfig.getConfig().getBoolean("is_tab_varslingssenteret_enabled");
    Uri uri = Uri.parse(articleUrl);

    int navGraphId = isOfficialVarslingssenteretUrl ? navGraphIds.get(1)
      : tabIndexFor(uri);

    // When the flag is off, the single internal domain is the string form of the site's base Uri
    // (main or sport, chosen as in tabIndexFor), not just the host.
    String[] internalDomains = isOfficialVarslingssenteretUrl ? null
      : new String[]{externalHost(uri).toString()};

    Bundle arguments = new Bundle();
    Bundle startArguments = new Bundle();
    startArguments.putInt(KEY_NAVGRAPH, navGraphId);
    Bundle graphArguments = argsFactory.invoke(navGraphId);
    if (graphArguments != null) {
      startArguments.putAll(graphArguments);
    }
    // The article's WebPageArgs are added after the start arguments, so any shared key takes the
    // article's value. For example, a sport-host link keeps navigation_start_graph equal to the
    // sport graph id, but its URL replaces the sport page URL.
    arguments.putAll(startArguments);
    arguments.putAll(
      new WebPageArgs(articleUrl, internalDomains, true, true).build()
    );
    if (loggingExtras != null) {
      // The map is copied into a LinkedHashMap so that it can be stored as a Serializable.
      arguments.putSerializable(LOGGING_EXTRAS, new LinkedHashMap<>(loggingExtras));
    }

    // The graph (its id is its resource id) takes the start page's arguments and the web page the
    // article's; the arguments all destinations share carry the start graph for MainActivity.
    return new NavDeepLinkBuilder(context == null ? this.context : context)
      .setGraph(navGraphId)
      .setDestination(navGraphId, startArguments)
      .addDestination(R.id.nav_graph_web_page, arguments)
      .setArguments(startArguments)
      .createPendingIntent();
  }

  @Override
  public void openUri(Context context, Uri uri) {
    // A link that no app can open is only logged; the caller gets no error.
    try {
      (context == null ? this.context : context)
        .startActivity(new Intent(Intent.ACTION_VIEW, uri));
    } catch (ActivityNotFoundException exception) {
      logger.logError(
        "ERROR_ACTIVITY_NOT_FOUND_TO_HANDLE_LINK", exception,
        LogExtras.Companion.createErrorExtras("url: " + uri)
      );
    }
  }

  public final void openExternalArticle(String packageName) {
    // The first branch that matches wins: the remote flag opens the web link, then an installed
    // reader app is launched, and only otherwise is the install dialog shown.
    if (remoteConfig.getConfig().getBoolean("is_eavis_app_weburl")) {
      String url = uriUtils.getEAvisWebLink();
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that is
      // not an Activity.
      if (!(eReaderAppUtils.getContext() instanceof Activity)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      eReaderAppUtils.getContext().startActivity(intent);
    } else if (eReaderAppUtils.isPackageInstalled(packageName)) {
      eReaderAppUtils.launchApp(packageName);
    } else /* GP app is not installed */ {
      ConfirmDialogFragment dialog = ConfirmDialogFragment.Companion.create(
        R.string.install_reader_title,
        R.string.install_reader_message,
        R.string.install_reader_button_positive,
        R.string.install_reader_button_negative,
        resources.getSizes().getValue()
      );
      // fragmentManager must be set before this point. The callback is attached after show(), and
      // it is read only when the user confirms.
      dialog.show(fragmentManager, "install_info_dialog");

      dialog.setCallback(new ConfirmDialogFragment.Callback() {
        @Override
        public void onConfirm() {
          // openPlayStorePage returning false means the store page could not be opened, so the
          // user gets a toast and the failure is logged.
          if (!eReaderAppUtils.openPlayStorePage(packageName)) {
            int errorMessageId = R.string.google_play_not_installed;
            Toast.makeText(dialog.getContext(), errorMessageId, Toast.LENGTH_SHORT).show();
            logger.logError(
              "ERROR_GOOGLE_PLAY_NOT_INSTALLED",
              new IllegalStateException("GooglePlay app is not installed"),
              null
            );
          }
        }
      });
    }
  }

  @Override
  public void openTopicsSettings() {
    // The news tab is selected first. The navigation then goes to whichever controller
    // selectedNavHostFragment holds at that moment.
    selectNewsTab();
    NavHostFragment navHostFragment = selectedNavHostFragment.getValue();
    if (navHostFragment != null) {
      navHostFragment.getNavController().navigate(R.id.nav_graph_topics_settings, null);
    }
  }

  @Override
  public void navigateTo(String topicId) {
    selectNewsTab();
    NavHostFragment navHostFragment = selectedNavHostFragment.getValue();
    if (navHostFragment != null) {
      NavController navController = navHostFragment.getNavController();
      TopicArgs topicArgs = new TopicArgs(topicId);
      Bundle bundle = new Bundle();
      // The topic id goes into the bundle under "topic_id", which is the key the topic destination
      // reads.
      bundle.putString("topic_id", topicArgs.getTopicId());
      navController.navigate(R.id.nav_graph_topic, bundle);
    }
  }

  @Override
  public void navigateActiveController(String to) {
    // The destination string is treated as a topic id.
    navigateTo(to);
  }

  /**
   * The MyFeed screen's edit-topics bubble calls this: it opens the topic settings.
   */
  @Override
  public void navigateUp() {
    openTopicsSettings();
  }

  /**
   * Opens an article in the web page of the news tab.
   */
  @Override
  public void navigate(Uri uri) {
    // This goes through handleDeepLink, so when the news tab is not selected the link is sent to
    // the home or sport tab instead.
    handleDeepLink(uri);
  }

  // MainActivity's names for the members above

  public WeakReference<BottomNavigationView> getBottomNavigationViewRef() {
    return bottomNavigationView;
  }

  public void setBottomNavigationViewRef(WeakReference<BottomNavigationView> bottomNavigationViewRef) {
    this.bottomNavigationView = bottomNavigationViewRef;
  }

  /** The news reader: its id is the first reader app's package name. */
  public AppLauncher getNewsReaderSettings() {
    return eReaderAppUtils;
  }

  public Function1<Integer, Bundle> getStartDestinationArgsFactory() {
    return argsFactory;
  }

  /**
   * The tabs that show their nav graph when selected (home and news); the sport graph is only
   * started by a deep link, its tab launches the sport app.
   */
  public List<Integer> getSupportedNavGraphs() {
    // Returns a view of the first two ids (home and news) that is backed by the fixed-size
    // navGraphIds list.
    return navGraphIds.subList(0, 2);
  }

  private Uri externalHost(Uri uri) {
    String host = uri.getHost();
    // The main host, and any host other than the sport host, map to the main Uri. Only an exact
    // sport-host match gives the sport Uri, and a null host gives the main Uri.
    return Objects.equals(host, uriUtils.getUri().getHost())
      || !Objects.equals(host, uriUtils.getSportUri().getHost())
      ? uriUtils.getUri() : uriUtils.getSportUri();
  }

  /**
   * Returns a graph id, not a position in the list. For example, a link on the sport host maps to
   * index 2 and returns the sport graph id, while a link on an unrelated host returns the home
   * graph id.
   */
  public final int tabIndexFor(Uri uri) {
    String host = uri.getHost();
    int index;
    if (Objects.equals(host, uriUtils.getUri().getHost())
      || !Objects.equals(host, uriUtils.getSportUri().getHost())) {
      index = 0;
    } else {
      index = 2;
    }
    return navGraphIds.get(index);
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
