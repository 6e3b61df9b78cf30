/*
 * On any touch, turns off clickability of the notification switch and returns false, which leaves
 * the touch unconsumed so normal handling still runs.
 */
package app.settings.listeners;

import android.view.MotionEvent;
import android.view.View;

import databinding.NotificationBinding;

public final class NotificationSwitchTouchListener implements View.OnTouchListener {
    public final NotificationBinding binding;

    public NotificationSwitchTouchListener(NotificationBinding binding) {
        this.binding = binding;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.binding.switchNotification.setClickable(false);
        return false;
    }
}
