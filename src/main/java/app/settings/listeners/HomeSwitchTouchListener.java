/*
 * Makes the island switch non-clickable on any touch, and returns false so the touch is not
 * consumed and normal handling continues.
 */
package app.settings.listeners;

import android.view.MotionEvent;
import android.view.View;

import databinding.HomeSettingsBinding;

public final class HomeSwitchTouchListener implements View.OnTouchListener {
    public final HomeSettingsBinding binding;

    public HomeSwitchTouchListener(HomeSettingsBinding binding) {
        this.binding = binding;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.binding.switchIsland.setClickable(false);
        return false;
    }
}
