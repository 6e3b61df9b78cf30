package app.settings.listeners;

import com.lorneTia.dynamicisland.fragment.IslandSettingsFragment;
import com.google.android.material.slider.Slider;

import kotlin.jvm.internal.Intrinsics;
import layouts.IslandSettingsBinding;


/**
 * Listener for the island height slider. The label and the stored value are the same truncated
 * int: 42.7 shows "42" and stores 42.
 */
public final class IslandHeightSliderListener implements Slider.OnChangeListener {
    public final IslandSettingsBinding binding;
    public final IslandSettingsFragment fragment;

    public IslandHeightSliderListener(IslandSettingsBinding binding, IslandSettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider sliderObj, float value, boolean fromUser) {
        Slider slider = (Slider) sliderObj;
        IslandSettingsBinding binding = this.binding;
        IslandSettingsFragment fragment = this.fragment;
        int i = IslandSettingsFragment.defaultDisplayMode;
        Intrinsics.checkNotNullParameter(binding, "$this_run");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(slider, "slider");
        binding.txtSliderHeight.setText(String.valueOf((int) value));
        int intValue = (int) value;
        fragment.getPrefs().putInt("ISLAND_HEIGHT", intValue);
    }
}
