/*
 * Handles a tap on one child row of a grouped notification, sending that child's pending intent
 * and then dropping the row and its entry from the parent's children map. The child is found by
 * key in the parent MediaState's map each time the row is tapped.
 */
package app.island.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.island.model.MediaState;

/**
 * Sub-row tap. It sends the child's intent, then removes the row from the layout and the child
 * from the map.
 */
public final class ChildRowClickListener implements View.OnClickListener {
    public final MediaState item;
    public final String key;
    public final LinearLayout layout;
    /**
     * The sub-row to remove; onClick uses this field, not the view passed to the click.
     */
    public final View view;

    public ChildRowClickListener(MediaState item, String key, LinearLayout layout, View view) {
        this.item = item;
        this.key = key;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        try {
            // A key no longer in the map makes get return null, and the exception that follows is
            // caught below and only printed.
            if (item.children.get(key).pendingIntent != null) {
                item.children.get(key).pendingIntent.send();
                // The row and map entry are removed only after send() returns. With no intent, or
                // if sending throws, both stay.
                layout.removeView(this.view);
                item.children.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
