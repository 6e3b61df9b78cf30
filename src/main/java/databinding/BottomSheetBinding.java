/*
 * Holds the bottom sheet's two option rows, their labels and the close button, and inflates the
 * layout itself. inflate reports the first view it cannot find by id before any binding is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.lorneTia.dynamicisland.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/bottom_sheet.xml (written by hand: one public field per view the code keeps). */
public final class BottomSheetBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * Found under llOption1; secondOption is found under llOption2.
     */
    public final LinearLayout firstOption;
    public final LinearLayout secondOption;
    /**
     * Found under txtCancel, the same id name the accessibility dialog uses for its negative
     * button.
     */
    public final TextView closeButton;
    /**
     * Label inside the first option (txtOption1); offText is the second option's label
     * (txtOption2).
     */
    public final TextView onText;
    public final TextView offText;

    public BottomSheetBinding(LinearLayout root, LinearLayout firstOption, LinearLayout secondOption, TextView closeButton, TextView onText, TextView offText) {
        this.root = root;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.closeButton = closeButton;
        this.onText = onText;
        this.offText = offText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns LinearLayout instead of View, so callers skip a cast.
        return this.root;
    }

    /** Inflates bottom_sheet without a parent; a missing view fails with its id name, like the fragments' createBinding. */
    public static BottomSheetBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.bottom_sheet, null, false);
        LinearLayout firstOption = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llOption1);
        LinearLayout secondOption = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llOption2);
        TextView closeButton = (TextView) ViewBindings.findChildViewById(root, R.id.txtCancel);
        TextView onText = (TextView) ViewBindings.findChildViewById(root, R.id.txtOption1);
        TextView offText = (TextView) ViewBindings.findChildViewById(root, R.id.txtOption2);
        // Checks in field order and stops at the first null, so only one missing id is reported.
        // For example, if llOption2 and txtOption2 are both absent, llOption2 is named.
        int missingId = firstOption == null ? R.id.llOption1 : secondOption == null ? R.id.llOption2 : closeButton == null ? R.id.txtCancel : onText == null ? R.id.txtOption1 : offText == null ? R.id.txtOption2 : 0;
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        // The root cast requires bottom_sheet's top element to be a LinearLayout.
        return new BottomSheetBinding((LinearLayout) root, firstOption, secondOption, closeButton, onText, offText);
    }
}
