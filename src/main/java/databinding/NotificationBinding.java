/*
 * Holds the notification screen's views: ad frame and progress, banner, back row, block and delete
 * rows, the notification switch and two status texts. Callers pass all views to the constructor;
 * no inflate method exists. Like HomeSettingsBinding, llNative is a FrameLayout.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/fragment_notification.xml (written by hand: one public field per view the code keeps). */
public final class NotificationBinding implements ViewBinding {
    public final RelativeLayout root;
    public final FrameLayout adFrame;
    public final ProgressBar adProgress;
    public final FrameLayout bannerContainer;
    public final LinearLayout llBack;
    public final LinearLayout llBlockNotification;
    public final LinearLayout llDeleteNotification;
    /**
     * A FrameLayout even though its name shares the ll prefix with the LinearLayout rows.
     */
    public final FrameLayout llNative;
    public final LinearLayout llNotification;
    public final SwitchCompat switchNotification;
    /**
     * txtBlockedCount and txtDeleteType are the two status texts; the other fields are containers,
     * rows and the switch.
     */
    public final TextView txtBlockedCount;
    public final TextView txtDeleteType;

    public NotificationBinding(RelativeLayout root, FrameLayout adFrame, ProgressBar adProgress, FrameLayout bannerContainer, LinearLayout llBack, LinearLayout llBlockNotification, LinearLayout llDeleteNotification, FrameLayout llNative, LinearLayout llNotification, SwitchCompat switchNotification, TextView txtBlockedCount, TextView txtDeleteType) {
        this.root = root;
        this.adFrame = adFrame;
        this.adProgress = adProgress;
        this.bannerContainer = bannerContainer;
        this.llBack = llBack;
        this.llBlockNotification = llBlockNotification;
        this.llDeleteNotification = llDeleteNotification;
        this.llNative = llNative;
        this.llNotification = llNotification;
        this.switchNotification = switchNotification;
        this.txtBlockedCount = txtBlockedCount;
        this.txtDeleteType = txtDeleteType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrowed to RelativeLayout so callers skip a cast.
        return this.root;
    }
}
