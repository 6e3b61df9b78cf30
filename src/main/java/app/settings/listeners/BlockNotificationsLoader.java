/*
 * Background task typed to take no input and produce a list of app entries; it only passes the
 * context to its base and keeps the given block-notifications fragment.
 */
package app.settings.listeners;

import android.content.Context;

import com.lorneTia.dynamicisland.fragment.BlockNotificationsFragment;

import app.ui.BackgroundTask;
import model.AppEntry;

import java.util.List;

public final class BlockNotificationsLoader extends BackgroundTask<Void, List<AppEntry>> {
    public final BlockNotificationsFragment fragment;

    public BlockNotificationsLoader(BlockNotificationsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
