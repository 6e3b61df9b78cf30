package app.settings.listeners;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;
import com.google.android.material.slider.Slider;

import intrinsics.Preconditions;
import layouts.IslandSettingsBinding;
import sliders.ValueChangeListener;

/**
 * Listener for the island height slider. The label and the stored value are the same truncated
 * int: 42.7 shows "42" and stores 42.
 */
public final class IslandHeightSliderListener implements ValueChangeListener {
    public final IslandSettingsBinding binding;
    public final IslandSettingsFragment fragment;

    public IslandHeightSliderListener(IslandSettingsBinding binding, IslandSettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Object sliderObj, float value) {
        Slider slider = (Slider) sliderObj;
        IslandSettingsBinding binding = this.binding;
        IslandSettingsFragment fragment = this.fragment;
        int i = IslandSettingsFragment.defaultDisplayMode;
        Preconditions.checkNotNullParameter(binding, "$this_run");
        Preconditions.checkNotNullParameter(fragment, "this$0");
        Preconditions.checkNotNullParameter(slider, "slider");
        binding.heightValueText.setText(String.valueOf((int) value));
        int intValue = (int) value;
        fragment.getPrefs().putInt("ISLAND_HEIGHT", intValue);
    }
}
