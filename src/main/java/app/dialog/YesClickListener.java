/*
 * Positive-button handler for the confirm dialog. It dismisses the fragment, then calls onConfirm
 * on the callback field if one is set.
 */
package app.dialog;

import android.content.DialogInterface;

//=====================================================================================================================

/**
 * Helper dialog listener for the yes button click.
 */

public
final class YesClickListener implements DialogInterface.OnClickListener
{
    public final ConfirmDialogFragment dialog;


    public YesClickListener(final ConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i)
    {
        dialog.dismiss();

        // Read at click time, so a callback assigned after the dialog was built is still used.
        final ConfirmDialogFragment.Callback callback = dialog.callback;

        if(callback != null)
            callback.onConfirm();
    }
}
