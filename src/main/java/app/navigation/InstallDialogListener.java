/*
 * Confirm callback for the install-reader dialog, doing the same as the inline callback in
 * ArticleNavigator.openExternalArticle: it opens the app's store page, and if that fails it shows
 * a short toast in the dialog's context and logs the error through the navigator's logger.
 */
package app.navigation;

import android.widget.Toast;

import app.dialog.ConfirmDialogFragment;

import no.nyhetsvarsel.finnmarksposten.R;

public final class InstallDialogListener implements ConfirmDialogFragment.Callback {

  public final ArticleNavigator navigator;
  public final ConfirmDialogFragment dialog;
  public final String packageName;

  @Override
  public void onConfirm() {
    if (!navigator.eReaderAppUtils.openPlayStorePage(packageName)) {
      int errorMessageId = R.string.google_play_not_installed;
      Toast.makeText(dialog.getContext(), errorMessageId, Toast.LENGTH_SHORT).show();
      navigator.logger.logError(
        "ERROR_GOOGLE_PLAY_NOT_INSTALLED",
        new IllegalStateException("GooglePlay app is not installed"),
        null
      );
    }
  }

  public InstallDialogListener(
    ArticleNavigator navigator,
    String packageName,
    ConfirmDialogFragment dialog
  ) {
    this.navigator = navigator;
    this.dialog = dialog;
    this.packageName = packageName;
  }
}
