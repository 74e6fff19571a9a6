package app.list;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

//=====================================================================================================================

/**
 * Recycler view adapter with diff list management.
 *
 * @param <T> type of item.
 * @param <VH> holder type
 */

public abstract
class DiffListAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    //-----------------------------------------------------------------------------------------------------------------

    public int headerCount;

    /**
     * List differ for diff list management.
     */

    public final AsyncListDiffer<T> differ;

    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Constructor with list diff item.
     *
     * @param diffCallback list diff callback.
     * @param headerCount header items count.
     */

    public DiffListAdapter(final DiffUtil.ItemCallback<T> diffCallback, final int headerCount)
    {
        super();

        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");
        // Number of leading rows with no backing item; every list position is shifted by this
        // amount.
        this.headerCount = headerCount;

        // Falls back to a shared two-thread pool when no executor is configured
        // Checked again under the lock so that concurrent constructions create the shared pool
        // only once.
        final AsyncDifferConfig.Builder<T> configBuilder = new AsyncDifferConfig.Builder<>(diffCallback);

        // Updates go through OffsetUpdateCallback so that notifications land on adapter positions
        // after the headers.
        this.differ = new AsyncListDiffer<>(new OffsetUpdateCallback(this,
                headerCount), configBuilder.build());
    }

    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Implementation of callback for list modifications, shifting positions by the header count.
     */

    public static final
    class OffsetUpdateCallback implements ListUpdateCallback
    {
        public final RecyclerView.Adapter<?> adapter;
        public final int offset;

        //-------------------------------------------------------------------------------------------------------------

        public OffsetUpdateCallback(final RecyclerView.Adapter<?> adapter, final int offset)
        {
            Intrinsics.checkNotNullParameter(adapter, "adapter");

            this.adapter = adapter;
            this.offset = offset;
        }

        //-------------------------------------------------------------------------------------------------------------

        /**
         * A diff list adapter's header count as it is when an update lands, which may have changed since
         * construction; the given offset for any other adapter.
         */
        private int offset() {
            return (adapter instanceof DiffListAdapter) ? ((DiffListAdapter<?, ?>) adapter).headerCount : offset;
        }

        @Override
        public void onInserted(final int position, final int count) {
            // With offset 2, list position 0 maps to adapter position 2.
            adapter.notifyItemRangeInserted(position + offset(), count);
        }

        @Override
        public void onRemoved(final int position, final int count) {
            adapter.notifyItemRangeRemoved(position + offset(), count);
        }

        @Override
        public void onMoved(final int fromPosition, final int toPosition) {
            adapter.notifyItemMoved(fromPosition + offset(), toPosition + offset()) ;
        }

        @Override
        public void onChanged(final int position, final int count, final Object payload) {
            adapter.notifyItemRangeChanged(position + offset(), count, payload);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------

    @Override
    public int getItemCount() {
        // Header rows count toward the total, so 3 items with 1 header gives 4.
        return (differ.getCurrentList().size() + headerCount);
    }

    public final T getItem(final int position)
    {
        // Positions below headerCount are headers and have no item; position headerCount maps to
        // list index 0.
        if(position >= headerCount)
            return (differ.getCurrentList().get(position - headerCount));
        else
            throw(new IllegalArgumentException("Item not available for " + "header position"));
    }

    /**
     * Submit a new item list.
     *
     * @param list the list of items in the new state.
     */

    @SuppressWarnings("unchecked")
    public void submitList(final List<? extends T> list)
    {
        // Every call increments the generation, even a same-list no-op, and the new value goes to
        // the background task as its submission number.
        // The same list instance is a no-op by identity, even if its contents changed in place.
        // With an existing list the diff runs on the executor and this returns at
        // once, with no synchronous update.
        // A first list after an empty state needs no diff; it is stored directly and
        // exposed through an unmodifiable view.
        differ.submitList((List<T>) list);
    }
}
