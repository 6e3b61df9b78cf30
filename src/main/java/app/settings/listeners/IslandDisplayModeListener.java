/*
 * Stores display mode 1 under "displayMode" in the island settings preferences when its option is
 * tapped, then closes the fragment's bottom sheet.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;

import androidx.appcompat.app.AppCompatDialog;

public final class IslandDisplayModeListener implements View.OnClickListener {
    public final IslandSettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.getPrefs().putInt("displayMode", 1);
        AppCompatDialog dialog = this.fragment.bottomSheetDialog;
        // bottomSheetDialog may be null, so dismissing is skipped then; the saved value stays
        // either way.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public IslandDisplayModeListener(IslandSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
