/*
 * Decides what the splash screen does next: show the interstitial ad held by the fragment, or move
 * on through navigateNext.
 */
package app.settings.listeners;

import com.lorneTia.dynamicisland.fragment.SplashFragment;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Shows the loaded interstitial if there is one. When none has loaded, it goes straight on to the
 * next screen.
 */
public final class ShowAdOrNavigateRunnable implements Runnable {
    public final SplashFragment fragment;

    @Override
    public final void run() {
        InterstitialAd ad = fragment.interstitialAd;
        if (ad != null) {
            // show needs the hosting activity, which requireActivity supplies.
            ad.show(fragment.requireActivity());
        } else {
            fragment.navigateNext();
        }
    }

    public ShowAdOrNavigateRunnable(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }
}
