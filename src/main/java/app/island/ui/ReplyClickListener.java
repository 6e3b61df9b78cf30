package app.island.ui;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lorneTia.dynamicisland.R;

import app.island.listeners.NotificationAction;

import java.util.ArrayList;

/**
 * Sends the text typed into a row's inline reply field as the remote input of one notification
 * action. It then clears the field and hides both the reply container and the send button.
 */
public final class ReplyClickListener implements View.OnClickListener {
    public final NotificationAdapter owner;
    public final int position;
    /**
     * A raw list: every element is cast to NotificationAction, and position picks the action this
     * reply goes to.
     */
    public final ArrayList items;
    public final View parent;

    public ReplyClickListener(NotificationAdapter owner, int position, ArrayList items, View parent) {
        this.owner = owner;
        this.position = position;
        this.items = items;
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        Log.e("TAG", "sendReply: " + position);

        // Only the action's first remote input receives the text; the full array is passed
        // alongside it.
        owner.sendRemoteInput(
                ((NotificationAction) items.get(position)).actionIntent,
                ((NotificationAction) items.get(position)).remoteInputs,
                ((NotificationAction) items.get(position)).remoteInputs[0],
                ((EditText)parent.findViewById(R.id.ed_reply)).getText().toString()
        );

        ((EditText)parent.findViewById(R.id.ed_reply)).setText("");

        parent.findViewById(R.id.notification_material_reply_container).setVisibility(View.GONE);
        // v is the send button, which stays hidden until the reply box is opened again.
        v.setVisibility(View.GONE);
    }
}
