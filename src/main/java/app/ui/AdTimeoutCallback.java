package app.ui;

import android.os.Handler;

import ads.AdFailure;
import callbacks.ScreenContentCallback;
import refs.ObjectHolder;

/**
 * Content callback for a shown interstitial. Ending the ad either way cancels the pending timeout
 * and reports completion.
 */
public final class AdTimeoutCallback extends ScreenContentCallback {
    public final AdLoader.AdRequester.AdRequestCallback callback;
    public final ObjectHolder<Handler> timeoutHandler;
    public final ObjectHolder<Runnable> timeoutTask;

    public AdTimeoutCallback(AdLoader.AdRequester.AdRequestCallback adRequestCallback, ObjectHolder<Runnable> runnableHolder, ObjectHolder<Handler> handlerHolder) {
        this.callback = adRequestCallback;
        this.timeoutTask = runnableHolder;
        this.timeoutHandler = handlerHolder;
    }

    @Override
    public final void onDismissed() {
        // The holders are shared with InterstitialCallback, so once they are cleared, later
        // cleanup there finds null and does nothing.
        Runnable runnable = (Runnable) this.timeoutTask.value;
        if (runnable != null) {
            Handler handler = (Handler) this.timeoutHandler.value;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        this.timeoutHandler.value = null;
        this.timeoutTask.value = null;
        AdLoader.AdRequester.AdRequestCallback adRequestCallback = this.callback;
        if (adRequestCallback != null) {
            adRequestCallback.onComplete();
        }
    }

    @Override
    public final void onShowFailed(AdFailure adFailure) {
        Runnable runnable = (Runnable) this.timeoutTask.value;
        if (runnable != null) {
            Handler handler = (Handler) this.timeoutHandler.value;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        this.timeoutHandler.value = null;
        this.timeoutTask.value = null;
        AdLoader.AdRequester.AdRequestCallback adRequestCallback = this.callback;
        if (adRequestCallback != null) {
            adRequestCallback.onComplete();
        }
    }

    /**
     * Nothing is done on show. Completion is reported only on dismissal or show failure.
     */
    @Override
    public final void onShown() {
    }
}
