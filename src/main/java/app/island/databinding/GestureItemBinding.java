/*
 * Holds the already-inflated views of one gesture list row, its root layout, check mark image and
 * gesture label, so a list adapter can set them without searching the view tree.
 */
package app.island.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/item_gesture_list.xml (written by hand: one public field per view the code keeps). */
public final class GestureItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView imgCheck;
    public final TextView txtGesture;

    /**
     * The caller passes views that already exist; nothing here inflates a layout or finds views by
     * id.
     */
    public GestureItemBinding(LinearLayout root, AppCompatImageView imgCheck, TextView txtGesture) {
        this.root = root;
        this.imgCheck = imgCheck;
        this.txtGesture = txtGesture;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
