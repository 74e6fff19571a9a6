/*
 * Builds a single-choice list dialog from the fragment's arguments: a title resource ID under
 * "title", an optional icon under "icon", and a Parcelable array under "items". onCreateDialog
 * shows the items in a list and hands the same array to an ItemClickListener. On a tap, that
 * listener dismisses the fragment and passes the chosen element to the callback field, if one is
 * set. The callback is a plain field read at click time and is not stored in the arguments.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

//=====================================================================================================================

/**
 * Standard array choice selection dialog.
 */

public
final class ChoiceDialogFragment<T> extends DialogFragment
{
    public static final Factory Companion = new Factory(null);

    //-----------------------------------------------------------------------------------------------------------------
    // Properties
    //-----------------------------------------------------------------------------------------------------------------

    public Callback<T> callback;

    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Public interface for event callbacks.
     *
     * @param <T> type of the selectable items.
     */

    public
    interface Callback<T>
    {
        /**
         * Receives the element of the items array at the tapped row, after the dialog has already
         * been dismissed.
         */
        void onSelected(T item);
    }

    //-----------------------------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------

    public Map<Integer,View> viewCache = new LinkedHashMap<>();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views when the view hierarchy goes away, so none outlive it.
        viewCache.clear();
    }

    /**
     * Overridden method from super class.
     */

    @Override
    public Dialog onCreateDialog(final Bundle bundle)
    {
        // Missing arguments, or a missing "title" or "items" key, all fall through to the
        // exception at the end.
        Bundle arguments = getArguments();
        if( arguments != null )
        {
            // get() tests that the key is present, because getInt alone would return 0 for a
            // missing key.
            if( arguments.get("title") != null )
            {
                if( arguments.get("items") != null )
                {
                    final int title = arguments.getInt("title");
                    // Defaults to 0 when the key is absent, which the builder treats as no icon.
                    final int iconResource = arguments.getInt("icon", 0);
                    final Parcelable[] itemsResource = arguments.getParcelableArray("items");

                    // getParcelableArray yields null when the "items" value is not a Parcelable
                    // array, so this fails early in that case.
                    Intrinsics.checkNotNull(itemsResource);
                    final Context context = getContext();
                    // getContext returns null while the fragment is not attached.
                    Intrinsics.checkNotNull(context);

                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setIcon(iconResource);
                    builder.setTitle(title);

                    // Each row shows the element's toString() in the platform's one-line list item
                    // layout.
                    final ArrayAdapter<Parcelable> adapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1, itemsResource);
                    // The adapter and the listener share one array, so a row index maps straight
                    // to an element; for example, tapping row 2 passes itemsResource[2].
                    final ItemClickListener itemListener = new ItemClickListener(this, itemsResource);
                    builder.setAdapter(adapter, itemListener);

                    final AlertDialog dialog = builder.create();

                    return dialog;
                }
            }
        }

        // Despite its message, this is also thrown when the "title" or "items" key is missing.
        throw(new IllegalArgumentException("Dialog arguments must not be null"));
    }

    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Companion class for factory
     */

    public static final
    class Factory
    {
        public Factory(final DefaultConstructorMarker marker)
        {
        }
    }
}
