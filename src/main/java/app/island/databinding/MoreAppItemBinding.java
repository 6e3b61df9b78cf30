/*
 * Holds the already-inflated views of one more-apps row, its root layout, featured graphic, app
 * icon and title, so the more-apps list can fill a row from one feed entry without looking up
 * views.
 */
package app.island.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/item_more_apps.xml (written by hand: one public field per view the code keeps). */
public final class MoreAppItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView featuredGraphics;
    public final ImageView appImg;
    public final TextView appTitle;

    /**
     * The views are stored exactly as passed; no inflation or lookup happens here, so the caller
     * supplies views of the matching layout.
     */
    public MoreAppItemBinding(LinearLayout root, ImageView featuredGraphics, ImageView appImg, TextView appTitle) {
        this.root = root;
        this.featuredGraphics = featuredGraphics;
        this.appImg = appImg;
        this.appTitle = appTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
