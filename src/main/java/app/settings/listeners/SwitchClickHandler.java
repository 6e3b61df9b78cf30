/*
 * Click listener whose kind fixes the types of target and owner: 0 flips the island-settings
 * allow-move switch and saves its new state under "ALLOW_MOVE", and any other value closes an
 * alert dialog and finishes the activity hosting the permissions screen. Wrong types for a kind
 * make the casts throw ClassCastException.
 */
package app.settings.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;
import com.lorneTia.dynamicisland.fragment.PermissionsFragment;

import app.ui.AppPreferences;
import layouts.IslandSettingsBinding;

public final class SwitchClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final BaseBindingFragment owner;

    public SwitchClickHandler(Object target, BaseBindingFragment owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                IslandSettingsBinding settingsBinding = (IslandSettingsBinding) target;
                IslandSettingsFragment settingsFragment = (IslandSettingsFragment) owner;
                SwitchCompat switchCompat = settingsBinding.switchAllowMove;
                // isChecked is read after this flip, so the stored value is the new state: an
                // unchecked switch becomes checked and true is saved.
                switchCompat.setChecked(!switchCompat.isChecked());
                AppPreferences prefs = settingsFragment.getPrefs();
                String key = "ALLOW_MOVE";
                boolean checked = settingsBinding.switchAllowMove.isChecked();
                prefs.putBoolean(key, checked);
                break;
            default:
                AlertDialog alertDialog = (AlertDialog) target;
                PermissionsFragment permissionsFragment = (PermissionsFragment) owner;
                // The dialog is dismissed before the activity that hosts it is finished.
                alertDialog.dismiss();
                // requireActivity() throws if the fragment is no longer attached to an activity.
                permissionsFragment.requireActivity().finish();
                break;
        }
    }
}
