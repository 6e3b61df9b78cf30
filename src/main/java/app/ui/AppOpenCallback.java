package app.ui;

import ads.AdFailure;
import callbacks.ScreenContentCallback;
import com.lorneTia.dynamicisland.utils.AppOpenManager;

public final class AppOpenCallback extends ScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenCallback(AppOpenManager manager) {
        this.appOpenManager = manager;
    }

    @Override
    public final void onDismissed() {
        AppOpenManager manager = this.appOpenManager;
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }

    @Override
    public final void onShowFailed(AdFailure adFailure) {
    }

    @Override
    public final void onShown() {
        AppOpenManager.isShowingAd = true;
    }
}
