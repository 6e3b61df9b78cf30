/*
 * Fallback posted by AdLoader.loadInterstitial to run after 7 seconds: it closes the progress
 * dialog and shows whatever interstitial is held in AdLoader.interstitialAd in the given activity.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class DismissAdRunnable implements Runnable {
    public final Activity activity;

    public DismissAdRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Dialog dialog = AdProgressDialog.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = AdProgressDialog.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        // When no ad has loaded yet the field may be null, and then only the dialog is closed.
        InterstitialAd interstitialAd = AdLoader.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(this.activity);
        }
    }
}
