/*
 * Article row without an image: the constructor hides imageView once, and bind adds nothing to the
 * base text binding. Like the image variant, it overrides the lookup with its own cachedViews map,
 * which base-class calls also use.
 */
package app.feed.items;

import android.view.View;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.list.ItemClickHandler;
import app.soldator.convert.FeedArticle;
import no.nyhetsvarsel.finnmarksposten.R;

public final class NoImageArticleViewHolder extends ArticleViewHolder {
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    @Override
    public View findCachedViewById(int id) {
        Map<Integer, View> cachedViews = this.cachedViews;
        View view = cachedViews.get(id);
        if (view == null) {
            View containerView = this.containerView;
            if (containerView != null) {
                view = containerView.findViewById(id);
                if (view != null) {
                    cachedViews.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public NoImageArticleViewHolder(View view, ItemClickHandler<FeedArticle> onItemClickListener) {
        super(view, onItemClickListener);
        ((ImageView) findCachedViewById(R.id.imageView)).setVisibility(View.GONE);
    }

    @Override
    public void bind(FeedArticle item) {
        super.bind(item);
    }
}
