/*
 * Holder for a FeedTopic row that only passes the item click handler to the base; binding is left
 * to callers, which reach child views through getView and its per-id cache.
 */
package app.feed.items;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.list.ItemClickHandler;
import app.list.ItemViewHolder;
import app.soldator.convert.FeedTopic;

public final class TopicViewHolder extends ItemViewHolder<FeedTopic> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * A found child is cached by id, so while it stays found each id is searched in containerView
     * at most once; a null containerView or an absent id gives null.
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

    /**
     * The view with this id inside the row, through the same cache.
     */
    public View getView(int id) {
        return findCachedViewById(id);
    }

    public TopicViewHolder(View view, ItemClickHandler<FeedTopic> onItemClickListener) {
        super(view, onItemClickListener);
    }
}
