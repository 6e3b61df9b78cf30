/*
 * Slider listener that shows the island width as a percentage of 300 and saves the raw slider
 * value under "ISLAND_WIDTH" on every change.
 */
package app.settings.listeners;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;
import com.google.android.material.slider.Slider;

import app.ui.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import layouts.IslandSettingsBinding;


public final class IslandWidthSliderListener implements Slider.OnChangeListener {
    public final IslandSettingsBinding binding;
    public final IslandSettingsFragment fragment;

    public IslandWidthSliderListener(IslandSettingsBinding binding, IslandSettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        IslandSettingsBinding binding = this.binding;
        IslandSettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(slider, "slider");
        
        float scaledValue = 100 * value;
        // Multiplying by 100 before dividing means truncation happens last: 150 gives 15000 / 300
        // = 50, and 200 gives 66.67, shown as 66.
        int percentage = (int) (scaledValue / 300);
        
        binding.txtSliderWidth.setText(String.valueOf(percentage));
        AppPreferences prefs = fragment.getPrefs();
        // Stored unscaled and truncated to an int, so 150.9 stores 150 while its label reads 50.
        int intValue = (int) value;
        prefs.putInt("ISLAND_WIDTH", intValue);
    }
}
