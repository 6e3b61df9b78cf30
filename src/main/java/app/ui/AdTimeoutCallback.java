/*
 * Full-screen callback attached to a loaded interstitial by InterstitialCallback. When the ad is
 * dismissed or fails to show, it cancels any pending fallback runnable, clears the holders it
 * shares with AdLoader.loadInterstitial, and runs the caller's completion callback.
 */
package app.ui;

import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import kotlin.jvm.internal.Ref;

public final class AdTimeoutCallback extends FullScreenContentCallback {
    public final AdLoader.AdRequester.AdRequestCallback callback;
    public final Ref.ObjectRef<Handler> timeoutHandler;
    /**
     * Same holder object that loadInterstitial filled; clearing it here is visible to every other
     * holder user.
     */
    public final Ref.ObjectRef<Runnable> timeoutTask;

    public AdTimeoutCallback(AdLoader.AdRequester.AdRequestCallback adRequestCallback, Ref.ObjectRef<Runnable> runnableHolder, Ref.ObjectRef<Handler> handlerHolder) {
        this.callback = adRequestCallback;
        this.timeoutTask = runnableHolder;
        this.timeoutHandler = handlerHolder;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Removes the fallback DismissAdRunnable, if still pending, so it doesn't try to show the
        // ad again after it was closed.
        Runnable runnable = this.timeoutTask.element;
        if (runnable != null) {
            Handler handler = this.timeoutHandler.element;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        // Nulling the holders makes any later cleanup through them a no-op.
        this.timeoutHandler.element = null;
        this.timeoutTask.element = null;
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adFailure) {
        Runnable runnable = this.timeoutTask.element;
        if (runnable != null) {
            Handler handler = this.timeoutHandler.element;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        this.timeoutHandler.element = null;
        this.timeoutTask.element = null;
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    /**
     * Nothing to do when the ad appears; completion waits for dismissal.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
