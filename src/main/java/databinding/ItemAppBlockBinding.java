/*
 * Binds one row of the notification-block list: a round app icon from the circleimageview library,
 * the app name and a block switch. Callers supply the views through the constructor.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/item_notification_block.xml (written by hand: one public field per view the code keeps). */
public final class ItemAppBlockBinding implements ViewBinding {
    public final LinearLayout root;
    public final CircleImageView appIcon;
    /**
     * The per-app block switch shown beside txtAppName.
     */
    public final SwitchCompat switchBlock;
    public final TextView txtAppName;

    public ItemAppBlockBinding(LinearLayout root, CircleImageView appIcon, SwitchCompat switchBlock, TextView txtAppName) {
        this.root = root;
        this.appIcon = appIcon;
        this.switchBlock = switchBlock;
        this.txtAppName = txtAppName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns LinearLayout, so callers need no cast.
        return this.root;
    }
}
