package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

//=====================================================================================================================

/**
 * Base view holder bound to an item of the given type, used with the diff list adapter.
 *
 * @param <T> item type.
 */

public abstract
class ItemViewHolder<T> extends RecyclerView.ViewHolder
{
    public final View containerView;
    /**
     * Null until setItem() runs; click forwarding reads it at click time.
     */
    public T item;

    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Base constructor with clickable view.
     *
     * @param containerView clickable view.
     * @param clickHandler optional callback for click handling.
     */

    public ItemViewHolder(final View containerView, final ItemClickHandler<T> clickHandler)
    {
        // The same view serves as the holder root and as the click target.
        super(containerView);

        Intrinsics.checkNotNullParameter(containerView,"containerView");
        this.containerView = containerView;

        // Without a handler the view gets no click listener at all.
        if( clickHandler != null )
            containerView.setOnClickListener(new ItemViewClickListener(clickHandler, this));
    }

    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Set item data in that view.
     */

    public void setItem(final T item)
    {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
    }
}
