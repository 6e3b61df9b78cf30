/*
 * Clears the service's isDragging flag, undoing the flag that LongPressRunnable sets; the
 * listener's own isHoldActive flag is left as it is.
 */
package app.island.listeners;

import com.lorneTia.dynamicisland.services.DIAccessibilityService.IslandTouchListener;

public final class ResetTouchRunnable implements Runnable {
    public final IslandTouchListener touchListener;

    public ResetTouchRunnable(IslandTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void run() {
        this.touchListener.service.isDragging = false;
    }
}
