/*
 * Makes the allow-move toggle unclickable on any touch of the view it listens to, and lets the
 * touch continue to normal handling.
 */
package app.settings.listeners;

import android.view.MotionEvent;
import android.view.View;

import layouts.IslandSettingsBinding;

public final class AllowMoveTouchListener implements View.OnTouchListener {
    public final IslandSettingsBinding binding;

    public AllowMoveTouchListener(IslandSettingsBinding binding) {
        this.binding = binding;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch disables clicking on the toggle. Returning false lets normal touch handling
        // continue.
        binding.switchAllowMove.setClickable(false);
        return false;
    }
}
