/*
 * Holds the permissions screen's views: two rows, each with its SwitchCompat, a next button area
 * and an ad reference view, under a ConstraintLayout root. It is built from views passed to the
 * constructor, with no inflate method.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/fragment_permissions.xml (written by hand: one public field per view the code keeps). */
public final class PermissionsBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Typed as plain View, so whatever element the layout places under this id fits.
     */
    public final View adViewRef;
    public final LinearLayout llAccessibilityPermission;
    public final LinearLayout llEnableNotification;
    /**
     * A RelativeLayout, unlike the two LinearLayout permission rows.
     */
    public final RelativeLayout rlNext;
    public final SwitchCompat switchAccessibility;
    public final SwitchCompat switchNotification;

    public PermissionsBinding(ConstraintLayout root, View adViewRef, LinearLayout llAccessibilityPermission, LinearLayout llEnableNotification, RelativeLayout rlNext, SwitchCompat switchAccessibility, SwitchCompat switchNotification) {
        this.root = root;
        this.adViewRef = adViewRef;
        this.llAccessibilityPermission = llAccessibilityPermission;
        this.llEnableNotification = llEnableNotification;
        this.rlNext = rlNext;
        this.switchAccessibility = switchAccessibility;
        this.switchNotification = switchNotification;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns ConstraintLayout so callers skip a cast.
        return this.root;
    }
}
