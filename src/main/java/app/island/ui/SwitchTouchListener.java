package app.island.ui;

import android.view.MotionEvent;
import android.view.View;

import databinding.ItemAppBlockBinding;

/**
 * AppBlockAdapter attaches this to the switch on every bind.
 */
public final class SwitchTouchListener implements View.OnTouchListener {

    public SwitchTouchListener(ItemAppBlockBinding binding) {
        this.binding = binding;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on the switch itself are ignored; the row click toggles it
        binding.switchBlock.setClickable(false);
        // Returning false leaves the touch unconsumed, so normal touch handling continues after
        // the switch is made non-clickable.
        return false;
    }
    public final ItemAppBlockBinding binding;
}
