/*
 * Hosts the app's bottom-navigation tabs, with one navigation graph per tab. onCreate may force
 * light mode and inflate the layout. It builds the tabs only on a fresh start, because after a
 * restore onRestoreInstanceState builds them once view state is back. setupBottomNavigation gives
 * ArticleNavigator the fragment manager and a weak handle to the view. It then drops tabs that
 * remote config disables, creates or reuses the selected tab's NavHostFragment, registers a back
 * callback tied to the home graph, and installs the listeners. The selected NavHostFragment lives
 * in one LiveData shared by the navigator and the tab listener, and onSupportNavigateUp reads it
 * from there.
 */
package no.pririno.newsapp.android

import android.app.Activity
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import app.remoteconfig.RemoteConfig
import app.navigation.ArticleNavigator
import app.navigation.BottomNavListener
import app.navigation.MainViewModel
import app.navigation.MenuItemClickListener
import app.navigation.NavReselectListener
import app.navigation.SubscribedTopicsObserver
import app.ui.nav.NavItemSelectedListener
import app.ui.nav.NoOpItemReselectedListener
import app.ui.nav.WeakSelectTask
import app.ui.nav.obtainNavHostFragment
import app.ui.viewmodel.ViewModelProviderFactory
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import no.nyhetsvarsel.finnmarksposten.R

class MainActivity : DaggerAppCompatActivity() {

    /**
     * Lazy, so viewModelFactory is read only on first use, after injection has set it.
     */
    private val viewModel by viewModels<MainViewModel> { viewModelFactory }
    @Inject lateinit var viewModelFactory: ViewModelProviderFactory<MainViewModel>
    @Inject lateinit var navigationController: ArticleNavigator
    @Inject lateinit var remoteConfig: RemoteConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Light mode is forced only when the config flag is false. Setting it before
        // setContentView means the layout is inflated in that mode.
        if (!remoteConfig.config.getBoolean("is_dark_mode_supported")) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        setContentView(R.layout.activity_main)
        // On a restored state the navigation is set up in onRestoreInstanceState.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }

    }

    override fun onPause() {
        super.onPause()
        viewModel.logger.logEvent("SYSTEM_APP-ENTERED-BACKGROUND")
    }

    override fun onStart() {
        super.onStart()
        // With observeForever, updates arrive whatever this activity's lifecycle state is.
        viewModel.topicRepository.subscribedTopics.observeForever(SubscribedTopicsObserver(viewModel))
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after the view hierarchy is restored, so selectedItemId is the restored tab.
        setupBottomNavigation()
    }

    /**
     * Up is delegated to the selected tab's controller. If no tab host is set, the result is
     * false.
     */
    override fun onSupportNavigateUp(): Boolean = navigationController.selectedNavHostFragment.value?.navController?.navigateUp() ?: false

    private fun setupBottomNavigation() {
        val navigator = navigationController
        val fragmentManager = supportFragmentManager
        val bottomNavigation: BottomNavigationView = findViewById(R.id.bottomNavigationView)
        navigator.fragmentManager = fragmentManager
        // A weak reference keeps the navigator from holding the view alive.
        navigator.bottomNavigationViewRef = WeakReference(bottomNavigation)
        // Select the tab of the graph a deep link was started in
        if (bottomNavigation.context is Activity) {
            val activity = bottomNavigation.context as Activity
            val deepLinkExtras = activity.intent.getBundleExtra("android-support-nav:controller:deepLinkExtras")
            activity.intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds")
            // The deep link's "navigation_start_graph" is used as a menu item id. When it is
            // missing, the value is 0 and findItem's null result skips the check.
            val startGraph = deepLinkExtras?.getInt("navigation_start_graph", 0) ?: 0
            bottomNavigation.menu.findItem(startGraph)?.isChecked = true
        }
        if (!navigator.remoteConfig.config.getBoolean("is_tab_varslingssenteret_enabled")) {
            // Menu item ids equal nav graph resource ids, so removing a graph id removes its tab.
            bottomNavigation.menu.removeItem(R.navigation.nav_graph_feed)
        }
        if (!navigator.remoteConfig.config.getBoolean("is_tab_norgessporten_enabled")) {
            bottomNavigation.menu.removeItem(R.navigation.nav_graph_sport)
        }
        val newsReaderSettings = navigator.newsReaderSettings
        // The reader tab needs a non-empty id other than "none" in any case, e.g. "None" removes
        // it.
        val hasNewsReader = newsReaderSettings.id.isNotEmpty() && !newsReaderSettings.id.equals("none", ignoreCase = true)
        if (!hasNewsReader || !navigator.remoteConfig.config.getBoolean("is_tab_eavis_enabled")) {
            bottomNavigation.menu.removeItem(R.id.navigation_news_reader)
        }
        val dispatcher = onBackPressedDispatcher
        val supportedNavGraphs = navigator.supportedNavGraphs
        // The first supported graph counts as home. A value of 0 means no back callback is
        // registered.
        val homeNavGraph = supportedNavGraphs[0]
        val startDestinationArgsFactory = navigator.startDestinationArgsFactory
        val bottomNavListener = BottomNavListener(navigator)
        val selectedNavHostFragment = MutableLiveData<NavHostFragment>()
        // Reuse the current nav host fragment when it already belongs to the selected tab
        val currentNavHostFragment = if (fragmentManager.primaryNavigationFragment?.tag != "bottomNavigation#" + bottomNavigation.selectedItemId) {
            obtainNavHostFragment(
                fragmentManager,
                selectedNavHostFragment.value,
                R.id.mainContainer,
                bottomNavigation.selectedItemId,
                startDestinationArgsFactory
            )
        } else {
            fragmentManager.primaryNavigationFragment as NavHostFragment
        }
        selectedNavHostFragment.value = currentNavHostFragment
        // A holder shared with the item listener. Its element stays null when no callback is
        // registered.
        val backCallbackRef = Ref.ObjectRef<OnBackPressedCallback>()
        if (homeNavGraph != 0) {
            if (!supportedNavGraphs.contains(homeNavGraph)) {
                throw IllegalArgumentException("homeNavGraph must be in supportedNavGraphs")
            }
            // The third argument is true when the tab shown at setup is not the home graph.
            val callback = WeakSelectTask(
                WeakReference(bottomNavigation),
                homeNavGraph,
                bottomNavigation.selectedItemId != homeNavGraph
            )
            backCallbackRef.element = callback
            // Callbacks added later to the dispatcher run before earlier ones.
            dispatcher.addCallback(callback)
        }
        bottomNavigation.setOnNavigationItemSelectedListener(
            NavItemSelectedListener(
                fragmentManager,
                supportedNavGraphs,
                bottomNavigation,
                backCallbackRef,
                homeNavGraph,
                selectedNavHostFragment,
                R.id.mainContainer,
                startDestinationArgsFactory,
                bottomNavListener
            )
        )
        bottomNavigation.setOnNavigationItemReselectedListener(NoOpItemReselectedListener.INSTANCE)
        // The same LiveData instance the item listener updates, so the navigator and
        // onSupportNavigateUp always see the current tab's host.
        navigator.selectedNavHostFragment = selectedNavHostFragment
        bottomNavigation.setOnNavigationItemReselectedListener(NavReselectListener(navigator))
        bottomNavigation.selectedItemId
        // Each menu item gets its own click listener bound to that item.
        for (item in bottomNavigation.menu.children) {
            item.setOnMenuItemClickListener(MenuItemClickListener(navigator, item))
        }
    }
}
