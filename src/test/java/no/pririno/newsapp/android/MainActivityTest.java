/*
 * Robolectric tests that drive MainActivity through clicks, back presses and intents, then check
 * the tab bar, the primary NavHostFragment and its screen. Events logged to the stub server are
 * counted over HTTP before and after each step, since the server outlives each test. Remote config
 * is changed through Firebase defaults, and the navigator through a replaced injector.
 */
package no.pririno.newsapp.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.dialog.ChoiceDialogFragment;
import app.dialog.ConfirmDialogFragment;
import app.injection.AppComponent;
import app.injection.AppConfigImpl;
import app.navigation.ArticleNavigator;
import app.system.AppLauncher;
import no.nyhetsvarsel.finnmarksposten.R;
import no.pririno.newsapp.StubServer;
import no.pririno.newsapp.fcm.ShadowFlurryAgent;
import no.pririno.newsapp.soldator.MyFeedFragment;
import no.pririno.newsapp.webpage.WebPageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** App start, tabs, the news-reader and sport tabs, remote-config rules and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The three graph ids are also the tab item ids, so tabIds and getSelectedItemId compare
     * against them; READER is a plain menu item id.
     */
    private static final int HOME = R.navigation.nav_graph_home;
    private static final int FEED = R.navigation.nav_graph_feed;
    private static final int SPORT = R.navigation.nav_graph_sport;
    private static final int READER = R.id.navigation_news_reader;

    @After
    public void tearDown() {
        // Emptying the map makes the next setFlag reload the XML defaults before it adds its key.
        flags.clear();
    }

    @Test
    public void startShowsTheAllowedTabsAndTheFrontPageAndLogsForegroundAndBackground() throws Exception {
        String server = StubServer.start();
        // The counts are taken before the launch, so only events from this run make the later
        // checks pass.
        int opened = count(server, "SYSTEM_APP-OPENED-IN-FOREGROUND");
        int background = count(server, "SYSTEM_APP-ENTERED-BACKGROUND");
        AmediaApplication app = (AmediaApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Built with the launcher intent, as the system would start it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        idle();

        assertEquals(List.of(HOME, FEED, SPORT, READER), tabIds(activity));
        assertEquals(HOME, bottomNav(activity).getSelectedItemId());
        WebPageFragment page = (WebPageFragment) screen(activity);
        // In tests the front page is the stub server's root, so the loaded URL is the server URL
        // plus a slash.
        assertEquals(server + "/", shadowOf(page.getBinding().webView).getLastLoadedUrl());
        // Logging reaches the server asynchronously, so the check polls until the event arrives.
        waitUntil(() -> count(server, "SYSTEM_APP-OPENED-IN-FOREGROUND") > opened);

        // Pausing the activity is enough to send the background event.
        controller.pause();
        waitUntil(() -> count(server, "SYSTEM_APP-ENTERED-BACKGROUND") > background);
    }

    @Test
    public void aTabShowsItsGraphBackReturnsHomeAndReselectReturnsToTheTabsStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // performClick on the item view with the tab's id selects the tab as a user tap would.
        assertTrue(activity.findViewById(FEED).performClick());
        idle();
        assertEquals(FEED, bottomNav(activity).getSelectedItemId());
        // The tag follows obtainNavHostFragment's bottomNavigation# pattern.
        assertEquals("bottomNavigation#" + FEED, navHost(activity).getTag());
        assertTrue(screen(activity) instanceof MyFeedFragment);

        // Pushes the topics settings graph inside the feed tab; the reselect below must pop it
        // back to MyFeedFragment.
        activity.navigationController.openTopicsSettings();
        idle();
        assertEquals(R.id.nav_graph_topics_settings, navHost(activity).getNavController().getCurrentDestination().getId());
        assertTrue(activity.findViewById(FEED).performClick());
        idle();
        assertTrue(screen(activity) instanceof MyFeedFragment);

        // Back on a non-home tab's start screen switches to the home tab, whose web page is shown
        // again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(HOME, bottomNav(activity).getSelectedItemId());
        assertTrue(screen(activity) instanceof WebPageFragment);
    }

    @Test
    public void reselectingTheHomeTabScrollsItsPageToTheTopThenReturnsToItsFirstPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        WebView web = ((WebPageFragment) screen(activity)).getBinding().webView;
        String front = shadowOf(web).getLastLoadedUrl();
        // Two history entries and a scroll offset set up the two reselect steps.
        shadowOf(web).pushEntryToHistory(front);
        shadowOf(web).pushEntryToHistory(front + "article/1");
        web.setScrollY(300);

        // The first reselect while scrolled moves the page to 0 and stays on article/1; idleFor
        // advances the clock one second, so delayed main-thread work runs too.
        activity.findViewById(HOME).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, web.getScrollY());
        assertEquals(front + "article/1", web.getUrl());

        // The second reselect, with the page already at the top, goes back to the first history
        // entry.
        activity.findViewById(HOME).performClick();
        idle();
        assertEquals(front, web.getUrl());
    }

    @Test
    public void theReaderTabLetsTheUserChooseAmongTwoReaderAppsThenOffersToInstallTheChosenOne() {
        // Two comma-separated ids give a choice dialog with one row per app; they are set before
        // any activity is built.
        useReaderApps("com.alpha.reader,com.beta.reader");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        activity.findViewById(READER).performClick();
        idle();
        // The reader tab opens a dialog without becoming the selected tab.
        assertEquals(HOME, bottomNav(activity).getSelectedItemId());
        ChoiceDialogFragment<?> choice =
                (ChoiceDialogFragment<?>) activity.getSupportFragmentManager().findFragmentByTag("list_dialog");
        ListView list = ((AlertDialog) choice.getDialog()).getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Alpha", list.getAdapter().getItem(0).toString());
        assertEquals("Beta", list.getAdapter().getItem(1).toString());

        // Row 1 picks the second id, so the store page opened after confirming is that app's page.
        list.performItemClick(null, 1, 1);
        idle();
        ConfirmDialogFragment install =
                (ConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("install_info_dialog");
        ((AlertDialog) install.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.beta.reader", store.getDataString());
    }

    @Test
    public void theReaderTabOpensTheEPaperOnTheWebWhenRemoteConfigSaysSo() {
        setFlag("is_eavis_app_weburl", "true");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        activity.findViewById(READER).performClick();
        idle();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The expected URL is the website URL plus eavis, the same string UriUtils.eAvisWebLink
        // builds when the website URL ends in a slash.
        assertEquals(new AppConfigImpl().getWebsiteUrl() + "eavis", web.getDataString());
    }

    @Test
    public void theSportTabOffersToInstallTheSportAppAndTellsWhenTheStoreIsMissing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        activity.findViewById(SPORT).performClick();
        idle();
        // The sport tab also leaves home selected, and it shows the install dialog.
        assertEquals(HOME, bottomNav(activity).getSelectedItemId());
        clickInstall(activity);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=no.pririno.direktesport", store.getDataString());
        // The store intent is pinned to the store app's package, which is why it fails once no
        // activity resolves it.
        assertEquals("com.android.vending", store.getPackage());

        // Without a store app nothing can open the page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves, and the app answers with the google_play_not_installed toast.
        activity.findViewById(SPORT).performClick();
        idle();
        clickInstall(activity);
        assertEquals(activity.getString(R.string.google_play_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNotificationsDeepLinkOpensTheArticleInTheNewsTabsWebPage() throws Exception {
        String server = StubServer.start();
        int logged = count(server, "READER_OPENED_ARTICLE_FROM_PUSH_NOTIFICATION");
        AmediaApplication app = (AmediaApplication) RuntimeEnvironment.getApplication();
        // A fresh AppComponent supplies an ArticleNavigator that builds the notification's
        // PendingIntent outside any activity.
        ArticleNavigator navigator = new AppComponent(app, null).articleNavigatorProvider.get();
        String article = System.getProperty("newsapp.server") + "/article/42";
        PendingIntent pendingIntent = navigator.createPendingIntent(app, article, Collections.singletonMap("topic", "t1"));
        // This is the intent the PendingIntent wraps, and starting the activity with it acts like
        // tapping the notification.
        Intent intent = shadowOf(pendingIntent).getSavedIntent();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();

        // With the news tab on, an article link opens in the feed tab's graph, on the web page
        // destination.
        assertEquals(FEED, bottomNav(activity).getSelectedItemId());
        NavHostFragment host = navHost(activity);
        assertEquals("bottomNavigation#" + FEED, host.getTag());
        assertEquals(R.id.nav_graph_web_page, host.getNavController().getCurrentDestination().getId());
        Bundle arguments = screen(activity).getArguments();
        // The article URL arrives as the destination's default_url, and the notification extras
        // arrive as the logging_extras map.
        assertEquals(article, arguments.getString("default_url"));
        assertEquals("t1", ((Map<?, ?>) arguments.getSerializable("logging_extras")).get("topic"));
        waitUntil(() -> count(server, "READER_OPENED_ARTICLE_FROM_PUSH_NOTIFICATION") > logged);
    }

    @Test
    @Config(shadows = ShadowFlurryAgent.class, instrumentedPackages = "com.flurry.android")
    public void deepLinksGoToTheArticleSitesTabWhenTheNewsTabIsOff() {
        AmediaApplication app = (AmediaApplication) RuntimeEnvironment.getApplication();
        ArticleNavigator navigator = new AppComponent(app, null).articleNavigatorProvider.get();
        // With the news tab off, the target tab is chosen by the site of the link.
        setFlag("is_tab_varslingssenteret_enabled", "false");
        AppConfigImpl config = new AppConfigImpl();

        Intent front = shadowOf(navigator.createPendingIntent(app, config.getWebsiteUrl() + "a/1", null)).getSavedIntent();
        Intent sport = shadowOf(navigator.createPendingIntent(app, config.getSportsUrl() + "&a=2", null)).getSavedIntent();

        // The Navigation deep link extras carry the start graph: a website link starts the home
        // graph and a sports link starts the sport graph.
        assertEquals(HOME, front.getBundleExtra("android-support-nav:controller:deepLinkExtras").getInt("navigation_start_graph"));
        assertEquals(SPORT, sport.getBundleExtra("android-support-nav:controller:deepLinkExtras").getInt("navigation_start_graph"));

        // The article opens in its tab over the tab's own start page; the open is logged once.
        for (Intent intent : new Intent[] {front, sport}) {
            // The shadow records logged ids in memory, and clearing them for each intent lets each
            // run count only its own.
            ShadowFlurryAgent.ids.clear();
            int graph = intent.getBundleExtra("android-support-nav:controller:deepLinkExtras").getInt("navigation_start_graph");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            idle();
            assertEquals(graph, bottomNav(activity).getSelectedItemId());
            assertEquals(R.id.nav_graph_web_page, navHost(activity).getNavController().getCurrentDestination().getId());

            // Back from the article lands on the tab's start page, which loads the start args
            // factory's default_url, and the push-open event is logged once, not once per screen.
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
            WebPageFragment start = (WebPageFragment) screen(activity);
            assertEquals(navigator.getStartDestinationArgsFactory().invoke(graph).getString("default_url"),
                    shadowOf(start.getBinding().webView).getLastLoadedUrl());
            assertEquals(1, Collections.frequency(ShadowFlurryAgent.ids, "READER_OPENED_ARTICLE_FROM_PUSH_NOTIFICATION"));
        }
    }

    @Test
    public void remoteConfigFlagsRemoveTheirTabs() {
        setFlag("is_tab_varslingssenteret_enabled", "false");
        setFlag("is_tab_norgessporten_enabled", "false");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // With feed and sport removed, home and reader are left.
        assertEquals(List.of(HOME, READER), tabIds(activity));

        // The earlier two flags stay in the map, so this activity has all three tabs off and keeps
        // only home.
        setFlag("is_tab_eavis_enabled", "false");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(List.of(HOME), tabIds(activity));
    }

    @Test
    public void aReaderIdOfNoneOrNoReaderAppsHidesTheReaderTab() {
        // Both spellings of none and the empty string all mean no reader app, and each channel
        // doubles as the assertion message.
        for (String channel : new String[] {"none", "NONE", ""}) {
            useReaderApps(channel);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            assertFalse(channel, tabIds(activity).contains(READER));
            assertEquals(channel, List.of(HOME, FEED, SPORT), tabIds(activity));
        }
    }

    // --- helpers

    private static void idle() {
        // Runs every task that is due now on the main looper; delayed tasks wait for idleFor.
        shadowOf(getMainLooper()).idle();
    }

    private static BottomNavigationView bottomNav(MainActivity activity) {
        return activity.findViewById(R.id.bottomNavigationView);
    }

    private static List<Integer> tabIds(MainActivity activity) {
        Menu menu = bottomNav(activity).getMenu();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            ids.add(menu.getItem(i).getItemId());
        }
        return ids;
    }

    private static NavHostFragment navHost(MainActivity activity) {
        // The activity's primary navigation fragment is the current tab's host, set by
        // obtainNavHostFragment.
        return (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    private static Fragment screen(MainActivity activity) {
        // Fails the test at once when the host has no current screen, rather than later with a
        // null pointer.
        Fragment screen = navHost(activity).getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(screen);
        return screen;
    }

    private static void clickInstall(MainActivity activity) {
        ConfirmDialogFragment install =
                (ConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("install_info_dialog");
        ((AlertDialog) install.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The next activities get a navigator whose reader app ids (AppConfig's channel) are these. */
    private static void useReaderApps(String channel) {
        // Builds a navigator whose config answers getChannel with the given string and forwards
        // every other call to the real AppConfigImpl, then swaps that navigator into a new
        // component and the application's injector.
        AmediaApplication app = (AmediaApplication) RuntimeEnvironment.getApplication();
        AppComponent component = new AppComponent(app, null);
        AppConfigImpl real = new AppConfigImpl();
        // method.invoke serves calls both with and without arguments, since args is null for a
        // no-argument method.
        AppConfig config = (AppConfig) Proxy.newProxyInstance(AppConfig.class.getClassLoader(), new Class<?>[] {AppConfig.class},
                (proxy, method, args) -> method.getName().equals("getChannel") ? channel : method.invoke(real, args));
        ArticleNavigator navigator = new ArticleNavigator(app, component.notificationConfigProvider.get(),
                component.remoteConfigProvider.get(), new AppLauncher(app, config), component.uriUtilsProvider.get(),
                component.loggerProvider.get());
        component.articleNavigatorProvider = () -> navigator;
        // Activities built after this are injected from this component, and earlier ones keep what
        // they already got.
        app.injector = component.getInjectorMap();
    }

    /** Sets one remote config default on top of res/xml/remote_config_defaults.xml's (kept for later calls). */
    private static final Map<String, String> flags = new java.util.HashMap<>();

    private static void setFlag(String key, String value) {
        // The first call seeds the map with the XML defaults, so the full set is passed every time
        // and other keys keep their default values.
        if (flags.isEmpty()) {
            flags.putAll(DefaultsXmlParser.getDefaultsFromXml(RuntimeEnvironment.getApplication(), R.xml.remote_config_defaults));
        }
        flags.put(key, value);
        // Waits for the task to complete while idling the main looper, so callbacks posted there
        // can run.
        Task<Void> task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(new java.util.HashMap<String, Object>(flags));
        waitUntil(task::isComplete);
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    private static void waitUntil(Check check) {
        // Polls every 20 ms for up to 10 s, idling the main looper between checks.
        long deadline = System.currentTimeMillis() + 10_000;
        try {
            while (!check.ok()) {
                if (System.currentTimeMillis() > deadline) {
                    // AssertionError is an Error, not an Exception, so the catch below lets this
                    // timeout through unchanged; only exceptions from the check itself or from
                    // sleeping are wrapped.
                    throw new AssertionError("timed out");
                }
                idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** How often the stub server's Gossip events hold this event id. */
    private static int count(String server, String eventId) throws Exception {
        // Reads the whole event list on each call, so the count covers everything the server has
        // kept, across tests.
        try (InputStream in = new URL(server + "/gossip/events").openStream()) {
            String events = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Splitting on the quoted id with limit -1 keeps trailing empty parts, so the number
            // of parts minus one counts the matches even at the end: a body of "X","X" splits into
            // three parts, which gives 2.
            return events.split("\"" + eventId + "\"", -1).length - 1;
        }
    }
}
