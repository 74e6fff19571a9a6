/*
 * Holds the intro card and wires its button to a TopicIntroCardClickListener built from the
 * preferences store and this holder. The cached lookup is written out inline in the constructor
 * instead of a findCachedViewById method.
 */
package app.feed.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.prefs.PrefsStore;
import no.nyhetsvarsel.finnmarksposten.R;

public final class IntroCardViewHolder extends RecyclerView.ViewHolder {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final View containerView;

    public IntroCardViewHolder(View containerView, PrefsStore preferences) {
        super(containerView);
        this.containerView = containerView;
        Map<Integer, View> viewCache = this.viewCache;
        Integer id = R.id.introCardButton;
        View view = viewCache.get(id);
        if (view == null) {
            // A found button is stored in viewCache; if the layout lacks introCardButton, view
            // stays null and setting the listener throws.
            view = containerView.findViewById(R.id.introCardButton);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        ((TextView) view).setOnClickListener(new TopicIntroCardClickListener(preferences, this));
    }
}
