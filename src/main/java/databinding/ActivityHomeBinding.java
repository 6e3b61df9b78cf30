/*
 * Wraps the home activity layout, whose root is a RelativeLayout; no child views are kept and no
 * inflate method exists, so callers pass the root.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/activity_home.xml (written by hand: one public field per view the code keeps). */
public final class ActivityHomeBinding implements ViewBinding {
    public final RelativeLayout root;

    public ActivityHomeBinding(RelativeLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
