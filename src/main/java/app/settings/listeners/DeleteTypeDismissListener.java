/*
 * Refreshes the delete-type label of the notification screen when the bottom sheet closes. It
 * reads the stored "deleteType" int, which is 0 when absent, and finds the type with that ordinal
 * through DeleteTypeMapper. It then shows that type's mode name, lower-cased and passed through
 * AppUtils.capitalize.
 */
package app.settings.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.lorneTia.dynamicisland.fragment.NotificationFragment;

import app.ui.EnumMappers;
import databinding.NotificationBinding;
import enums.DeleteTypeMapper;
import app.island.device.AppUtils;

import java.util.Locale;

public final class DeleteTypeDismissListener implements DialogInterface.OnDismissListener {
    public final NotificationBinding binding;
    public final NotificationFragment fragment;

    public DeleteTypeDismissListener(NotificationBinding binding, NotificationFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        TextView deleteTypeText = this.binding.txtDeleteType;
        SharedPreferences prefs = this.fragment.getPrefs().prefs;
        int index = 0;
        int storedType = prefs.getInt("deleteType", 0);
        int[] types = DeleteTypeMapper.values(2);
        int length = types.length;
        int type;
        // finds the type whose ordinal was stored, 1 if none matches
        do {
            if (index >= length) {
                // Reached only after every entry was compared without a match; an empty array also
                // lands here on the first pass.
                type = 1;
                break;
            }
            type = types[index];
            index++;
        } while (DeleteTypeMapper.ordinal(type) != storedType);
        // Locale.ROOT keeps the lower-casing independent of the device language.
        String name = EnumMappers.toModeName(type).toLowerCase(Locale.ROOT);
        deleteTypeText.setText(AppUtils.capitalize(name));
    }
}
