/*
 * Holds direct references to the views of the gesture list screen, each passed to the constructor,
 * and exposes the RelativeLayout as the root that ViewBinding consumers attach to the screen.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/fragment_gesture_list.xml (written by hand: one public field per view the code keeps). */
public final class GestureListBinding implements ViewBinding {
    public final RelativeLayout root;
    public final FrameLayout bannerContainer;
    public final LinearLayout llBack;
    public final RecyclerView rvGestureList;
    public final TextView txtTitleToolbar;

    /**
     * Does no lookups or null checks; the caller must pass the views already found in the inflated
     * layout.
     */
    public GestureListBinding(RelativeLayout root, FrameLayout bannerContainer, LinearLayout llBack, RecyclerView rvGestureList, TextView txtTitleToolbar) {
        this.root = root;
        this.bannerContainer = bannerContainer;
        this.llBack = llBack;
        this.rvGestureList = rvGestureList;
        this.txtTitleToolbar = txtTitleToolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
