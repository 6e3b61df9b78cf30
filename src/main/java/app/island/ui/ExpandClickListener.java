package app.island.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorneTia.dynamicisland.R;

import app.island.model.MediaState;
import app.ui.DisplayUtils;

/**
 * Toggles one child notification's sub-row, found in item.children under key, between collapsed
 * and expanded. Collapsing hides the action and reply containers and restores the child's short
 * text. Expanding shows the long text when it is non-empty and clears the action container; when
 * the child has actions, the owning NotificationAdapter refills the container in a posted message.
 * The arrow image flips to match the state.
 */
public final class ExpandClickListener implements View.OnClickListener {
    public final NotificationAdapter owner;
    public final LinearLayout layout;
    public final ImageView arrow;
    public final RelativeLayout replyContainer;
    public final TextView summary;
    public final MediaState item;
    public final String key;

    public ExpandClickListener(
            NotificationAdapter owner,
            LinearLayout layout,
            ImageView arrow,
            RelativeLayout replyContainer,
            TextView summary,
            MediaState item,
            String key
    ) {
        this.owner = owner;
        this.layout = layout;
        this.arrow = arrow;
        this.replyContainer = replyContainer;
        this.summary = summary;
        this.item = item;
        this.key = key;
    }

    @Override
    public final void onClick(View view) {
        // The action layout's visibility is the only record of the expanded state.
        if (layout.getVisibility() == View.VISIBLE) {
            arrow.setImageResource(R.drawable.arrow_down);
            layout.setVisibility(View.GONE);
            replyContainer.setVisibility(View.GONE);
            // item.children.get(key) must be non-null here and below; the map is read again on
            // every click, so a replaced entry is picked up.
            summary.setText(item.children.get(key).text.toString());

        } else {
            if (!item.children.get(key).bigText.toString().isEmpty())
                summary.setText(item.children.get(key).bigText.toString());
            arrow.setImageResource(R.drawable.arrow_up);
            layout.setVisibility(View.VISIBLE);
            // Cleared before refilling so that repeated expands do not stack duplicate buttons.
            layout.removeAllViews();
            if (item.children.get(key).actions != null) {
                // A Handler created on the click thread posts to that thread's looper, so the
                // buttons are added on a later pass, after the layout has become visible.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The action buttons get 10dp of padding on top and 5dp below; at density
                        // 2.0 that is 20 and 10 pixels.
                        int topPx = (int) DisplayUtils.dpToPx(10f, owner.context);
                        int bottomPx = (int) DisplayUtils.dpToPx(5f, owner.context);
                        layout.setPadding(0, topPx, 0, bottomPx);
                        owner.addActionButton(
                                item.children.get(key),
                                layout
                        );
                    }
                });

            } else {
                // Without actions the container keeps no padding, so the expanded row adds no
                // empty space.
                layout.setPadding(0, 0, 0, 0);
            }
        }
    }
}
