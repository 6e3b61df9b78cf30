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

import java.util.Objects;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.banner.BannerAdView;
import kotlin.jvm.internal.Ref;

/**
 * Static ad state shared across screens. bannerAd and interstitialAd are replaced on each load, so
 * only the latest ad is reachable.
 */
public final class AdLoader {
    public static final AdRequester requester = new AdRequester();
    public static BannerAdView bannerAd;
    public static InterstitialAd interstitialAd;
    public static boolean appOpenLoaded;
    public static boolean interstitialLoaded;
    public static boolean nativeLoaded;

    public static final class AdRequester {
        /**
         * Any existing child of the container is replaced by a new banner, which is sized
         * adaptively before it loads.
         */
        public final void loadBanner(Activity activity, String str, FrameLayout frameLayout) {
            BannerAdView bannerView = new BannerAdView(activity);
            bannerAd = bannerView;
            bannerView.setAdUnitId(str);
            if (frameLayout.getChildCount() > 0) {
                frameLayout.removeAllViews();
            }
            frameLayout.addView(bannerAd);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            int i = displayMetrics.widthPixels;
            float f = displayMetrics.density;
            // Screen width in dp. For example, 1080 px at density 2.75 gives 392.
            int intValue = (int) (((float) i) / f);
            AdSize standardSize = AdSize.BANNER;
            DisplayMetrics displayMetrics2 = null;
            Context applicationContext = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
            Resources resources = applicationContext.getResources();
            int i2 = -1;
            // Screen height in dp. It stays -1 when resources, metrics or configuration are
            // missing, and that makes the size AdSize.INVALID.
            if (!(resources == null || (displayMetrics2 = resources.getDisplayMetrics()) == null || resources.getConfiguration() == null)) {
                // For example, 392 dp wide and 873 dp tall gives round(392 / 320 * 50) = 61. That
                // is under the cap min(90, 131) = 90, so the size is 392 x 61.
                i2 = Math.round(displayMetrics2.heightPixels / displayMetrics2.density);
            }
            // Adaptive banner height from the screen width, capped at 15% of the screen height (at least 50)
            AdSize adSize = i2 == -1 ? AdSize.INVALID : new AdSize(intValue, Math.max(Math.min(intValue > 655 ? Math.round((intValue / 728.0f) * 90.0f) : intValue > 632 ? 81 : intValue > 526 ? Math.round((intValue / 468.0f) * 60.0f) : intValue > 432 ? 68 : Math.round((intValue / 320.0f) * 50.0f), Math.min(90, Math.round(((float) i2) * 0.15f))), 50));
            adSize.adaptive = true;
            BannerAdView bannerView2 = bannerAd;
            if (bannerView2 != null) {
                bannerView2.setAdSize(adSize);
            }
            BannerAdView bannerView3 = bannerAd;
            if (bannerView3 != null) {
                bannerView3.load(request);
            }
        }

        public final void loadInterstitial(Activity activity, String str, AdRequestCallback adRequestCallback) {
            // When ads are disabled, the callback fires at once and nothing is loaded or shown.
            if (!AdGate.INSTANCE.isAllowed()) {
                adRequestCallback.onComplete();
                return;
            }
            // The holders let the load and content callbacks cancel the timeout and clear it. A
            // null value means the timeout has already been handled.
            Ref.ObjectRef<Handler> handlerHolder = new Ref.ObjectRef<>();
            handlerHolder.element = new Handler(Looper.getMainLooper());
            Ref.ObjectRef<Runnable> runnableHolder = new Ref.ObjectRef<>();
            runnableHolder.element = new DismissAdRunnable(activity);
            // No progress dialog is shown on a finishing activity. If showing it throws, any
            // visible dialog is dismissed and loading continues.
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
                    // If loading has not finished within 7000 ms, this runnable runs. The load
                    // callbacks remove it when they finish first.
                    handler.postDelayed(runnable, 7000);
                }
            }
            AdRequest.Builder builder = new AdRequest.Builder();
            // InterstitialCallback shows the ad on load and reports completion on failure.
            // AdTimeoutCallback reports it on dismissal or show failure.
            InterstitialAd.load(activity, str, builder.build(), new InterstitialCallback(adRequestCallback, activity, runnableHolder, handlerHolder));
        }

        /**
         * A loaded native ad goes into frameLayout (NativeAdLoadedListener); a failed load goes to
         * ProgressAdListener.
         */
        public final void loadNative(Context context, String str, FrameLayout frameLayout, ProgressBar progressBar) {
            new com.google.android.gms.ads.AdLoader.Builder(context, str).forNativeAd(new NativeAdLoadedListener(context, progressBar, frameLayout)).withAdListener(new ProgressAdListener(progressBar)).build().loadAd(new AdRequest.Builder().build());
        }

        /**
         * Called when the interstitial flow ends: disabled, failed to load, dismissed or failed to
         * show.
         */
        public static abstract class AdRequestCallback {
            public abstract void onComplete();
        }
    }
}
