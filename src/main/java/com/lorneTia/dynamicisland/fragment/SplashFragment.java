/*
 * Shows a splash screen, waits, then sends the user either to settings or to the permission
 * screen. On each resume, if AdGate allows ads, it starts loading an interstitial with a
 * SplashLoadCallback and schedules timeoutRunnable 6000 ms later; otherwise it schedules
 * navigationRunnable 3000 ms later. Both runnables go through one main-looper Handler. onPause and
 * onDestroy remove pending posts from it, and onDestroy also drops the handler. navigateNext acts
 * at most once per fragment instance because of the navigated flag.
 */
package com.lorneTia.dynamicisland.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.navigation.Navigation;

import app.ui.AdGate;

import com.lorneTia.dynamicisland.R;

import app.settings.listeners.BaseBindingFragment;
import app.settings.listeners.SplashLoadCallback;
import app.settings.listeners.ShowAdOrNavigateRunnable;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import databinding.SplashBinding;

public final class SplashFragment extends BaseBindingFragment {

    @Override
    public final ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.fragment_splash, null, false);
        // missingId holds the ID being looked up, so the exception names the first required view
        // not found, for example R.id.progressBar if that lookup returns null.
        int missingId = R.id.adViewRef;
        View adViewRef = ViewBindings.findChildViewById(root, R.id.adViewRef);
        if (adViewRef != null) {
            ConstraintLayout layout = (ConstraintLayout) root;
            missingId = R.id.img_splash;
            ImageView imgSplash = (ImageView) ViewBindings.findChildViewById(root, R.id.img_splash);
            if (imgSplash != null) {
                missingId = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar);
                if (progressBar != null) {
                    missingId = R.id.txt_title1;
                    TextView txtTitle = (TextView) ViewBindings.findChildViewById(root, R.id.txt_title1);
                    if (txtTitle != null) {
                        missingId = R.id.txt_version;
                        TextView txtVersion = (TextView) ViewBindings.findChildViewById(root, R.id.txt_version);
                        if (txtVersion != null) {
                            return new SplashBinding(layout, adViewRef, txtVersion);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onBackPressed() {
    }

    /**
     * Both delays are in milliseconds: 3000 ms (3 s) on the path without an ad, and 6000 ms (6 s)
     * as the timeout when an ad load is started.
     */
    public final long splashDelay = 3000L;
    public final long adTimeout = 6000L;
    public InterstitialAd interstitialAd;
    /**
     * Created on the main looper, so posted runnables run on the UI thread where navigation
     * happens. It is set to null in onDestroy, and every use checks it for null first.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public ShowAdOrNavigateRunnable navigationRunnable = new ShowAdOrNavigateRunnable(this);
    /**
     * A separate instance from navigationRunnable even though it is built the same way.
     * removeCallbacks matches by instance, so each post can be cancelled on its own.
     */
    public ShowAdOrNavigateRunnable timeoutRunnable = new ShowAdOrNavigateRunnable(this);
    /**
     * Set by navigateNext and never cleared, so every later call returns at once.
     */
    public boolean navigated;

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SplashBinding) this.getBinding())
                .txtVersion
                .setText("Version 1.0.6");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // AdGate picks exactly one of the two paths per resume: ad load plus timeout, or the plain
        // delay.
        if (AdGate.INSTANCE.isAllowed()) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();

            // The load is asynchronous, and its outcome goes to a SplashLoadCallback given this
            // fragment. The timeout below is scheduled right away rather than after the load
            // finishes.
            InterstitialAd.load(this.getCtx(), this.getResources().getString(R.string.interstitial_splash),
                    request,
                    new SplashLoadCallback(this));

            // Each resume posts anew. onPause removes earlier posts, so at most one post of each
            // runnable is pending.
            if (this.timeoutRunnable != null && this.handler != null) {
                this.handler.postDelayed(this.timeoutRunnable, this.adTimeout);
            }

        } else {
            if (this.navigationRunnable != null && this.handler != null) {
                this.handler.postDelayed(this.navigationRunnable, this.splashDelay);
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (this.navigationRunnable != null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.navigationRunnable);
            }
        }

        if (this.timeoutRunnable != null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.timeoutRunnable);
            }
        }
        // Pending posts are removed first, then the handler is dropped. Every later post checks
        // for null, so nothing new is scheduled.
        this.handler = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Leaving the screen cancels pending timers, so a paused splash does not navigate. The
        // next onResume schedules them again from the start, for example a full 3000 ms wait.
        super.onPause();
        if (this.navigationRunnable != null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.navigationRunnable);
            }
        }

        if (this.timeoutRunnable != null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.timeoutRunnable);
            }
        }

    }

    public final void navigateNext() {
        // Runs once: the ad's dismissal, its failure and the timeout may each arrive.
        if (this.navigated) {
            return;
        }
        this.navigated = true;
        // The settings screen needs both grants. Without overlay permission the listener check is
        // skipped and control falls through to the permission screen.
        if (Settings.canDrawOverlays(this.getCtx())) {
            Context context = this.getCtx();

            boolean listenerEnabled = false;
            try {
                // A substring match of the package name in enabled_notification_listeners. A null
                // setting makes the not-null check throw, which is caught and leaves
                // listenerEnabled false.
                String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(enabledListeners, "getString(context.conten\u2026_notification_listeners\")");
                String packageName = context.getPackageName();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                listenerEnabled = enabledListeners.contains(packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(listenerEnabled) {
                View view = this.getView();
                if (view != null) {
                    Navigation.findNavController(view).navigate(R.id.action_splash_to_settings,null);
                }
                // Returns so the permission-screen navigation below is not also attempted.
                return;
            }
        }

        // Reached when overlay permission is missing or the listener is not enabled. If getView()
        // is null, nothing navigates.
        View view = this.getView();
        if (view != null) {
            Navigation.findNavController(view).navigate(R.id.action_splash_to_permission,null);
        }
    }
}
