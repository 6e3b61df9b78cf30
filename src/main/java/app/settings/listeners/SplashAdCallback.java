package app.settings.listeners;

import com.lorneTia.dynamicisland.fragment.SplashFragment;

import adcallbacks.ContentCallback;

/**
 * Moves on from the splash screen once the full-screen ad is dismissed.
 */
public final class SplashAdCallback extends ContentCallback {
    public final SplashFragment fragment;

    public SplashAdCallback(SplashFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed() {
        SplashFragment fragment = this.fragment;
        int i = SplashFragment.DEFAULT_FLAG;
        fragment.navigateNext();
    }
}
