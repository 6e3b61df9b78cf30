/*
 * Keeps the views of the block-notifications screen: a banner container, an empty-state view, a
 * back row and the app list. It has no inflate method, so callers find the views and pass them to
 * the constructor.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/fragment_block_notifications.xml (written by hand: one public field per view the code keeps). */
public final class FragmentBlockNotificationsBinding implements ViewBinding {
    public final RelativeLayout root;
    public final FrameLayout bannerContainer;
    /**
     * Typed ConstraintLayout, unlike the other containers here.
     */
    public final ConstraintLayout clEmptyView;
    public final LinearLayout llBack;
    public final RecyclerView rvAppsList;

    public FragmentBlockNotificationsBinding(RelativeLayout root, FrameLayout bannerContainer, ConstraintLayout clEmptyView, LinearLayout llBack, RecyclerView rvAppsList) {
        this.root = root;
        this.bannerContainer = bannerContainer;
        this.clEmptyView = clEmptyView;
        this.llBack = llBack;
        this.rvAppsList = rvAppsList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrowed to RelativeLayout so callers skip a cast.
        return this.root;
    }
}
