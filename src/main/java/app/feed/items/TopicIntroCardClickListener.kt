/*
 * Dismissing the topic intro card clears its stored show flag, then removes the card's row from
 * the surrounding list's adapter.
 */
package app.feed.items

import android.view.View
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import app.ui.prefs.PrefsStore

class TopicIntroCardClickListener(
    private val preferences: PrefsStore,
    private val cardHolder: IntroCardViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val prefs = preferences.preferences
        prefs.edit { putBoolean("should_show_topic_intro_card", false) }

        // The cast requires the item view's direct parent to be a RecyclerView; otherwise it
        // throws.
        val recyclerView = cardHolder.itemView.parent as RecyclerView
        val adapter = recyclerView.adapter

        if (adapter != null) {
            adapter.notifyItemRemoved(cardHolder.adapterPosition)
        }
    }
}
