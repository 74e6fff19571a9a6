/*
 * Holder for a header row bound to a String, created with a null click handler.
 */
package app.feed.items;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.list.ItemViewHolder;

public final class TopicHeaderViewHolder extends ItemViewHolder<String> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public TopicHeaderViewHolder(View view) {
        super(view, null);
    }
}
