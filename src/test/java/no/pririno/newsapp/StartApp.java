/*
 * Everything is printed to standard output, one line per finding, and nothing is asserted, so the
 * run fails only when a step throws.
 */
package no.pririno.newsapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.nyhetsvarsel.finnmarksposten.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README "Start"): starts the stub server, starts the app as its host does (the
 * manifest's application class, then the launcher intent's activity) and prints what the screen
 * holds. Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Printed first, so the base URL shows even if a later step fails.
        System.out.println("stub server: " + StubServer.start());
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("application: " + context.getClass().getName());
        // The package manager finds the launcher activity and it is not named here, so a change in
        // the manifest is followed.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs the work those steps posted.
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("activity: " + activity.getClass().getName() + ", title: " + activity.getTitle());

        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigationView);
        Menu menu = tabs.getMenu();
        StringBuilder line = new StringBuilder("tabs:");
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Items are joined with " | " and the checked one is marked, so three tabs with the
            // first selected print tabs: A (selected) | B | C.
            line.append(i == 0 ? " " : " | ").append(item.getTitle()).append(item.isChecked() ? " (selected)" : "");
        }
        System.out.println(line);

        // There are two levels of primary navigation fragment: the activity's is the current tab's
        // NavHostFragment, and that host's is the screen it shows.
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().getPrimaryNavigationFragment();
        if (host instanceof NavHostFragment) {
            Fragment screen = host.getChildFragmentManager().getPrimaryNavigationFragment();
            System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
            // The WebView is looked for only when the screen has a view, and a screen without one
            // prints no page line.
            WebView web = screen == null || screen.getView() == null ? null : findWebView(screen.getView());
            if (web != null) {
                // The shadow records the last URL passed to loadUrl, so no rendering is needed to
                // read it.
                System.out.println("page loaded: " + shadowOf(web).getLastLoadedUrl());
            }
        }
    }

    /**
     * Searches the view tree depth-first and returns the first WebView in child order, or null
     * when there is none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
