/*
 * Load callback for the splash interstitial ad: a failed load clears the fragment's ad and
 * navigates on at once, while a loaded ad is stored and shown, and SplashAdCallback navigates
 * after it is closed.
 */
package app.settings.listeners;

import android.os.Handler;


import com.lorneTia.dynamicisland.fragment.SplashFragment;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class SplashLoadCallback extends InterstitialAdLoadCallback {
    public final SplashFragment fragment;

    public SplashLoadCallback(SplashFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        fragment.interstitialAd = null;
        fragment.navigateNext();
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        fragment.interstitialAd = ad;
        // Attached before show() so that closing the ad leads to navigateNext().
        ad.setFullScreenContentCallback(new SplashAdCallback(fragment));
        // When the fragment is detached or its activity destroyed, the ad is neither shown nor
        // followed by navigation here.
        if (fragment.isAdded() && !fragment.requireActivity().isDestroyed()) {
            InterstitialAd loadedAd = fragment.interstitialAd;
            if (loadedAd != null) {
                loadedAd.show(fragment.requireActivity());
            } else {
                fragment.navigateNext();
            }
        }
        // The pending timeout is cancelled on every successful load, whether or not the ad was
        // shown, so the timeout runnable no longer runs after a load.
        Handler handler = fragment.handler;
        if (handler != null) {
            handler.removeCallbacks(fragment.timeoutRunnable);
        }
    }
}
