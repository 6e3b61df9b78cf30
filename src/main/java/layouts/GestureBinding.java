/*
 * Gives the gesture screen's code typed, direct references to its views, grouped as the root and
 * back row, the gesture on/off switch with its left and right swipe rows and their labels, and
 * several ad containers. The class does no lookup or inflation of its own, so whoever builds it
 * must pass views already found in the inflated layout.
 */
package layouts;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/fragment_gesture.xml (written by hand: one public field per view the code keeps). */
public final class GestureBinding implements ViewBinding {
    public final RelativeLayout root;
    public final FrameLayout adFrame;
    public final ProgressBar adProgress;
    public final FrameLayout bannerContainer;
    public final LinearLayout llBack;
    public final LinearLayout llGestures;
    public final FrameLayout llNative;
    public final LinearLayout llSwipeLeft;
    public final LinearLayout llSwipeRight;
    public final SwitchCompat switchGestureStatus;
    public final TextView txtSwipeLeft;
    public final TextView txtSwipeRight;

    /**
     * Assigns each argument to the field of the same name with no checks, so a null passed here
     * stays in a final field and fails only when that field is used.
     */
    public GestureBinding(RelativeLayout root, FrameLayout adFrame, ProgressBar adProgress, FrameLayout bannerContainer, LinearLayout llBack, LinearLayout llGestures, FrameLayout llNative, LinearLayout llSwipeLeft, LinearLayout llSwipeRight, SwitchCompat switchGestureStatus, TextView txtSwipeLeft, TextView txtSwipeRight) {
        this.root = root;
        this.adFrame = adFrame;
        this.adProgress = adProgress;
        this.bannerContainer = bannerContainer;
        this.llBack = llBack;
        this.llGestures = llGestures;
        this.llNative = llNative;
        this.llSwipeLeft = llSwipeLeft;
        this.llSwipeRight = llSwipeRight;
        this.switchGestureStatus = switchGestureStatus;
        this.txtSwipeLeft = txtSwipeLeft;
        this.txtSwipeRight = txtSwipeRight;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
