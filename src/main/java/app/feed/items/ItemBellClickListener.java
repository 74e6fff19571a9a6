/*
 * Forwards a tap on a topic row's bell icon to the bell handler, together with the topic taken
 * from the holder.
 */
package app.feed.items;

import android.view.View;

import app.list.ItemClickHandler;
import app.repository.model.Topic;

public final class ItemBellClickListener implements View.OnClickListener {
    public final ItemClickHandler<Topic> onBellClickListener;
    public final TopicSubscriptionViewHolder holder;

    public ItemBellClickListener(ItemClickHandler<Topic> onBellClickListener, TopicSubscriptionViewHolder holder) {
        this.onBellClickListener = onBellClickListener;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // holder.item is read at click time, so a recycled row reports the topic it currently
        // shows.
        onBellClickListener.onItemClick(holder.item, v);
    }
}
