package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import ads.LoadError;
import interstitial.FullScreenAd;
import interstitial.FullScreenAdLoadCallback;
import refs.ObjectHolder;

/**
 * Load outcome for one interstitial request. It shares the timeout holders with AdLoader and
 * AdTimeoutCallback.
 */
public final class InterstitialCallback extends FullScreenAdLoadCallback {
    public final Activity activity;
    public final AdLoader.AdRequester.AdRequestCallback callback;
    public final ObjectHolder<Handler> timeoutHandler;
    public final ObjectHolder<Runnable> timeoutTask;

    public InterstitialCallback(AdLoader.AdRequester.AdRequestCallback adRequestCallback, Activity activity, ObjectHolder<Runnable> runnableHolder, ObjectHolder<Handler> handlerHolder) {
        this.callback = adRequestCallback;
        this.activity = activity;
        this.timeoutTask = runnableHolder;
        this.timeoutHandler = handlerHolder;
    }

    @Override
    public final void onLoadFailed(LoadError loadError) {
        // The 7-second fallback is cancelled and the holders cleared before failure is reported.
        Runnable runnable = (Runnable) this.timeoutTask.value;
        if (runnable != null) {
            Handler handler = (Handler) this.timeoutHandler.value;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        this.timeoutHandler.value = null;
        this.timeoutTask.value = null;
        Dialog dialog = AdProgressDialog.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = AdProgressDialog.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        AdLoader.AdRequester.AdRequestCallback adRequestCallback = this.callback;
        if (adRequestCallback != null) {
            adRequestCallback.onComplete();
        }
    }

    @Override
    public final void onLoaded(Object obj) {
        FullScreenAd ad = (FullScreenAd) obj;
        // The ad is stored globally before showing, so the timeout runnable reaches the same ad.
        AdLoader.interstitialAd = ad;
        // The content callback is set before show(), so a dismissal or a show failure reaches the
        // request callback.
        ad.setContentCallback(new AdTimeoutCallback(this.callback, this.timeoutTask, this.timeoutHandler));
        Dialog dialog = AdProgressDialog.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = AdProgressDialog.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        FullScreenAd loadedAd = AdLoader.interstitialAd;
        if (loadedAd != null) {
            loadedAd.show(this.activity);
        }
        // The timeout is cancelled only after show() has been called.
        Runnable runnable = (Runnable) this.timeoutTask.value;
        if (runnable != null) {
            Handler handler = (Handler) this.timeoutHandler.value;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        this.timeoutHandler.value = null;
        this.timeoutTask.value = null;
    }
}
