/*
 * Full-screen content callback that moves the splash screen on by calling navigateNext() once the
 * interstitial ad shown on it is dismissed.
 */
package app.settings.listeners;

import com.lorneTia.dynamicisland.fragment.SplashFragment;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class SplashAdCallback extends FullScreenContentCallback {
    public final SplashFragment fragment;

    public SplashAdCallback(SplashFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        fragment.navigateNext();
    }
}
