/*
 * Negative-button handler for the confirm dialog; it only dismisses the fragment and never touches
 * the callback, so a decline is not reported to it.
 */
package app.dialog;

import android.content.DialogInterface;

//=====================================================================================================================

/**
 * Helper dialog listener for the no button click.
 */

public
final class NoClickListener implements DialogInterface.OnClickListener
{
    public final ConfirmDialogFragment dialog;


    public NoClickListener(final ConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        dialog.dismiss();
    }
}
