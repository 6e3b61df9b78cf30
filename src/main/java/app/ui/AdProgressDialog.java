/*
 * Builds and shows a non-cancelable, title-less spinner dialog for an activity, and publishes it
 * in the static dialog field so other code can dismiss it later.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorneTia.dynamicisland.R;

/**
 * The spinner shown while an interstitial loads. It keeps its own static dialog, apart from
 * BackgroundTask.DialogHelper's, so the two never dismiss each other.
 */
public final class AdProgressDialog {
    public static final AdProgressDialog helper = new AdProgressDialog();
    /**
     * Holds the most recently shown dialog; each show call overwrites it, so an earlier dialog
     * that was never dismissed is no longer reachable through this field.
     */
    public static Dialog dialog;

    public final void show(Activity activity) {
        Dialog progressDialog = new Dialog(activity, R.style.RoundedCornersDialog);
        Window window = progressDialog.getWindow();
        if (window != null) {
            // Must run before setContentView below, because requesting a window feature after
            // content is set throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        progressDialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(activity));
        progressDialog.setContentView(layout);
        dialog = progressDialog;
        progressDialog.show();
    }
}
