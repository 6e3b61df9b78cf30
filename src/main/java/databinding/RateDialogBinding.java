/*
 * Wraps the rate dialog layout: a close image, a rate-us area and a reference view under a
 * RelativeLayout root. Callers supply the views through the constructor, since there is no inflate
 * method.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/dialog_rate_now.xml (written by hand: one public field per view the code keeps). */
public final class RateDialogBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView imgClose;
    /**
     * Plain View type, so any element the layout uses under this id fits.
     */
    public final View refView;
    public final RelativeLayout rlRateUs;

    public RateDialogBinding(RelativeLayout root, ImageView imgClose, View refView, RelativeLayout rlRateUs) {
        this.root = root;
        this.imgClose = imgClose;
        this.refView = refView;
        this.rlRateUs = rlRateUs;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrowed to RelativeLayout so callers skip a cast.
        return this.root;
    }
}
