/*
 * Shows a fixed "add new topic" row whose item is always Unit, so the row carries no data and its
 * views are filled once in the constructor. View lookups go through findCachedViewById, which
 * keeps each found child in viewCache so later lookups skip the view-tree search.
 */
package app.feed.items;

import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.list.ItemClickHandler;
import app.list.ItemViewHolder;
import kotlin.Unit;
import no.pririno.newsapp.core.ui.view.CircleImageView;
import no.nyhetsvarsel.finnmarksposten.R;

public final class AddTopicViewHolder extends ItemViewHolder<Unit> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Searches containerView only on a cache miss; a null containerView or an absent id returns
     * null without caching it, so the next call searches again.
     */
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

    public AddTopicViewHolder(View view, ItemClickHandler<Unit> onItemClickListener) {
        super(view, onItemClickListener);
        // The layout must hold textView and imageView; if either is missing, the lookup returns
        // null and the call made on it throws.
        setItem(Unit.INSTANCE);
        ((TextView) findCachedViewById(R.id.textView)).setText(itemView.getContext().getString(R.string.add_new_topic));
        ((CircleImageView) findCachedViewById(R.id.imageView)).setBorderDashInterval(14);
        ((CircleImageView) findCachedViewById(R.id.imageView)).setImageResource(R.drawable.ic_add_40px);
    }
}
