/*
 * Shows a row of circular topic chips in a RecyclerView: the first position holds an add-topic
 * chip, and every later position binds a FeedTopic's name and image. The header count of 1 passed
 * to DiffListAdapter drives getItemViewType, which maps header positions to view type 1 and the
 * rest to type 2. onCreateViewHolder turns those types into the matching holders with their click
 * handlers, and onBindViewHolder fills only the topic holders. List updates are diffed through
 * CircleTopicDiffCallback.
 */
package app.topics.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.AddTopicViewHolder;
import app.feed.items.TopicViewHolder;
import app.list.DiffListAdapter;
import app.list.ItemClickHandler;
import app.soldator.convert.FeedTopic;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifOptions;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.core.ui.view.CircleImageView;
import no.nyhetsvarsel.finnmarksposten.R;

public final class CircleTopicsAdapter extends DiffListAdapter<FeedTopic, RecyclerView.ViewHolder> {
    public static final CircleTopicDiffCallback DIFF_CALLBACK = new CircleTopicDiffCallback();
    public static final CircleTopicsAdapterCompanion Companion = new CircleTopicsAdapterCompanion(null);
    public final ItemClickHandler<Unit> onAddItemClickListener;
    public final ItemClickHandler<FeedTopic> onItemClickListener;

    public static final class CircleTopicsAdapterCompanion {
        public CircleTopicsAdapterCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public CircleTopicsAdapter(ItemClickHandler<Unit> onAddItemClickListener, ItemClickHandler<FeedTopic> onItemClickListener) {
        // The 1 is the header count: exactly one add-topic position comes before the topics, and
        // getItemViewType relies on it.
        super(DIFF_CALLBACK, 1);
        Intrinsics.checkNotNullParameter(onAddItemClickListener, "onAddItemClickListener");
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.onAddItemClickListener = onAddItemClickListener;
        this.onItemClickListener = onItemClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Positions below headerCount get type 1 (add chip) and all others get type 2; with a
        // header count of 1, position 0 yields 1 and position 3 yields 2.
        return ((i >= this.headerCount) ? 1 : null) != null ? 2 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        if (itemViewHolder instanceof AddTopicViewHolder) {
            // The add chip takes its content from its layout and its click handler, so there is
            // nothing to bind.
            return;
        }
        if (itemViewHolder instanceof TopicViewHolder) {
            TopicViewHolder topicViewHolder = (TopicViewHolder) itemViewHolder;
            FeedTopic topic = getItem(i);
            Intrinsics.checkNotNullParameter(topic, "item");
            topicViewHolder.setItem(topic);
            ((TextView) topicViewHolder.getView(R.id.textView)).setText(topic.name);
            ((CircleImageView) topicViewHolder.getView(R.id.imageView)).setContentDescription(topic.name);
            // Glide is tied to the image view, so the request follows that view's lifecycle and
            // replaces any earlier load into the same recycled view.
            RequestManager requestManager = Glide.with((CircleImageView) topicViewHolder.getView(R.id.imageView));
            String imageUrl = topic.imageUrl;
            // The placeholder drawable fills the circle until the topic image arrives.
            RequestBuilder<Drawable> requestBuilder = requestManager.load(imageUrl).placeholder(R.drawable.ic_photo_40px);
            // Gif animation is switched off for topic images
            ((RequestBuilder<Drawable>) requestBuilder.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE)).into((CircleImageView) topicViewHolder.getView(R.id.imageView));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (i != 1) {
            if (i == 2) {
                // Both view types inflate the same circle layout; only the holder class and the
                // click handler differ.
                View inflate = from.inflate(R.layout.item_circle_topic, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…cle_topic, parent, false)");
                return new TopicViewHolder(inflate, this.onItemClickListener);
            }
            // Any type other than 1 or 2 is a mismatch, since getItemViewType returns only those
            // two values.
            throw new IllegalArgumentException("Unknown view type");
        }
        View addTopicView = from.inflate(R.layout.item_circle_topic, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(addTopicView, "layoutInflater.inflate(R…cle_topic, parent, false)");
        return new AddTopicViewHolder(addTopicView, this.onAddItemClickListener);
    }

    private static final class CircleTopicDiffCallback extends DiffUtil.ItemCallback<FeedTopic> {
        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areItemsTheSame(FeedTopic feedTopic, FeedTopic feedTopic2) {
            FeedTopic feedTopic3 = feedTopic;
            FeedTopic feedTopic4 = feedTopic2;
            Intrinsics.checkNotNullParameter(feedTopic3, "oldItem");
            Intrinsics.checkNotNullParameter(feedTopic4, "newItem");
            // Two topics are the same item when their topicId values match, so DiffUtil can move a
            // chip instead of removing it and adding it again.
            return Intrinsics.areEqual(feedTopic3.topicId, feedTopic4.topicId);
        }

        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areContentsTheSame(FeedTopic feedTopic, FeedTopic feedTopic2) {
            FeedTopic feedTopic3 = feedTopic;
            FeedTopic feedTopic4 = feedTopic2;
            Intrinsics.checkNotNullParameter(feedTopic3, "oldItem");
            Intrinsics.checkNotNullParameter(feedTopic4, "newItem");
            // FeedTopic.equals decides whether a matched chip is rebound with new content.
            return Intrinsics.areEqual(feedTopic3, feedTopic4);
        }
    }
}
