/*
 * Touch listener that makes the gesture-status switch non-clickable on any touch and returns
 * false, leaving the event unconsumed so normal touch and click handling continue.
 */
package app.settings.listeners;

import android.view.MotionEvent;
import android.view.View;

import layouts.GestureBinding;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureBinding binding;

    public GestureTouchListener(GestureBinding binding) {
        this.binding = binding;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        GestureBinding binding = this.binding;
        binding.switchGestureStatus.setClickable(false);
        return false;
    }
}
