/*
 * Full-screen callback for AppOpenManager's app-open ad: it marks the ad as showing, and on
 * dismissal clears the stored ad and flag and requests the next one.
 */
package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorneTia.dynamicisland.utils.AppOpenManager;

public final class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenCallback(AppOpenManager manager) {
        this.appOpenManager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The used ad is dropped and the flag cleared before fetchAd, so the next fetch starts
        // from an empty slot.
        this.appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.appOpenManager.fetchAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adFailure) {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
