// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which cannot be had here:
// the public names the app calls, nothing more. Ads answer "no fill" unless a test sets AdStandIn.fill.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
