/*
 * Ad listener for native ad loads from AdLoader.loadNative: on a failed load it hides the progress
 * bar, since no ad will replace it.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class ProgressAdListener extends AdListener {
    public final ProgressBar progressBar;

    public ProgressAdListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        // A null progress bar is tolerated and the failure is ignored.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }
}
