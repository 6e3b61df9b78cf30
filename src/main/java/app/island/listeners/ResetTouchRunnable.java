package app.island.listeners;

import com.lorneTia.dynamicisland.services.DIAccessibilityService.IslandTouchListener;

public final class ResetTouchRunnable implements Runnable {
    public final IslandTouchListener touchHandler;

    public ResetTouchRunnable(IslandTouchListener islandTouchListener) {
        this.touchHandler = islandTouchListener;
    }

    @Override
    public final void run() {
        // Ends a drag by clearing the service-wide flag that LongPressRunnable sets.
        this.touchHandler.service.isDragging = false;
    }
}
