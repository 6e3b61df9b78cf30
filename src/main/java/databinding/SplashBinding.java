/*
 * Holds the splash layout's root and the two views the code reads, so callers reach them as fields
 * instead of by lookup; getRoot hands back the root ConstraintLayout as the binding's whole view.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/fragment_splash.xml (written by hand: one public field per view the code keeps). */
public final class SplashBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View adViewRef;
    public final TextView txtVersion;

    /**
     * Stores the given views as they are, with no null checks.
     */
    public SplashBinding(ConstraintLayout root, View adViewRef, TextView txtVersion) {
        this.root = root;
        this.adViewRef = adViewRef;
        this.txtVersion = txtVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
