/*
 * Counts started activities through the application's lifecycle callbacks. When that count rises
 * from zero, meaning the app has come back to the foreground, it shows a held app-open ad over the
 * activity last started or resumed. The ad is shown only if no other ad is showing, it is under
 * four hours old and isAdViewAbsent is true; otherwise a load is requested so an ad is ready next
 * time. fetchAd loads in the background, and its callback stores the ad together with its load
 * time, which isAdAvailable then checks.
 */
package com.lorneTia.dynamicisland.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lorneTia.dynamicisland.R;

import app.ui.AdGate;
import app.ui.AppOpenCallback;

/**
 * Shows an app-open ad when the app comes back to the foreground (its first activity starts again),
 * except over a screen with an ad view of its own (the splash). Ads older than 4 hours are not shown.
 */
public final class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Works out to 14,400,000 ms. isAdAvailable compares with a strict <, so an ad exactly four
     * hours old already counts as expired.
     */
    private static final long MAX_AD_AGE_MS = 4 * 3600 * 1000L;
    /** True while an app-open ad is on screen. */
    public static boolean isShowingAd;
    /** False while the current screen has its own ad view (adViewRef); set by BaseBindingFragment. */
    public static boolean isAdViewAbsent;

    public final Application application;
    public AppOpenAd appOpenAd;
    /**
     * Set from System.currentTimeMillis when appOpenAd is stored; only the age check reads it.
     */
    public long loadTime;
    private Activity currentActivity;
    /**
     * Activities started and not yet stopped; only its step from 0 to 1 triggers a show. It counts
     * only events after the constructor has registered this instance.
     */
    private int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        // From here on, this instance gets start, resume, stop and destroy events for every
        // activity of the application.
        application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        // A fresh ad blocks a new load, but an expired one does not, so a stale ad is replaced.
        // Nothing is loaded while AdGate refuses.
        if (isAdAvailable() || !AdGate.INSTANCE.isAllowed()) {
            return;
        }
        AppOpenAd.load(this.application, this.application.getString(R.string.app_open_id), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Runs later, when the load finishes; the stored ad waits for the next
                        // return to the foreground rather than showing now.
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load leaves appOpenAd unchanged; the next showAdIfAvailable
                        // that finds no usable ad calls fetchAd again.
                        Log.e("AppOpenManager", "App open ad failed to load");
                    }
                });
    }

    private boolean isAdAvailable() {
        return this.appOpenAd != null && System.currentTimeMillis() - this.loadTime < MAX_AD_AGE_MS;
    }

    private void showAdIfAvailable() {
        // All four checks must pass: no ad already on screen, a held ad under the age limit, no
        // own ad view on the current screen, and an activity to show over.
        if (!isShowingAd && isAdAvailable() && isAdViewAbsent && this.currentActivity != null) {
            // The callback is set before show so that the full-screen events of this showing reach
            // an AppOpenCallback built around this manager.
            this.appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this));
            this.appOpenAd.show(this.currentActivity);
        } else {
            // Any failed check ends here. fetchAd returns at once when a fresh ad is already held,
            // for example while one is showing.
            fetchAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Stored before the check so showAdIfAvailable has this activity as its host.
        this.currentActivity = activity;
        // Post-increment compares the old value. Moving between two activities starts the new one
        // (1 to 2) before the old one stops, so no ad appears. Only a start from 0, after all
        // activities stopped, shows one.
        if (this.startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Keeps currentActivity pointing at the foreground activity, including one returning
        // without a new start.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.startedActivities--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the stored one, so a newer activity is never
        // dropped and a destroyed one is not kept as host.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
