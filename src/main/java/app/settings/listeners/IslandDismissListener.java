/*
 * When a dialog closes, refreshes the display-mode label on the island settings screen from the
 * saved preference, so the label shows whatever the dialog stored.
 */
package app.settings.listeners;

import android.content.DialogInterface;
import android.widget.TextView;

import com.lorneTia.dynamicisland.R;
import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;

import layouts.IslandSettingsBinding;

public final class IslandDismissListener implements DialogInterface.OnDismissListener {
    public final IslandSettingsBinding binding;
    public final IslandSettingsFragment islandFragment;

    public IslandDismissListener(IslandSettingsBinding binding, IslandSettingsFragment islandFragment) {
        this.binding = binding;
        this.islandFragment = islandFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Show the label matching the saved displayMode preference
        TextView modeText = binding.txtDisplayMode;
        // Value 0, which is also the default when the key is unset, selects the always-show label;
        // any other value selects the notification label.
        int mode = islandFragment.getPrefs().prefs.getInt("displayMode", 0);
        int labelRes = mode == 0 ? R.string.always_show : R.string.show_when_notification;
        modeText.setText(islandFragment.requireContext().getString(labelRes));
    }
}
