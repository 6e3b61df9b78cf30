/*
 * Renders a native ad that the ads SDK has loaded. It hides the loading spinner and builds a
 * minimal vertical view inside a NativeAdView, holding the ad's headline and a call-to-action
 * button. It registers those views as the ad's asset views and swaps the result into the supplied
 * frame in place of whatever the frame held.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Puts a loaded native ad (headline and call to action) into the screen's ad frame and hides its spinner. */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final Context context;
    public final ProgressBar progressBar;
    public final FrameLayout frameLayout;

    public NativeAdLoadedListener(Context context, ProgressBar progressBar, FrameLayout frameLayout) {
        this.context = context;
        this.progressBar = progressBar;
        this.frameLayout = frameLayout;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // The spinner is optional and a null one is skipped, while frameLayout must be non-null.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        NativeAdView adView = new NativeAdView(this.context);
        LinearLayout content = new LinearLayout(this.context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(this.context);
        headline.setText(nativeAd.getHeadline());
        content.addView(headline);
        Button callToAction = new Button(this.context);
        callToAction.setText(nativeAd.getCallToAction());
        content.addView(callToAction);
        adView.addView(content);
        // The asset views are registered before setNativeAd so the SDK associates the ad with
        // them.
        adView.setHeadlineView(headline);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
        // Clearing first keeps only one ad in the frame when this listener fires again.
        this.frameLayout.removeAllViews();
        this.frameLayout.addView(adView);
    }
}
