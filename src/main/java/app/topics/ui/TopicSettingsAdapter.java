/*
 * Lists topics on a settings screen, with one text header at the top and one subscription row per
 * Topic below it. getItemViewType gives the single header position type 1 and every later position
 * type 2. onCreateViewHolder builds the header already filled with its text, and it builds
 * subscription holders that carry the row and bell click handlers. onBindViewHolder styles each
 * subscription row by whether the topic is subscribed. For subscribed topics, it also checks
 * whether notifications for that topic can reach the user, reading the system notification state
 * through the holder's NotificationHelper. Updates are diffed by topic id.
 */
package app.topics.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.TopicHeaderViewHolder;
import app.feed.items.TopicSubscriptionViewHolder;
import app.list.DiffListAdapter;
import app.list.ItemClickHandler;
import app.repository.model.Topic;

import app.fcm.NotificationHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import no.nyhetsvarsel.finnmarksposten.R;

public final class TopicSettingsAdapter extends DiffListAdapter<Topic, RecyclerView.ViewHolder> {
    public static final TopicSettingsDiffCallback DIFF_CALLBACK = new TopicSettingsDiffCallback();
    public final ItemClickHandler<Topic> onBellClickListener;
    public final ItemClickHandler<Topic> onItemClickListener;
    public static final TopicSettingsAdapterCompanion Companion = new TopicSettingsAdapterCompanion(null);

    public static final class TopicSettingsAdapterCompanion {
        public TopicSettingsAdapterCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public TopicSettingsAdapter(ItemClickHandler<Topic> onItemClickListener, ItemClickHandler<Topic> onBellClickListener) {
        // One header position, the settings header text row, comes before the topics.
        super(DIFF_CALLBACK, 1);
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        Intrinsics.checkNotNullParameter(onBellClickListener, "onBellClickListener");
        this.onItemClickListener = onItemClickListener;
        this.onBellClickListener = onBellClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Position 0 is the header (type 1); with a header count of 1, position 2 gives type 2, a
        // subscription row.
        return ((i >= this.headerCount) ? 1 : null) != null ? 2 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        // Only subscription rows are bound; the header holder got its text when it was created.
        if (itemViewHolder instanceof TopicSubscriptionViewHolder) {
            TopicSubscriptionViewHolder topicSubscriptionViewHolder = (TopicSubscriptionViewHolder) itemViewHolder;
            Topic topic = getItem(i);
            Intrinsics.checkNotNullParameter(topic, "item");
            topicSubscriptionViewHolder.setItem(topic);
            ((TextView) topicSubscriptionViewHolder.getView(R.id.titleTextView)).setText(topic.name);
            // A missing or empty description removes the text view from the layout (GONE), so the
            // title takes the space. Otherwise the view is made visible again, which a recycled
            // row that was hidden earlier needs.
            if (topic.description == null || topic.description.length() == 0) {
                ((TextView) topicSubscriptionViewHolder.getView(R.id.descriptionTextView)).setVisibility(8);
            } else {
                ((TextView) topicSubscriptionViewHolder.getView(R.id.descriptionTextView)).setVisibility(0);
                ((TextView) topicSubscriptionViewHolder.getView(R.id.descriptionTextView)).setText(topic.description);
            }
            // Both branches set the same colours, background and visibilities, because holders are
            // reused and would otherwise keep a previous topic's styling.
            if (topic.isSubscribed) {
                int textColor = ContextCompat.getColor(topicSubscriptionViewHolder.itemView.getContext(), R.color.text_light);
                ((TextView) topicSubscriptionViewHolder.getView(R.id.titleTextView)).setTextColor(textColor);
                ((TextView) topicSubscriptionViewHolder.getView(R.id.descriptionTextView)).setTextColor(textColor);
                ((ConstraintLayout) topicSubscriptionViewHolder.getView(R.id.contentView)).setBackgroundColor(-12303292);
                ((ConstraintLayout) topicSubscriptionViewHolder.getView(R.id.subscribedView)).setVisibility(0);
                ((TextView) topicSubscriptionViewHolder.getView(R.id.followTextView)).setVisibility(4);
                // From API 26 on, the app's notifications and the topic's channel must both be allowed
                boolean notificationsAllowed = true;
                // Below API 26 there are no notification channels, so notificationsAllowed stays
                // true there.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationHelper notificationHelper = topicSubscriptionViewHolder.notificationUtil;
                    if (notificationHelper == null) {
                        // notificationUtil is a late-initialised property; reading it before it is
                        // set throws UninitializedPropertyAccessException instead of yielding
                        // null.
                        Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
                        throw null;
                    }
                    // If notifications are off for the whole app, the per-channel check is
                    // skipped.
                    if (!notificationHelper.areNotificationsEnabled()) {
                        notificationsAllowed = false;
                    } else {
                        NotificationHelper notificationHelper2 = topicSubscriptionViewHolder.notificationUtil;
                        if (notificationHelper2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
                            throw null;
                        }
                        // The topic's channel is looked up by topic.id, so blocking that channel
                        // turns this row's notifications off even when the app's notifications are
                        // on.
                        if (notificationHelper2.isChannelBlocked(topic.id)) {
                            notificationsAllowed = false;
                        }
                    }
                }
                // The icon target, context and status string are chosen per branch and applied
                // once below.
                TextView textView;
                Context context;
                int statusText;
                // A silent subscription shows the off icon even when the system allows
                // notifications. For example, a subscribed, non-silent topic whose channel is
                // blocked still gets the off icon and the follow_without_notifications text.
                if (notificationsAllowed && !topic.isSilent) {
                    ((ImageView) topicSubscriptionViewHolder.getView(R.id.iconImageView)).setImageResource(R.drawable.ic_notifications_active_48px);
                    textView = (TextView) topicSubscriptionViewHolder.getView(R.id.statusTextView);
                    context = topicSubscriptionViewHolder.itemView.getContext();
                    statusText = R.string.follow_with_notifications;
                } else {
                    ((ImageView) topicSubscriptionViewHolder.getView(R.id.iconImageView)).setImageResource(R.drawable.ic_notifications_off_48px);
                    textView = (TextView) topicSubscriptionViewHolder.getView(R.id.statusTextView);
                    context = topicSubscriptionViewHolder.itemView.getContext();
                    statusText = R.string.follow_without_notifications;
                }
                textView.setText(context.getString(statusText));
            } else {
                // Not subscribed: dark text, and the subscribed panel set to INVISIBLE, so it
                // keeps its space while the follow label is shown in its place.
                int darkTextColor = ContextCompat.getColor(topicSubscriptionViewHolder.itemView.getContext(), R.color.text_dark);
                ((TextView) topicSubscriptionViewHolder.getView(R.id.titleTextView)).setTextColor(darkTextColor);
                ((TextView) topicSubscriptionViewHolder.getView(R.id.descriptionTextView)).setTextColor(darkTextColor);
                ((ConstraintLayout) topicSubscriptionViewHolder.getView(R.id.contentView)).setBackgroundColor(-1);
                ((ConstraintLayout) topicSubscriptionViewHolder.getView(R.id.subscribedView)).setVisibility(4);
                ((TextView) topicSubscriptionViewHolder.getView(R.id.followTextView)).setVisibility(0);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // The header's text is fixed, so it is filled here at creation and not in
        // onBindViewHolder.
        if (i == 1) {
            View inflate = from.inflate(R.layout.item_text, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…item_text, parent, false)");
            TopicHeaderViewHolder topicHeaderViewHolder = new TopicHeaderViewHolder(inflate);
            String string = viewGroup.getContext().getString(R.string.topic_settings_header_text);
            Intrinsics.checkNotNullExpressionValue(string, "parent.context.getString…pic_settings_header_text)");
            Intrinsics.checkNotNullParameter(string, "item");
            topicHeaderViewHolder.setItem(string);
            // Looks the text view up in the holder's view cache, filling the cache on a miss
            Map<Integer, View> viewCache = topicHeaderViewHolder.viewCache;
            View textView = viewCache.get(R.id.textView);
            if (textView == null) {
                View containerView = topicHeaderViewHolder.containerView;
                if (containerView != null) {
                    textView = containerView.findViewById(R.id.textView);
                    if (textView != null) {
                        viewCache.put(R.id.textView, textView);
                    }
                }
            }
            ((TextView) textView).setText(string);
            return topicHeaderViewHolder;
        } else if (i == 2) {
            View topicSettingView = from.inflate(R.layout.item_topic_setting, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(topicSettingView, "layoutInflater.inflate(R…c_setting, parent, false)");
            // The row and bell handlers are both handed to the holder, which decides which view
            // each one is attached to.
            return new TopicSubscriptionViewHolder(topicSettingView, this.onItemClickListener, this.onBellClickListener);
        } else {
            // Only types 1 and 2 come from getItemViewType, so any other value signals a mismatch.
            throw new IllegalArgumentException("Unknown view type");
        }
    }

    private static final class TopicSettingsDiffCallback extends DiffUtil.ItemCallback<Topic> {
        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areItemsTheSame(Topic topic, Topic topic2) {
            Topic topic3 = topic;
            Topic topic4 = topic2;
            Intrinsics.checkNotNullParameter(topic3, "oldItem");
            Intrinsics.checkNotNullParameter(topic4, "newItem");
            // Rows are matched by Topic.id, so a change to the same topic updates that row in
            // place.
            return Intrinsics.areEqual(topic3.id, topic4.id);
        }

        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areContentsTheSame(Topic topic, Topic topic2) {
            Topic topic3 = topic;
            Topic topic4 = topic2;
            Intrinsics.checkNotNullParameter(topic3, "oldItem");
            Intrinsics.checkNotNullParameter(topic4, "newItem");
            // Topic.equals decides whether a matched row is rebound, so the subscribed, silent and
            // description styling only refreshes when equals sees a change.
            return Intrinsics.areEqual(topic3, topic4);
        }
    }
}
