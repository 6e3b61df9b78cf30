package app.island.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.HomeSettingsFragment;

import app.island.listeners.IslandListener;
import app.ui.AdGate;

/**
 * Handles two clicks, chosen by kind. Kind 0 reports a closed notification row to the adapter's
 * IslandListener by its list position. Any other kind dismisses a dialog, then opens a URI built
 * from the playstore_url string when AdGate allows it and otherwise shows the fragment's snackbar.
 */
public final class SettingsClickListener implements View.OnClickListener {

    public SettingsClickListener(Object target, Object fragment, int kind) {
        this.kind = kind;
        this.target = target;
        this.fragment = fragment;
    }

    public final int kind;
    public final Object target;
    /**
     * For kind 0 this holds the adapter item being closed, not a fragment.
     */
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                NotificationAdapter adapter = (NotificationAdapter) this.target;
                IslandListener islandListener = adapter.listener;
                // With no listener set, the click does nothing.
                if (islandListener != null) {
                    // The position is looked up at click time, so it reflects any removals made
                    // since the row was bound.
                    int position = adapter.items.indexOf(this.fragment);
                    islandListener.onRowClosed(position);
                }
                return;
            }
            default: {
                AlertDialog alertDialog = (AlertDialog) this.target;
                HomeSettingsFragment settingsFragment = (HomeSettingsFragment) this.fragment;
                // The dialog is dismissed first in both outcomes.
                alertDialog.dismiss();
                if (AdGate.INSTANCE.isAllowed()) {
                    // The package name fills the format argument of playstore_url, and ACTION_VIEW
                    // hands the resulting URI to whichever app handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settingsFragment.requireContext().getString(R.string.playstore_url, settingsFragment.requireContext().getPackageName())));
                    settingsFragment.startActivity(intent);
                } else {
                    settingsFragment.getSnackbar().show();
                }
                return;
            }
        }
    }
}
