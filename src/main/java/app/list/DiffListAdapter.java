package app.list;

import androidx.recyclerview.widget.RecyclerView;

import c.s.c.b;
import c.s.c.d_2;
import c.s.c.p;
import c.s.c.u;

import h.s.b.i_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

//=====================================================================================================================

/**
 * Recycler view adapter with diff list management.
 *
 * @param <T> type of item.
 * @param <VH> holder type
 */

public abstract
class DiffListAdapter<T,VH extends RecyclerView.a0> extends RecyclerView.e_2<VH>
{
    //-----------------------------------------------------------------------------------------------------------------

    public int headerCount;

    /**
     * List differ for diff list management.
     */

    public final d_2<T> differ;

    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Constructor with list diff item.
     *
     * @param diffCallback list diff callback.
     * @param headerCount header items count.
     */

    public DiffListAdapter(final p.d_2<T> diffCallback, final int headerCount)
    {
        super();

        i_2.f(diffCallback, "diffCallback");
        // Number of leading rows with no backing item; every list position is shifted by this
        // amount.
        this.headerCount = headerCount;

        // Falls back to a shared two-thread pool when no executor is configured
        final b.a<T> configBuilder = new b.a<>(diffCallback);
        if (configBuilder.a == null) {
            // Checked again under the lock so that concurrent constructions create the shared pool
            // only once.
            synchronized (b.a.c) {
                if (b.a.d == null) {
                    b.a.d = Executors.newFixedThreadPool(2);
                }
            }
            configBuilder.a = b.a.d;
        }

        // Updates go through OffsetUpdateCallback so that notifications land on adapter positions
        // after the headers.
        this.differ = new d_2<>(new OffsetUpdateCallback(this,
                headerCount), new b<>(null, configBuilder.a, configBuilder.b));
    }

    //-----------------------------------------------------------------------------------------------------------------

    /**
     * Implementation of callback for list modifications, shifting positions by the header count.
     */

    public static final
    class OffsetUpdateCallback implements u
    {
        public final RecyclerView.e_2<?> adapter;
        public final int offset;

        //-------------------------------------------------------------------------------------------------------------

        public OffsetUpdateCallback(final RecyclerView.e_2<?> adapter, final int offset)
        {
            i_2.f(adapter, "adapter");

            this.adapter = adapter;
            this.offset = offset;
        }

        //-------------------------------------------------------------------------------------------------------------

        @Override
        public void a(final int position, final int count) {
            // With offset 2, list position 0 maps to adapter position 2.
            adapter.a_4.f(position + offset, count);
        }

        @Override
        public void b(final int position, final int count) {
            adapter.a_4.e(position + offset, count);
        }

        @Override
        public void c(final int fromPosition, final int toPosition) {
            adapter.a_4.c(fromPosition + offset, toPosition + offset) ;
        }

        @Override
        public void d(final int position, final int count, final Object payload) {
            adapter.a_4.d(position + offset, count, payload);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------

    @Override
    public int a() {
        // Header rows count toward the total, so 3 items with 1 header gives 4.
        return (differ.f.size() + headerCount);
    }

    public final T getItem(final int position)
    {
        // Positions below headerCount are headers and have no item; position headerCount maps to
        // list index 0.
        if(position >= headerCount)
            return (differ.f.get(position - headerCount));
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
        final int generation = ++differ.g;
        final List<T> current = differ.e;

        // The same list instance is a no-op by identity, even if its contents changed in place.
        if(list != current)
        {
            final List<T> previous = differ.f;

            if(list == null)
            {
                // current cannot be null here, because list is null and differs from it.
                final int size = current.size();
                differ.e = null;
                differ.f = Collections.emptyList();
                differ.a.a(0, size);
            }
            else
            {
                if(current != null)
                {
                    // With an existing list the diff runs on the executor and this returns at
                    // once, with no synchronous update.
                    differ.b.a.execute(new c.s.c.c_2(differ, current, list, generation, null));
                    return;
                }

                // A first list after an empty state needs no diff; it is stored directly and
                // exposed through an unmodifiable view.
                differ.e = (List<T>) list;
                differ.f = Collections.unmodifiableList(list);
                differ.a.b(0, list.size());
            }

            differ.a(previous, null);
        }
    }
}
