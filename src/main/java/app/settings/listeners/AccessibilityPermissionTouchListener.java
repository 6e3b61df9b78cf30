/*
 * Makes the accessibility toggle unclickable as soon as it is touched, while letting the touch
 * continue to the view's normal handling.
 */
package app.settings.listeners;

import android.view.MotionEvent;
import android.view.View;

import databinding.PermissionsBinding;

public final class AccessibilityPermissionTouchListener implements View.OnTouchListener {
    public final PermissionsBinding binding;

    public AccessibilityPermissionTouchListener(PermissionsBinding binding) {
        // Keeps the permissions screen binding so the toggle can be reached at touch time.
        this.binding = binding;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch makes the toggle unclickable. Returning false leaves the event unconsumed for
        // normal handling.
        binding.switchAccessibility.setClickable(false);
        return false;
    }
}
