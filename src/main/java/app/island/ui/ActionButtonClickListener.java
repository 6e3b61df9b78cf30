/*
 * Handles a tap on an action button of a notification row by posting a ShowReplyBoxRunnable to the
 * row's text view. It keeps the adapter, text view, layout and notification the row was bound
 * with, and passes them unchanged to the runnable.
 */
package app.island.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.island.model.MediaState;

/**
 * Click handler for an action button of a notification row.
 */
public final class ActionButtonClickListener implements View.OnClickListener {
    /**
     * These are fixed when the row is bound, so the posted runnable acts on the same row and
     * notification even after the click returns.
     */
    public final NotificationAdapter owner;
    public final TextView text;
    public final LinearLayout layout;
    public final MediaState item;

    public ActionButtonClickListener(NotificationAdapter owner, TextView text, LinearLayout layout, MediaState item) {
        this.owner = owner;
        this.text = text;
        this.layout = layout;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The work is posted to the text view's message queue rather than run inside the click, so
        // it runs after the current event has been handled.
        Runnable it = new ShowReplyBoxRunnable(owner,  layout, text, item);
        text.post(it);
    }

}
