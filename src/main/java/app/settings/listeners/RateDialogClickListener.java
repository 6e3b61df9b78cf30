/*
 * Shows the rate-us dialog from the home settings screen. It inflates the rate layout and checks
 * each required child in turn. From the found views it builds a RateDialogBinding on the fragment
 * and shows it in a non-cancelable AlertDialog themed for tablet or phone. The rate row goes to
 * SettingsClickListener, and the close icon goes to DialogActionListener with action 0, which
 * dismisses the dialog.
 */
package app.settings.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.HomeSettingsFragment;

import databinding.RateDialogBinding;
import app.island.ui.SettingsClickListener;
import app.island.device.AppUtils;
import androidx.viewbinding.ViewBindings;

public final class RateDialogClickListener implements View.OnClickListener {
    public final HomeSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        View root = this.fragment.getLayoutInflater().inflate(R.layout.dialog_rate_now, null, false);
        // missingId is set to each view's ID just before its lookup, so a null result leaves that
        // ID for the throw below. A missing rating_svg, for example, leaves missingId at
        // R.id.rating_svg.
        int missingId = R.id.img_close;
        ImageView closeImage = (ImageView) ViewBindings.findChildViewById(root, R.id.img_close);
        if (closeImage != null) {
            missingId = R.id.ll_mid;
            // ll_mid and rating_svg are only checked for presence; the binding does not keep them.
            if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_mid) != null) {
                missingId = R.id.rating_svg;
                if ((LottieAnimationView) ViewBindings.findChildViewById(root, R.id.rating_svg) != null) {
                    missingId = R.id.refView;
                    View refView = ViewBindings.findChildViewById(root, R.id.refView);
                    if (refView != null) {
                        missingId = R.id.rl_rate_us;
                        RelativeLayout rateUsLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.rl_rate_us);
                        if (rateUsLayout != null) {
                            // Stored on the fragment before the builder runs; the steps below read
                            // the binding back through getRateUsBinding().
                            this.fragment.rateUsBinding = new RateDialogBinding((RelativeLayout) root, closeImage, refView, rateUsLayout);
                            AlertDialog.Builder builder;
                            if (AppUtils.isTablet(this.fragment.requireContext())) {
                                builder = new AlertDialog.Builder(this.fragment.requireContext(), R.style.mydialogTab);
                            } else {
                                builder = new AlertDialog.Builder(this.fragment.requireContext(), R.style.mydialog);
                            }
                            RelativeLayout dialogRoot = this.fragment.getRateUsBinding().getRoot();
                            builder.setView(dialogRoot);
                            builder.setCancelable(false);
                            Dialog dialog = builder.create();
                            dialog.show();
                            RateDialogBinding rateDialogBinding = this.fragment.getRateUsBinding();
                            rateDialogBinding.rlRateUs.setOnClickListener(new SettingsClickListener(dialog, this.fragment, 1));
                            rateDialogBinding.imgClose.setOnClickListener(new DialogActionListener(dialog, 0));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null; the message carries the
        // resource name of that view's ID.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public RateDialogClickListener(HomeSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
