/*
 * Gives the island-settings screen's code typed, direct references to its views, grouped as the
 * root and back row, the width and height sliders with their value labels, the allow-move switch,
 * the display-mode and lock rows with their texts, and ad containers. It does no lookup itself:
 * every view must be found before the constructor runs, and getRoot returns the root
 * RelativeLayout.
 */
package layouts;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.slider.Slider;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/fragment_island_settings.xml (written by hand: one public field per view the code keeps). */
public final class IslandSettingsBinding implements ViewBinding {
    public final RelativeLayout root;
    public final FrameLayout adFrame;
    public final ProgressBar adProgress;
    public final FrameLayout bannerContainer;
    public final LinearLayout llAllowMove;
    public final LinearLayout llBack;
    public final LinearLayout llDisplayMode;
    public final FrameLayout llNative;
    public final LinearLayout llShowWhenLocked;
    /**
     * These are Material Slider views; their ranges and steps come from the layout or from the
     * code that configures them, not from this class.
     */
    public final Slider sliderDIHeight;
    public final Slider sliderDIWidth;
    public final SwitchCompat switchAllowMove;
    public final TextView txtDisplayMode;
    public final TextView txtLockType;
    public final TextView txtSliderHeight;
    public final TextView txtSliderWidth;

    /**
     * Each argument lands unchecked in the field of the same name; the argument order must match
     * the parameter list exactly, because neighbouring parameters share a type and a swapped pair
     * would still compile.
     */
    public IslandSettingsBinding(RelativeLayout root, FrameLayout adFrame, ProgressBar adProgress, FrameLayout bannerContainer, LinearLayout llAllowMove, LinearLayout llBack, LinearLayout llDisplayMode, FrameLayout llNative, LinearLayout llShowWhenLocked, Slider sliderDIHeight, Slider sliderDIWidth, SwitchCompat switchAllowMove, TextView txtDisplayMode, TextView txtLockType, TextView txtSliderHeight, TextView txtSliderWidth) {
        this.root = root;
        this.adFrame = adFrame;
        this.adProgress = adProgress;
        this.bannerContainer = bannerContainer;
        this.llAllowMove = llAllowMove;
        this.llBack = llBack;
        this.llDisplayMode = llDisplayMode;
        this.llNative = llNative;
        this.llShowWhenLocked = llShowWhenLocked;
        this.sliderDIHeight = sliderDIHeight;
        this.sliderDIWidth = sliderDIWidth;
        this.switchAllowMove = switchAllowMove;
        this.txtDisplayMode = txtDisplayMode;
        this.txtLockType = txtLockType;
        this.txtSliderHeight = txtSliderHeight;
        this.txtSliderWidth = txtSliderWidth;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
