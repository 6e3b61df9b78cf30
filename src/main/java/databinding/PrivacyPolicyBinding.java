/*
 * Keeps the privacy policy screen's back row, scroll view, progress bar and WebView under a
 * ConstraintLayout root. Callers pass all views to the constructor; nothing here inflates or loads
 * content.
 */
package databinding;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/fragment_privacy_policy.xml (written by hand: one public field per view the code keeps). */
public final class PrivacyPolicyBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout llBack;
    /**
     * Typed as androidx NestedScrollView rather than a plain ScrollView.
     */
    public final NestedScrollView nestedScrollView;
    public final ProgressBar progressBar;
    /**
     * The only WebView among the binding classes.
     */
    public final WebView webView;

    public PrivacyPolicyBinding(ConstraintLayout root, LinearLayout llBack, NestedScrollView nestedScrollView, ProgressBar progressBar, WebView webView) {
        this.root = root;
        this.llBack = llBack;
        this.nestedScrollView = nestedScrollView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns ConstraintLayout, so callers need no cast.
        return this.root;
    }
}
