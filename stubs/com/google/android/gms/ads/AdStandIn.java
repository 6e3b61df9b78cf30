// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which cannot be had here:
// the public names the app calls, nothing more. Ads answer "no fill" unless a test sets AdStandIn.fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Not SDK API: the stand-in's one switch and its main-looper delivery. */
public final class AdStandIn {
    /** false (default): every load answers no fill. Only a test sets it true, to make loads fill. */
    public static boolean fill;

    private AdStandIn() {
    }

    /** Answers a load later on the main looper (never inside load()): onFill when a test made ads fill, else onNoFill. */
    public static void answer(Runnable onFill, Runnable onNoFill) {
        post(fill ? onFill : onNoFill);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
    }

    /** A full-screen ad shows once: shown then dismissed; a second show fails, as in the SDK. */
    public static void show(FullScreenContentCallback callback, boolean alreadyShown) {
        if (callback == null) {
            return;
        }
        if (alreadyShown) {
            post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN)));
            return;
        }
        // Dismissal follows at once with no UI, unlike the SDK, which waits for the user to close
        // the ad.
        post(callback::onAdShowedFullScreenContent);
        post(callback::onAdDismissedFullScreenContent);
    }
}
