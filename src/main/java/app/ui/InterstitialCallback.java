/*
 * Load callback for the interstitial requested by AdLoader.loadInterstitial. On success it stores
 * and immediately shows the ad, attaching AdTimeoutCallback with the same holders, and then
 * cancels the 7-second fallback. On failure it cancels the fallback, closes the progress dialog
 * and runs the completion callback.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import kotlin.jvm.internal.Ref;

public final class InterstitialCallback extends InterstitialAdLoadCallback {
    public final Activity activity;
    public final AdLoader.AdRequester.AdRequestCallback callback;
    public final Ref.ObjectRef<Handler> timeoutHandler;
    public final Ref.ObjectRef<Runnable> timeoutTask;

    public InterstitialCallback(AdLoader.AdRequester.AdRequestCallback adRequestCallback, Activity activity, Ref.ObjectRef<Runnable> runnableHolder, Ref.ObjectRef<Handler> handlerHolder) {
        this.callback = adRequestCallback;
        this.activity = activity;
        this.timeoutTask = runnableHolder;
        this.timeoutHandler = handlerHolder;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        Runnable runnable = this.timeoutTask.element;
        if (runnable != null) {
            Handler handler = this.timeoutHandler.element;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        this.timeoutHandler.element = null;
        this.timeoutTask.element = null;
        Dialog dialog = AdProgressDialog.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = AdProgressDialog.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // Stored statically so DismissAdRunnable can reach it too.
        AdLoader.interstitialAd = ad;
        // The dismissal callback gets the same holders, so it can complete the flow after the user
        // closes the ad.
        ad.setFullScreenContentCallback(new AdTimeoutCallback(this.callback, this.timeoutTask, this.timeoutHandler));
        Dialog dialog = AdProgressDialog.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = AdProgressDialog.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        InterstitialAd loadedAd = AdLoader.interstitialAd;
        if (loadedAd != null) {
            // The ad is shown as soon as it loads, without waiting for the timer.
            loadedAd.show(this.activity);
        }
        // Cancelling the fallback after showing stops a second show call from DismissAdRunnable;
        // with the holders nulled, AdTimeoutCallback later skips removeCallbacks.
        Runnable runnable = this.timeoutTask.element;
        if (runnable != null) {
            Handler handler = this.timeoutHandler.element;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        this.timeoutHandler.element = null;
        this.timeoutTask.element = null;
    }
}
