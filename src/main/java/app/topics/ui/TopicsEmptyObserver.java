/*
 * Recomputes TopicsAdapter.headerCount from the current list's emptiness whenever the intro-card
 * preference changes. countHeaderItems reads the preference itself rather than using the Boolean
 * argument, and this class only updates the field without raising any adapter notification.
 */
package app.topics.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class TopicsEmptyObserver implements Observer<Boolean> {
    public final TopicsAdapter adapter;

    public TopicsEmptyObserver(TopicsAdapter topicsAdapter) {
        this.adapter = topicsAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Boolean bool) {
        TopicsAdapter topicsAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(topicsAdapter, "this$0");
        Collection collection = topicsAdapter.differ.getCurrentList();
        topicsAdapter.headerCount = topicsAdapter.countHeaderItems(collection == null || collection.isEmpty());
    }
}
