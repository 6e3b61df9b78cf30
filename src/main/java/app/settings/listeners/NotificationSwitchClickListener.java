/*
 * Toggles the notification switch on a tap and saves its new state as the "switchNotifications"
 * boolean in the fragment's preferences.
 */
package app.settings.listeners;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.lorneTia.dynamicisland.fragment.NotificationFragment;

import databinding.NotificationBinding;

public final class NotificationSwitchClickListener implements View.OnClickListener {
    public final NotificationBinding binding;
    public final NotificationFragment fragment;

    public NotificationSwitchClickListener(NotificationBinding binding, NotificationFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SwitchCompat switchCompat = this.binding.switchNotification;
        // The switch is flipped by hand before saving, so the stored value is the state after the
        // tap; a switch that was on stores false.
        switchCompat.setChecked(!switchCompat.isChecked());
        this.fragment.getPrefs().putBoolean("switchNotifications", this.binding.switchNotification.isChecked());
    }
}
