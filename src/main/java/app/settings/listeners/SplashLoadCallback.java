package app.settings.listeners;

import android.os.Handler;

import androidx.emoji2.text.k_2;

import com.lorneTia.dynamicisland.fragment.SplashFragment;

import aderrors.LoadError;
import ads.FullScreenAd;
import ads.LoadCallback;

public final class SplashLoadCallback extends LoadCallback {
    public final SplashFragment fragment;

    public SplashLoadCallback(SplashFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The field is cleared so later code finds no ad and navigates instead of showing one.
     */
    @Override
    public final void onLoadFailed(LoadError error) {
        SplashFragment fragment = this.fragment;
        fragment.interstitialAd = null;
        fragment.navigateNext();
    }

    @Override
    public final void onLoaded(Object ad) {
        FullScreenAd interstitialAd = (FullScreenAd) ad;
        SplashFragment fragment = this.fragment;
        fragment.interstitialAd = interstitialAd;
        interstitialAd.setCallback(new SplashAdCallback(fragment));
        // When the activity is already destroyed, neither show() nor navigateNext() runs.
        if (!fragment.Y().isDestroyed()) {
            FullScreenAd loadedAd = fragment.interstitialAd;
            if (loadedAd != null) {
                loadedAd.show(fragment.Y());
            } else {
                fragment.navigateNext();
            }
        }
        Handler handler = fragment.handler;
        if (handler != null) {
            handler.removeCallbacks(new k_2(fragment, 1));
        }
    }
}
