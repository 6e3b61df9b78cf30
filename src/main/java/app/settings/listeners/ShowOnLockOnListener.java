/*
 * Click listener for the sheet's on option: stores 0 under "showOnLock", then closes the bottom
 * sheet.
 */
package app.settings.listeners;

import android.view.View;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;

import androidx.appcompat.app.AppCompatDialog;

public final class ShowOnLockOnListener implements View.OnClickListener {
    public final IslandSettingsFragment fragment;

    public ShowOnLockOnListener(IslandSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Written before dismissing, because the sheet's dismiss listener reads showOnLock back to
        // update the label.
        fragment.getPrefs().putInt("showOnLock", 0);
        AppCompatDialog dialog = fragment.bottomSheetDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
