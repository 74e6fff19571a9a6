/*
 * Handles bottom navigation taps for two items that both hand off to another app. The reader item
 * either opens a reader package directly or shows a choice dialog whose pick goes to
 * BottomNavSelectionListener. The sport item launches a fixed package when it is installed,
 * otherwise shows a confirm dialog handled by InstallDialogListener.
 */
package app.navigation

import android.os.Bundle
import android.view.MenuItem
import app.dialog.ChoiceDialogFragment
import app.dialog.ConfirmDialogFragment
import app.system.AppLauncher.PackageName
import com.google.android.material.bottomnavigation.BottomNavigationView
import no.nyhetsvarsel.finnmarksposten.R

class BottomNavListener(private val host: ArticleNavigator) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.navigation_news_reader -> {
                // A dialog is shown only when more than one reader package is available; otherwise
                // the first package name is opened directly.
                if (host.eReaderAppUtils.packageNames.size > 1) {
                    // Let the user pick one of the available reader apps
                    val itemList = host.eReaderAppUtils.packageNames.map { packageName -> PackageName(packageName) }
                    // This value is passed to the dialog as its icon argument.
                    val icon = host.resources.sizes.value
                    val items = itemList.toTypedArray()
                    val dialog = ChoiceDialogFragment<PackageName>()
                    val bundle = Bundle()
                    bundle.putInt("title", R.string.choose_reader)
                    bundle.putInt("icon", icon)
                    bundle.putParcelableArray("items", items)
                    dialog.arguments = bundle
                    dialog.show(host.fragmentManager, "list_dialog")
                    // The callback is set after show(), which commits the fragment transaction
                    // asynchronously, so it is in place before the user can pick an item.
                    dialog.callback = BottomNavSelectionListener(host)
                } else {
                    host.openExternalArticle(host.eReaderAppUtils.firstPackageName)
                }
            }
            R.navigation.nav_graph_sport -> {
                if (host.eReaderAppUtils.isPackageInstalled("no.pririno.direktesport")) {
                    host.eReaderAppUtils.launchPackage("no.pririno.direktesport")
                } else {
                    val dialog = ConfirmDialogFragment.create(
                            R.string.install_sport_title,
                            R.string.install_sport_message,
                            R.string.install_reader_button_positive,
                            R.string.install_reader_button_negative
                    )
                    dialog.show(host.fragmentManager, "install_info_dialog")
                    // The listener receives the package name and the dialog itself.
                    dialog.callback = InstallDialogListener(
                            host,
                            "no.pririno.direktesport",
                            dialog)
                }
            }
        }
        // Returning false tells BottomNavigationView not to mark the tapped item as selected, so
        // the current tab stays highlighted.
        return false
    }
}
