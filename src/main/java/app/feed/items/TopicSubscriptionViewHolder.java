/*
 * Topic row with a bell icon: the constructor sends taps on iconImageView to the bell handler
 * through ItemBellClickListener, while row taps go to the item handler given to the base. It then
 * asks the hosting context's Dagger injector to fill this holder's fields. Views are found through
 * a cached lookup that getView exposes.
 */
package app.feed.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.list.ItemClickHandler;
import app.list.ItemViewHolder;
import app.fcm.NotificationHelper;
import app.repository.model.Topic;
import dagger.android.HasAndroidInjector;
import no.nyhetsvarsel.finnmarksposten.R;

public final class TopicSubscriptionViewHolder extends ItemViewHolder<Topic> {
    public NotificationHelper notificationUtil;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Found views are kept in viewCache by id; an absent id or a null containerView returns null
     * and leaves the cache unchanged, so the next call searches again.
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

    public TopicSubscriptionViewHolder(View view, ItemClickHandler<Topic> onItemClickListener,
            ItemClickHandler<Topic> onBellClickListener) {
        super(view, onItemClickListener);
        ((ImageView) findCachedViewById(R.id.iconImageView)).setOnClickListener(new ItemBellClickListener(onBellClickListener, this));

        // Injection runs only when the view's context implements HasAndroidInjector; otherwise
        // nothing here sets notificationUtil, and it stays null.
        Context context = view.getContext();
        if (context instanceof HasAndroidInjector) {
            ((HasAndroidInjector) context).androidInjector().inject(this);
        }
    }
}
