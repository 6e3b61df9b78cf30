/*
 * Toggles the island switch on a tap and stores its new checked state as the "ONOFF_DI" boolean in
 * the fragment's preferences.
 */
package app.settings.listeners;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.lorneTia.dynamicisland.fragment.HomeSettingsFragment;

import databinding.HomeSettingsBinding;

public final class HomeSwitchClickListener implements View.OnClickListener {
    public final HomeSettingsBinding binding;
    public final HomeSettingsFragment fragment;

    public HomeSwitchClickListener(HomeSettingsBinding binding, HomeSettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SwitchCompat switchCompat = this.binding.switchIsland;
        // Flipped by hand before saving, so the stored value is the state after the tap; a switch
        // that was on saves false.
        switchCompat.setChecked(!switchCompat.isChecked());
        this.fragment.getPreferences().putBoolean("ONOFF_DI", this.binding.switchIsland.isChecked());
    }
}
