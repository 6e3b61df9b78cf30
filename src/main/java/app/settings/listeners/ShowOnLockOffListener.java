/*
 * Click listener for the sheet's off option: stores 1 under "showOnLock", then closes the bottom
 * sheet.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;

import androidx.appcompat.app.AppCompatDialog;

public final class ShowOnLockOffListener implements View.OnClickListener {
    public final IslandSettingsFragment fragment;

    public ShowOnLockOffListener(IslandSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Written before dismissing, because the sheet's dismiss listener reads showOnLock back to
        // update the label.
        fragment.getPrefs().putInt("showOnLock", 1);
        AppCompatDialog dialog = fragment.bottomSheetDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
