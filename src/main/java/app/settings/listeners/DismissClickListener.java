/*
 * Click listener that closes the island-settings bottom sheet without writing any preference; a
 * click before the sheet exists does nothing because the dialog field is still null.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;

import androidx.appcompat.app.AppCompatDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final IslandSettingsFragment fragment;

    public DismissClickListener(IslandSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        IslandSettingsFragment fragment = this.fragment;
        AppCompatDialog dialog = fragment.bottomSheetDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
