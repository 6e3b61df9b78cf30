// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which cannot be had here:
// the public names the app calls, nothing more. Ads answer "no fill" unless a test sets AdStandIn.fill.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
