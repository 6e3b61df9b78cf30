/*
 * Holds the views of the accessibility dialog layout under descriptive names, and inflates that
 * layout itself. The static inflate finds each child by id and reports the first one missing
 * before any binding object exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.lorneTia.dynamicisland.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/accessibility_dialog.xml (written by hand: one public field per view the code keeps). */
public final class AccessibilityDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView description1;
    public final TextView description2;
    /**
     * Row around the agreement check image, found under id llAgree.
     */
    public final LinearLayout checkRow;
    public final ImageView agreeTermsCheck;
    /**
     * Found under id txtAllow; negativeButton below is found under txtCancel.
     */
    public final TextView positiveButton;
    public final TextView negativeButton;

    public AccessibilityDialogBinding(LinearLayout root, TextView title, TextView description1, TextView description2, LinearLayout checkRow, ImageView agreeTermsCheck, TextView positiveButton, TextView negativeButton) {
        this.root = root;
        this.title = title;
        this.description1 = description1;
        this.description2 = description2;
        this.checkRow = checkRow;
        this.agreeTermsCheck = agreeTermsCheck;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
        return this.root;
    }

    /** Inflates accessibility_dialog without a parent; a missing view fails with its id name, like the fragments' createBinding. */
    public static AccessibilityDialogBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false means the caller adds getRoot() to a dialog or
        // window.
        View root = inflater.inflate(R.layout.accessibility_dialog, null, false);
        TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.txtTitle);
        TextView description1 = (TextView) ViewBindings.findChildViewById(root, R.id.txtDesc1);
        TextView description2 = (TextView) ViewBindings.findChildViewById(root, R.id.txtDesc2);
        LinearLayout checkRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llAgree);
        ImageView agreeTermsCheck = (ImageView) ViewBindings.findChildViewById(root, R.id.imgAgree);
        TextView positiveButton = (TextView) ViewBindings.findChildViewById(root, R.id.txtAllow);
        TextView negativeButton = (TextView) ViewBindings.findChildViewById(root, R.id.txtCancel);
        // The chain names the first missing view in field order, and 0 means all were found. For
        // example, with txtDesc2 and imgAgree both absent, only txtDesc2 is reported.
        int missingId = title == null ? R.id.txtTitle : description1 == null ? R.id.txtDesc1 : description2 == null ? R.id.txtDesc2 : checkRow == null ? R.id.llAgree : agreeTermsCheck == null ? R.id.imgAgree : positiveButton == null ? R.id.txtAllow : negativeButton == null ? R.id.txtCancel : 0;
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        // The root cast assumes the layout's top element is a LinearLayout; any other type throws
        // ClassCastException here.
        return new AccessibilityDialogBinding((LinearLayout) root, title, description1, description2, checkRow, agreeTermsCheck, positiveButton, negativeButton);
    }
}
