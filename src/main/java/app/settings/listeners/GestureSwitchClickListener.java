/*
 * Click listener that flips the gesture-status switch in code and saves its new state under
 * "gestureStatus".
 */
package app.settings.listeners;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.lorneTia.dynamicisland.fragment.GestureFragment;

import app.ui.AppPreferences;
import layouts.GestureBinding;

public final class GestureSwitchClickListener implements View.OnClickListener {
    public final GestureBinding binding;
    public final GestureFragment fragment;

    public GestureSwitchClickListener(GestureBinding binding, GestureFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GestureBinding binding = this.binding;
        GestureFragment fragment = this.fragment;

        SwitchCompat switchCompat = binding.switchGestureStatus;
        // isChecked is read again after this flip, so the stored value is the new state: an
        // unchecked switch becomes checked and true is saved.
        switchCompat.setChecked(!switchCompat.isChecked());

        // The fragment's preferences holder is unwrapped and cast to AppPreferences; a value of
        // another type would throw ClassCastException.
        AppPreferences prefs = (AppPreferences) fragment.preferences.getValue();
        String key = "gestureStatus";
        boolean checked = binding.switchGestureStatus.isChecked();
        prefs.putBoolean(key, checked);
    }
}
