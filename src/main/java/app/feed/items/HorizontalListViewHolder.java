/*
 * Row that hosts a nested horizontal RecyclerView: the constructor gives the inner list a
 * left-to-right LinearLayoutManager and the adapter passed in, so all item binding happens in that
 * adapter. The holder keeps its own containerView because it extends RecyclerView.ViewHolder
 * directly.
 */
package app.feed.items;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import no.nyhetsvarsel.finnmarksposten.R;

public final class HorizontalListViewHolder extends RecyclerView.ViewHolder {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final View containerView;

    public View findCachedViewById(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            View containerView = this.containerView;
            if (containerView != null) {
                view = containerView.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public HorizontalListViewHolder(View containerView, RecyclerView.Adapter<?> adapter) {
        super(containerView);
        // Must be set before the first lookup, since findCachedViewById returns null while
        // containerView is null.
        this.containerView = containerView;
        // The second lookup for the same id is served from viewCache.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(containerView.getContext(), RecyclerView.HORIZONTAL, false));
        ((RecyclerView) findCachedViewById(R.id.recyclerView)).setAdapter(adapter);
    }
}
