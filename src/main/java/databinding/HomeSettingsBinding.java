/*
 * Holds the views of the home settings screen: the ad frame and progress bar, a banner container,
 * one row per settings entry and the island switch. There is no inflate method; callers build it
 * from views they have already found. Rows are LinearLayouts, except llNative.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/fragment_home_settings.xml (written by hand: one public field per view the code keeps). */
public final class HomeSettingsBinding implements ViewBinding {
    public final RelativeLayout root;
    /**
     * adFrame, adProgress and bannerContainer are the ad-related views; the rest are settings rows
     * and the switch.
     */
    public final FrameLayout adFrame;
    public final ProgressBar adProgress;
    public final FrameLayout bannerContainer;
    public final LinearLayout llDynamicIsland;
    public final LinearLayout llGesture;
    public final LinearLayout llIslandSettings;
    public final LinearLayout llMoreApps;
    /**
     * Typed FrameLayout despite sharing the ll prefix with the LinearLayout rows.
     */
    public final FrameLayout llNative;
    public final LinearLayout llNotification;
    public final LinearLayout llPrivacyPolicy;
    public final LinearLayout llRateApp;
    public final LinearLayout llShareApp;
    /**
     * The only SwitchCompat on this screen.
     */
    public final SwitchCompat switchIsland;

    public HomeSettingsBinding(RelativeLayout root, FrameLayout adFrame, ProgressBar adProgress, FrameLayout bannerContainer, LinearLayout llDynamicIsland, LinearLayout llGesture, LinearLayout llIslandSettings, LinearLayout llMoreApps, FrameLayout llNative, LinearLayout llNotification, LinearLayout llPrivacyPolicy, LinearLayout llRateApp, LinearLayout llShareApp, SwitchCompat switchIsland) {
        this.root = root;
        this.adFrame = adFrame;
        this.adProgress = adProgress;
        this.bannerContainer = bannerContainer;
        this.llDynamicIsland = llDynamicIsland;
        this.llGesture = llGesture;
        this.llIslandSettings = llIslandSettings;
        this.llMoreApps = llMoreApps;
        this.llNative = llNative;
        this.llNotification = llNotification;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.llRateApp = llRateApp;
        this.llShareApp = llShareApp;
        this.switchIsland = switchIsland;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrowed to RelativeLayout so callers skip a cast.
        return this.root;
    }
}
