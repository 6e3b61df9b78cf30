package app.island.ui;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneTia.dynamicisland.R;

import app.island.listeners.NotificationAction;
import app.island.model.MediaState;

import java.util.ArrayList;

/**
 * Handles a tap on one action button of a notification row, identifying the action by the button's
 * index among layout's children. Actions with remote inputs reveal the row's inline reply box and
 * attach ReplyClickListener and ReplyEditorActionListener for that action. Other actions fire
 * their intent and, for non-media notifications, collapse the row. The order of buttons in layout
 * must match the order of item.actions for the index to pick the right action.
 */
public final class ShowReplyBoxRunnable implements Runnable {

    public final NotificationAdapter owner;
    public final LinearLayout layout;
    public final TextView text;
    public final MediaState item;

    public ShowReplyBoxRunnable(NotificationAdapter owner, LinearLayout layout, TextView text, MediaState item) {
        this.owner = owner;
        this.layout = layout;
        this.text = text;
        this.item = item;
    }

    @Override
    public final void run() {
        // Example: the third button has index 2 and maps to item.actions.get(2).
        int index = layout.indexOfChild(text);
        // Returns without acting when the index runs past either the buttons or the actions, for
        // example a tap on the third of three buttons when there are only two actions.
        if (index >= layout.getChildCount() || index >= item.actions.size()) return;
        // Actions with remote inputs open the inline reply box; others just fire their intent
        if (item.actions.get(index).remoteInputs != null) {
            ArrayList<NotificationAction> actions = item.actions;
            NotificationAdapter.NotificationViewHolder row = (NotificationAdapter.NotificationViewHolder) ((RecyclerView) owner.parent).findContainingViewHolder(layout);
            // The divider and the close button are hidden while the reply box is shown.
            row.dividerLine.setVisibility(View.GONE);
            row.closeButton.setVisibility(View.GONE);

            // The reply box is taken to be the first child of the button layout's parent, so the
            // row layout must keep it in that position.
            View replyBox = ((LinearLayout) layout.getParent()).getChildAt(0);

            if (replyBox != null) {
                Log.e("TAG", "showReplyBox1: " + replyBox);

                // parent is the view that holds both the reply field and the send button, which
                // are looked up by id below.
                View parent = (LinearLayout) replyBox.getParent();
                Log.e("TAG", "showReplyBox2: " + parent.findViewById(R.id.ed_reply));
                replyBox.setVisibility(View.VISIBLE);

                parent.findViewById(R.id.notification_material_reply_container).setVisibility(View.VISIBLE);

                parent.findViewById(R.id.iv_send_reply).setVisibility(View.VISIBLE);
                // The send button and editor listeners are rebuilt on every open so they capture
                // the current action index.
                parent.findViewById(R.id.iv_send_reply).setOnClickListener(new ReplyClickListener(owner, index, actions, parent));

                ((EditText) parent.findViewById(R.id.ed_reply)).setOnEditorActionListener(new ReplyEditorActionListener(owner, actions, index, parent, layout));
            }
        } else {

            try {
                // A null actionIntent skips the send, but the row can still collapse below.
                if(item.actions.get(index).actionIntent!=null)item.actions.get(index).actionIntent.send();
                // Rows whose style contains MediaStyle keep their buttons visible after a tap;
                // other rows collapse and the arrow points down.
                if (!item.style.contains("MediaStyle")) {
                    // Two levels above the button layout is the row's RelativeLayout, which holds
                    // the arrow.
                    RelativeLayout allLayout = (RelativeLayout) layout.getParent().getParent();
                    ((ImageView) allLayout.findViewById(R.id.arrow_iv)).setImageResource(R.drawable.arrow_down);
                    layout.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // Failures from send or from the casts are printed, and the row stays as it was.
                e.printStackTrace();
            }

        }
    }
}
