/*
 * Slider listener that shows the island height as a whole number and saves it under
 * "ISLAND_HEIGHT" on every change, including changes not made by the user, since fromUser is not
 * checked.
 */
package app.settings.listeners;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;
import com.google.android.material.slider.Slider;

import kotlin.jvm.internal.Intrinsics;
import layouts.IslandSettingsBinding;


public final class IslandHeightSliderListener implements Slider.OnChangeListener {
    public final IslandSettingsBinding binding;
    public final IslandSettingsFragment fragment;

    public IslandHeightSliderListener(IslandSettingsBinding binding, IslandSettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        IslandSettingsBinding binding = this.binding;
        IslandSettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(slider, "slider");
        // The float is truncated toward zero for both the label and the stored value, so 42.7
        // shows "42" and stores 42.
        binding.txtSliderHeight.setText(String.valueOf((int) value));
        int intValue = (int) value;
        fragment.getPrefs().putInt("ISLAND_HEIGHT", intValue);
    }
}
