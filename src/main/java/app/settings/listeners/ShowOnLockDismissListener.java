/*
 * Dismiss listener for the show-on-lock bottom sheet that refreshes the lock-type label on the
 * settings screen from the saved "showOnLock" value. It maps the stored number to a mode by
 * scanning the modes from DeleteTypeMapper.values(2) for a matching ordinal. It then shows that
 * mode's name in lower case with the first letter capitalized.
 */
package app.settings.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;

import app.ui.ShowOnLockMode;
import enums.DeleteTypeMapper;
import kotlin.jvm.internal.Intrinsics;
import layouts.IslandSettingsBinding;
import app.island.device.AppUtils;

import java.util.Locale;

public final class ShowOnLockDismissListener implements DialogInterface.OnDismissListener {
    public final IslandSettingsBinding binding;
    public final IslandSettingsFragment fragment;

    public ShowOnLockDismissListener(IslandSettingsBinding binding, IslandSettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

        TextView showOnLockText = binding.txtLockType;
        SharedPreferences sharedPreferences = fragment.getPrefs().prefs;
        int index = 0;
        // A missing key reads as 0.
        int savedOrdinal = sharedPreferences.getInt("showOnLock", 0);
        int[] modes = DeleteTypeMapper.values(2);
        int length = modes.length;
        int mode;
        // Pick the mode whose ordinal matches the stored value, falling back to mode 1
        do {
            // The bound is checked before each read, so an empty mode array goes straight to the
            // fallback without indexing.
            if (index >= length) {
                mode = 1;
                break;
            }
            mode = modes[index];
            index++;
        } while (DeleteTypeMapper.ordinal(mode) != savedOrdinal);
        // Locale.ROOT keeps the lowercasing the same whatever the device language is.
        String label = ShowOnLockMode.nameOf(mode).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(label, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        showOnLockText.setText(AppUtils.capitalize(label));
    }
}
