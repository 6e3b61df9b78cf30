/*
 * Keeps the more-apps screen's back row, progress bar and list, with a ConstraintLayout root.
 * Callers supply every view through the constructor, since no inflate method exists.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/fragment_more_apps.xml (written by hand: one public field per view the code keeps). */
public final class FragmentMoreAppsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout llBack;
    public final ProgressBar progressBar;
    public final RecyclerView rvMoreApps;

    public FragmentMoreAppsBinding(ConstraintLayout root, LinearLayout llBack, ProgressBar progressBar, RecyclerView rvMoreApps) {
        this.root = root;
        this.llBack = llBack;
        this.progressBar = progressBar;
        this.rvMoreApps = rvMoreApps;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns ConstraintLayout rather than View, so callers need no cast.
        return this.root;
    }
}
