package app.ui;

import android.view.View;
import android.widget.ProgressBar;

import ads.AdEventListener;
import ads.LoadError;

public final class ProgressAdListener extends AdEventListener {
    public final ProgressBar progressBar;

    public ProgressAdListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onFailedToLoad(LoadError loadError) {
        View view = this.progressBar;
        if (view != null) {
            view.setVisibility(0);
        }
    }
}
