package app.island.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.services.DIAccessibilityService;

import app.island.model.MediaState;

/**
 * Fires a notification item's pending intent when its row is tapped and tells the adapter's
 * listener to dismiss. It then removes a dismissible item from the adapter's list and returns the
 * accessibility service to its small layout. The row is collapsed afterwards whether or not those
 * steps threw.
 */
public final class PendingIntentClickListener implements View.OnClickListener {
    public final NotificationAdapter owner;
    public final MediaState item;


    public PendingIntentClickListener(NotificationAdapter owner,  MediaState item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        NotificationAdapter.NotificationViewHolder row = (NotificationAdapter.NotificationViewHolder) ((RecyclerView) owner.parent).findContainingViewHolder(view);
        try {
            if (item.pendingIntent != null) {
                item.pendingIntent.send();
                // onDismiss is reached only after send returns without throwing.
                owner.listener.onDismiss();
            }
            if (item.dismissible) {
                // The item is found with indexOf, which compares by equals, and then the whole
                // list is redrawn.
                int index = owner.items.indexOf(item);
                owner.items.remove(index);
                owner.notifyDataSetChanged();

            }
            ((DIAccessibilityService)owner.context).resetToSmallLayout();
        } catch (Exception e) {
            // Any failure, such as the CanceledException that send throws for a cancelled intent,
            // is logged; the rest of the try block is skipped, but the row is still collapsed
            // below.
            Log.e("TAG", "onItemClickExc: "+e.getLocalizedMessage() );
            e.printStackTrace();
        }
        row.arrowImage.setImageResource(R.drawable.arrow_down);
        row.actionContainer.setVisibility(View.GONE);
    }

}
