/*
 * Click listener that stores 0 under the "displayMode" preference and then closes the
 * island-settings bottom sheet.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;

import androidx.appcompat.app.AppCompatDialog;

public final class DisplayModeClickListener implements View.OnClickListener {
    public final IslandSettingsFragment fragment;

    public DisplayModeClickListener(IslandSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        IslandSettingsFragment fragment = this.fragment;
        // The value is written before dismissing, so it is saved even when no sheet exists and the
        // dismiss is skipped.
        fragment.getPrefs().putInt("displayMode", 0);
        AppCompatDialog dialog = fragment.bottomSheetDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
