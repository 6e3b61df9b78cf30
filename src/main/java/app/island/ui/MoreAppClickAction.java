package app.island.ui;

import app.island.moreapps.MoreAppsResponse.Data.Section.MoreAppEntry;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorneTia.dynamicisland.R;

/**
 * Holds the adapter and the entry of the row it was created for. A click opens the entry's store
 * page.
 */
public final class MoreAppClickAction implements View.OnClickListener {
    public final MoreAppEntry app;

    public final MoreAppsAdapter adapter;

    public MoreAppClickAction(MoreAppsAdapter adapter, MoreAppEntry app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        // playstore_url is formatted with the entry's package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.adapter.context.getString(R.string.playstore_url, this.app.packageName)));
        this.adapter.context.startActivity(intent);
    }
}
