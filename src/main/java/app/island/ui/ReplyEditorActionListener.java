package app.island.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorneTia.dynamicisland.R;

import app.island.listeners.NotificationAction;

import java.util.ArrayList;

/**
 * Performs the same reply send as ReplyClickListener, triggered by the keyboard's send action in
 * the reply field, and also hides the action button layout.
 */
public final class ReplyEditorActionListener implements TextView.OnEditorActionListener {
    public final NotificationAdapter owner;
    public final ArrayList items;
    public final int position;
    public final View parent;
    public final View actionLayout;

    public ReplyEditorActionListener(NotificationAdapter owner, ArrayList items, int position, View parent, View actionLayout) {
        this.owner = owner;
        this.items = items;
        this.position = position;
        this.parent = parent;
        this.actionLayout = actionLayout;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_SEND is handled; any other action returns false, so the editor applies
        // its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The text goes to the first remote input of the action at position, and every element
            // of items must be a NotificationAction.
            owner.sendRemoteInput(
                    ((NotificationAction) items.get(position)).actionIntent,
                   ((NotificationAction) items.get(position)).remoteInputs,
                   ((NotificationAction) items.get(position)).remoteInputs[0],
                   ((EditText)parent.findViewById(R.id.ed_reply)).getText().toString()
            );

            ((EditText) parent.findViewById(R.id.ed_reply)).setText("");

            // Returning true tells the editor the action was consumed.
            handled = true;
            // actionLayout is the button layout passed in by ShowReplyBoxRunnable; it is hidden
            // together with the reply container so the row returns to its closed look.
            actionLayout.setVisibility(View.GONE);
            parent.findViewById(R.id.notification_material_reply_container).setVisibility(View.GONE);
        }
        return handled;
    }
}
