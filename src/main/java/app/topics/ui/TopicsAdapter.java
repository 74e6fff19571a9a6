/*
 * Shows the article feed for followed topics beneath up to two header rows. The first is a
 * horizontal strip driven by headerAdapter; the second is either an intro card or an empty-state
 * row. countHeaderItems works out how many header rows exist from headerAdapter, the intro-card
 * preference and whether the list is empty. submitList recomputes that count when the list's
 * emptiness flips, and TopicsEmptyObserver recomputes it when the preference changes.
 * getItemViewType maps header positions, and articles with or without an image, to five view
 * types; onBindViewHolder binds articles and logs which header state is on screen.
 */
package app.topics.ui;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.ArticleViewHolder;
import app.feed.items.ImageArticleViewHolder;
import app.feed.items.IntroCardViewHolder;
import app.feed.items.NoImageArticleViewHolder;
import app.feed.items.HorizontalListViewHolder;
import app.list.DiffListAdapter;
import app.list.ItemClickHandler;
import app.logging.LoggerHub;
import app.soldator.convert.FeedArticle;
import app.ui.prefs.PrefsLiveData;
import app.ui.prefs.PrefsStore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import no.nyhetsvarsel.finnmarksposten.R;

public final class TopicsAdapter extends DiffListAdapter<FeedArticle, RecyclerView.ViewHolder> {
    public static final TopicDiffCallback DIFF_CALLBACK = new TopicDiffCallback();
    public static final TopicsAdapterCompanion Companion = new TopicsAdapterCompanion(null);
    public final RecyclerView.Adapter<?> headerAdapter;
    public final PrefsStore preferences;
    public final LoggerHub logger;
    public final ItemClickHandler<FeedArticle> onItemClickListener;

    public static final class TopicsAdapterCompanion {
        public TopicsAdapterCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public TopicsAdapter(LifecycleOwner lifecycleOwner, PrefsStore appSharedPreferences, LoggerHub logger, RecyclerView.Adapter<?> headerAdapter, ItemClickHandler<FeedArticle> onItemClickListener) {
        // Without a headerAdapter there are no header rows at all; with one, the count starts at
        // 2, the most countHeaderItems can return.
        super(DIFF_CALLBACK, headerAdapter == null ? 0 : 2);
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(appSharedPreferences, "appSharedPreferences");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.preferences = appSharedPreferences;
        this.logger = logger;
        this.headerAdapter = headerAdapter;
        this.onItemClickListener = onItemClickListener;
        SharedPreferences sharedPreferences = appSharedPreferences.preferences;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        // The preference defaults to true, and TopicsEmptyObserver recomputes headerCount each
        // time it changes while lifecycleOwner keeps the observation active.
        new PrefsLiveData(sharedPreferences, "should_show_topic_intro_card", true).observe(lifecycleOwner, new TopicsEmptyObserver(this));
    }

    /**
     * Counts one row for the strip, one for the intro card when its preference is on, and one for
     * the empty-state row when the card is off and the list is empty; all three are 0 without
     * headerAdapter. For example, strip present, card off and list empty gives 1 + 0 + 1 = 2, and
     * card off with a filled list gives 1. Card on gives 2 either way, so the card and the
     * empty-state row never appear together.
     */
    public final int countHeaderItems(boolean isListEmpty) {
        RecyclerView.Adapter<?> adapter = this.headerAdapter;
        int i = 0;
        int stripRows = adapter == null ? 0 : 1;
        int introCardRows = (adapter == null || !this.preferences.shouldShowTopicIntroCard()) ? 0 : 1;
        if (!(this.headerAdapter == null || this.preferences.shouldShowTopicIntroCard() || !isListEmpty)) {
            i = 1;
        }
        return i + introCardRows + stripRows;
    }

    @Override // app.list.DiffListAdapter
    public void submitList(List<? extends FeedArticle> list) {
        // The header rows depend on the list only through its emptiness, so they are recounted
        // only when the current and new lists differ in being empty.
        if (!differ.getCurrentList().isEmpty() != (list != null && !list.isEmpty())) {
            int previousHeaderCount = this.headerCount;
            this.headerCount = countHeaderItems(list == null || list.isEmpty());
            // The shown rows hear of the empty-state row, the last header, coming or going.
            if (this.headerCount > previousHeaderCount) {
                notifyItemRangeInserted(previousHeaderCount, this.headerCount - previousHeaderCount);
            } else if (this.headerCount < previousHeaderCount) {
                // For example, an empty list receiving articles with the card off drops the count
                // from 2 to 1, so one row is removed at position 1. With the card on, both counts
                // are 2 and nothing is notified.
                notifyItemRangeRemoved(this.headerCount, previousHeaderCount - this.headerCount);
            }
        }
        Collection collection = differ.getCurrentList();
        // The event is logged only on the change from empty to filled, judged from the current
        // list before super.submitList replaces it.
        if ((collection == null || collection.isEmpty()) && (list != null && !list.isEmpty())) {
            this.logger.logEvent("SYSTEM_HIDING-EMPTY-STATE", null);
        }
        super.submitList(list);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        if (i < this.headerCount) {
            // Inside the header, position 0 is the strip (type 1); the other header position is
            // the intro card (3) when the preference is on, else the empty-state row (2).
            return i == 0 ? 1 : this.preferences.shouldShowTopicIntroCard() ? 3 : 2;
        }
        String str = getItem(i).imageUrl;
        // Articles with a null or empty imageUrl get type 5, and the rest get type 4.
        return ((str == null || str.length() == 0) ? 1 : 0) != 0 ? 5 : 4;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        if (itemViewHolder instanceof ArticleViewHolder) {
            ((ArticleViewHolder) itemViewHolder).bind(getItem(i));
        } else if (itemViewHolder instanceof IntroCardViewHolder) {
            // More items than header rows means articles are listed under the card. Otherwise the
            // card stands in for the empty state, and that is what gets logged.
            if (getItemCount() > this.headerCount) {
                this.logger.logEvent("SYSTEM_SHOWING-ONBOARDING", null);
            } else {
                this.logger.logEvent("SYSTEM_EMPTY-STATE-SUPPRESSED-SINCE-INTROCARD-IS-VISIBLE", null);
            }
        } else if (i == 1) {
            this.logger.logEvent("SYSTEM_SHOWING-EMPTY-STATE", null);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    View inflate = from.inflate(R.layout.item_topic_intro_card, parent, false);
                    Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…ntro_card, parent, false)");
                    return new IntroCardViewHolder(inflate, this.preferences);
                } else if (i == 4) {
                    View imageArticleView = from.inflate(R.layout.item_article_card, parent, false);
                    Intrinsics.checkNotNullExpressionValue(imageArticleView, "layoutInflater.inflate(R…icle_card, parent, false)");
                    return new ImageArticleViewHolder(imageArticleView, this.onItemClickListener);
                } else if (i == 5) {
                    View noImageArticleView = from.inflate(R.layout.item_article_card, parent, false);
                    Intrinsics.checkNotNullExpressionValue(noImageArticleView, "layoutInflater.inflate(R…icle_card, parent, false)");
                    // Image and no-image articles share one card layout; the holder class decides
                    // how it is filled.
                    return new NoImageArticleViewHolder(noImageArticleView, this.onItemClickListener);
                } else {
                    throw new IllegalArgumentException("Unknown view type");
                }
            } else {
                View emptyStateView = from.inflate(R.layout.item_topic_empty_state, parent, false);
                // The empty-state row is a static layout with nothing to bind.
                return new EmptyStateViewHolder(emptyStateView);
            }
        } else {
            View topicsHeaderView = from.inflate(R.layout.item_topics_header, parent, false);
            Intrinsics.checkNotNullExpressionValue(topicsHeaderView, "layoutInflater.inflate(R…cs_header, parent, false)");
            RecyclerView.Adapter<?> adapter = this.headerAdapter;
            // Type 1 only appears when headerCount is above 0, and the code here keeps headerCount
            // at 0 whenever headerAdapter is null, so this check holds.
            Intrinsics.checkNotNull(adapter);
            return new HorizontalListViewHolder(topicsHeaderView, adapter);
        }
    }

    public static final class EmptyStateViewHolder extends RecyclerView.ViewHolder {
        public EmptyStateViewHolder(View view) {
            super(view);
        }
    }

    private static final class TopicDiffCallback extends DiffUtil.ItemCallback<FeedArticle> {
        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areItemsTheSame(FeedArticle feedArticle, FeedArticle feedArticle2) {
            FeedArticle feedArticle3 = feedArticle;
            FeedArticle feedArticle4 = feedArticle2;
            Intrinsics.checkNotNullParameter(feedArticle3, "oldItem");
            Intrinsics.checkNotNullParameter(feedArticle4, "newItem");
            // Articles are matched by articleId, so DiffUtil moves a reordered article's row
            // instead of replacing it.
            return Intrinsics.areEqual(feedArticle3.articleId, feedArticle4.articleId);
        }

        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areContentsTheSame(FeedArticle feedArticle, FeedArticle feedArticle2) {
            FeedArticle feedArticle3 = feedArticle;
            FeedArticle feedArticle4 = feedArticle2;
            Intrinsics.checkNotNullParameter(feedArticle3, "oldItem");
            Intrinsics.checkNotNullParameter(feedArticle4, "newItem");
            // FeedArticle.equals decides whether a matched article row is rebound.
            return Intrinsics.areEqual(feedArticle3, feedArticle4);
        }
    }
}
