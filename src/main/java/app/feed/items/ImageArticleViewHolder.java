/*
 * Article row with an image: after the base text binding, Glide loads the article's imageUrl into
 * imageView. It overrides the lookup with its own cachedViews map, so calls made by the base bind
 * also go through this cache rather than the inherited viewCache.
 */
package app.feed.items;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.LinkedHashMap;
import java.util.Map;

import app.list.ItemClickHandler;
import app.soldator.convert.FeedArticle;
import no.nyhetsvarsel.finnmarksposten.R;

public final class ImageArticleViewHolder extends ArticleViewHolder {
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

    @Override
    public void bind(FeedArticle item) {
        super.bind(item);
        // Loading into the same ImageView cancels any earlier Glide request for it, which matters
        // when the row is recycled for another article.
        Glide.with((ImageView) findCachedViewById(R.id.imageView))
                .load(item.imageUrl)
                .into((ImageView) findCachedViewById(R.id.imageView));
    }

    public ImageArticleViewHolder(View view, ItemClickHandler<FeedArticle> onItemClickListener) {
        super(view, onItemClickListener);
    }
}
