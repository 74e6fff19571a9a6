/*
 * Handles a row tap in the choice dialog. It dismisses the fragment first and then, if a callback
 * is set, passes it the element at the tapped index of the shared items array.
 */
package app.dialog;

import android.content.DialogInterface;

//=====================================================================================================================

/**
 * Helper dialog listener for the item click.
 */

public
final class ItemClickListener implements DialogInterface.OnClickListener
{
    public final ChoiceDialogFragment dialog;
    public final Object[] items;


    public ItemClickListener(final ChoiceDialogFragment dialog, final Object[] items) {
        this.dialog = dialog;
        this.items = items;
    }


    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(final DialogInterface dialogInterface, final int i)
    {
        dialog.dismiss();

        final ChoiceDialogFragment.Callback callback = dialog.callback;

        // With no callback set, the tap only closes the dialog.
        if(callback != null)
            callback.onSelected(items[i]);
    }
}
