/*
 * Loads the three kinds of Google Mobile Ads this app uses: an adaptive banner placed into a given
 * FrameLayout, an interstitial shown as soon as it loads, and a native ad. The interstitial path
 * shows AdProgressDialog and posts a DismissAdRunnable as a 7-second fallback. It then hands the
 * shared handler and runnable holders to InterstitialCallback and, through it, to
 * AdTimeoutCallback, so whichever finishes first can cancel the fallback. The last ad of each kind
 * is kept in static fields that the callbacks and DismissAdRunnable read.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.ProgressBar;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.banner.BannerAdView;
import kotlin.jvm.internal.Ref;

public final class AdLoader {
    /**
     * Single shared requester; callers go through this instance rather than creating their own.
     */
    public static final AdRequester requester = new AdRequester();
    /**
     * Replaced on every loadBanner call, so it always refers to the most recently created banner.
     */
    public static BannerAdView bannerAd;
    /**
     * Written by InterstitialCallback.onAdLoaded and read by DismissAdRunnable when the fallback
     * timer fires.
     */
    public static InterstitialAd interstitialAd;
    public static boolean gestureListInterstitialDue;
    public static boolean settingsInterstitialDue;
    public static boolean blockListInterstitialDue;

    public static final class AdRequester {
        /**
         * Builds a new banner, makes it the only child of frameLayout, computes an adaptive size
         * from the screen, then starts the load.
         */
        public final void loadBanner(Activity activity, String adUnitId, FrameLayout frameLayout) {
            BannerAdView bannerView = new BannerAdView(activity);
            bannerAd = bannerView;
            bannerView.setAdUnitId(adUnitId);
            // Clears any earlier banner from the container so repeated calls don't stack banners.
            if (frameLayout.getChildCount() > 0) {
                frameLayout.removeAllViews();
            }
            frameLayout.addView(bannerAd);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            int widthPx = displayMetrics.widthPixels;
            float density = displayMetrics.density;
            // Width in dp truncates toward zero, e.g. 1080 px at density 2.625 gives 411.
            int widthDp = (int) (widthPx / density);
            DisplayMetrics resourceMetrics = null;
            // Falls back to the activity itself when there is no application context.
            Context applicationContext = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
            Resources resources = applicationContext.getResources();
            int heightDp = -1;
            // Screen height in dp. It stays -1 when resources, metrics or configuration are
            // missing, and that makes the size AdSize.INVALID.
            if (!(resources == null || (resourceMetrics = resources.getDisplayMetrics()) == null || resources.getConfiguration() == null)) {
                heightDp = Math.round(resourceMetrics.heightPixels / resourceMetrics.density);
            }
            // Adaptive banner height from the screen width, capped at 15% of the screen height (at least 50)
            AdSize adSize = heightDp == -1 ? AdSize.INVALID : new AdSize(widthDp, Math.max(Math.min(widthDp > 655 ? Math.round((widthDp / 728.0f) * 90.0f) : widthDp > 632 ? 81 : widthDp > 526 ? Math.round((widthDp / 468.0f) * 60.0f) : widthDp > 432 ? 68 : Math.round((widthDp / 320.0f) * 50.0f), Math.min(90, Math.round(heightDp * 0.15f))), 50));
            // The adaptive flag is set on whichever size was chosen, AdSize.INVALID included.
            adSize.adaptive = true;
            if (bannerAd != null) {
                bannerAd.setAdSize(adSize);
            }
            if (bannerAd != null) {
                bannerAd.load(request);
            }
        }

        /**
         * Shows an interstitial with a progress dialog and a 7-second fallback;
         * adRequestCallback.onComplete runs once the ad is dismissed, fails to show or fails to
         * load.
         */
        public final void loadInterstitial(Activity activity, String adUnitId, AdRequestCallback adRequestCallback) {
            // When AdGate refuses, no dialog or request is made and the caller continues at once.
            if (!AdGate.INSTANCE.isAllowed()) {
                adRequestCallback.onComplete();
                return;
            }
            // The handler and timeout runnable sit in mutable holders shared with the callbacks,
            // which remove the posted runnable and null both holders once the ad resolves.
            Ref.ObjectRef<Handler> handlerHolder = new Ref.ObjectRef<>();
            handlerHolder.element = new Handler(Looper.getMainLooper());
            Ref.ObjectRef<Runnable> runnableHolder = new Ref.ObjectRef<>();
            runnableHolder.element = new DismissAdRunnable(activity);
            // The dialog is skipped for a finishing activity; if showing it throws, any dialog
            // left visible is dismissed, and the load still goes ahead.
            if (!activity.isFinishing()) {
                try {
                    AdProgressDialog.helper.show(activity);
                } catch (Exception unused) {
                    Dialog dialog = AdProgressDialog.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        Dialog dialog2 = AdProgressDialog.dialog;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                    }
                }
            }
            // Fallback: after 7 seconds close the progress dialog and show whatever has loaded
            Runnable runnable = runnableHolder.element;
            if (runnable != null) {
                Handler handler = handlerHolder.element;
                if (handler != null) {
                    handler.postDelayed(runnable, 7000);
                }
            }
            AdRequest.Builder builder = new AdRequest.Builder();
            // InterstitialCallback gets the same holders, so a load result before 7 seconds
            // cancels the fallback.
            InterstitialAd.load(activity, adUnitId, builder.build(), new InterstitialCallback(adRequestCallback, activity, runnableHolder, handlerHolder));
        }

        /**
         * A loaded native ad goes into frameLayout (NativeAdLoadedListener); a failed load goes to
         * ProgressAdListener.
         */
        public final void loadNative(Context context, String adUnitId, FrameLayout frameLayout, ProgressBar progressBar) {
            new com.google.android.gms.ads.AdLoader.Builder(context, adUnitId).forNativeAd(new NativeAdLoadedListener(context, progressBar, frameLayout)).withAdListener(new ProgressAdListener(progressBar)).build().loadAd(new AdRequest.Builder().build());
        }

        /**
         * Continuation run after an interstitial attempt ends, whether shown, dismissed or failed.
         */
        public static abstract class AdRequestCallback {
            public abstract void onComplete();
        }
    }
}
