/*
 * Bridges a choice dialog to ArticleNavigator: the package the user selects is passed to
 * openExternalArticle, which then opens the web link, launches the reader app or offers to install
 * it.
 */
package app.navigation;

import app.dialog.ChoiceDialogFragment;
import app.system.AppLauncher;

public final class BottomNavSelectionListener
  implements ChoiceDialogFragment.Callback<AppLauncher.PackageName> {

  public final ArticleNavigator navigator;

  @Override
  public void onSelected(AppLauncher.PackageName selected) {
    navigator.openExternalArticle(selected.getPackageName());
  }

  public BottomNavSelectionListener(ArticleNavigator navigator) {
    this.navigator = navigator;
  }
}
