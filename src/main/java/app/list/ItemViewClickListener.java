/*
 * Forwards a row view's click to an ItemClickHandler, passing the holder's current item together
 * with the clicked view.
 */
package app.list;

import android.view.View;

/**
 * View click listener that forwards a click call to the click handler.
 */

public
final class ItemViewClickListener implements View.OnClickListener
{
    public final ItemClickHandler adapter;
    public final ItemViewHolder holder;

    //-----------------------------------------------------------------------------------------------------------------

    public ItemViewClickListener(final ItemClickHandler adapter, final ItemViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    //-----------------------------------------------------------------------------------------------------------------

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(final View view) {
        // holder.item is read when the click happens, so it reflects the latest setItem, and it is
        // null if the holder was never bound.
        adapter.onItemClick(holder.item, view);
    }
}
