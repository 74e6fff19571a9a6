/*
 * Base holder for article rows: bind stores the FeedArticle and fills the title, relative time and
 * topic name, and subclasses add or hide the image. Views are found through findCachedViewById,
 * which subclasses may override with their own cache, so bind uses whichever lookup the concrete
 * class supplies.
 */
package app.feed.items;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.list.ItemClickHandler;
import app.list.ItemViewHolder;
import app.soldator.convert.FeedArticle;
import no.nyhetsvarsel.finnmarksposten.R;

public abstract class ArticleViewHolder extends ItemViewHolder<FeedArticle> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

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

    public void bind(FeedArticle item) {
        setItem(item);
        ((TextView) findCachedViewById(R.id.titleView)).setText(item.title);
        // Seconds are scaled to milliseconds, so a timestamp of 60 becomes 60,000 ms, and compared
        // with the current time at minute resolution; the text is computed at bind time and does
        // not update while the row stays on screen.
        TextView timeView = (TextView) findCachedViewById(R.id.timeView);
        // timestamp is in seconds
        timeView.setText(DateUtils.getRelativeTimeSpanString(
                new Date(item.timestamp * 1000).getTime(),
                Calendar.getInstance().getTimeInMillis(),
                DateUtils.MINUTE_IN_MILLIS
        ));
        ((TextView) findCachedViewById(R.id.topicView)).setText(item.topicName);
    }

    public ArticleViewHolder(View view, ItemClickHandler<FeedArticle> onItemClickListener) {
        super(view, onItemClickListener);
    }
}
