package app.island.ui;

import app.island.moreapps.MoreAppsResponse.Data.Section.MoreAppEntry;
import app.ui.BaseAction;

/**
 * Holds the adapter and the entry of the row it was created for. The BaseAction constructor takes
 * no arguments.
 */
public final class MoreAppClickAction extends BaseAction {
    public final MoreAppEntry app;

    public final MoreAppsAdapter adapter;

    public MoreAppClickAction(MoreAppsAdapter moreAppsAdapter, MoreAppEntry moreAppEntry) {
        super();
        this.adapter = moreAppsAdapter;
        this.app = moreAppEntry;
    }
}
