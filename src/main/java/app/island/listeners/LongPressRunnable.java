package app.island.listeners;

import android.os.Vibrator;
import android.util.Log;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;
import com.lorneTia.dynamicisland.services.DIAccessibilityService.IslandTouchListener;

/**
 * Marks the hold and the drag as active. Records the island's window position and the finger's raw
 * screen position as the starting point of the drag.
 */
public final class LongPressRunnable implements Runnable {
    public final IslandTouchListener touchHandler;

    public LongPressRunnable(IslandTouchListener islandTouchListener) {
        this.touchHandler = islandTouchListener;
    }

    @Override
    public final void run() {
        IslandTouchListener islandTouchListener = this.touchHandler;
        islandTouchListener.isHoldActive = true;
        DIAccessibilityService dIAccessibilityService = islandTouchListener.service;
        dIAccessibilityService.isDragging = true;
        islandTouchListener.startIslandX = dIAccessibilityService.layoutParams.x;
        islandTouchListener.startIslandY = islandTouchListener.service.layoutParams.y;
        islandTouchListener.startRawX = islandTouchListener.lastEvent.getRawX();
        islandTouchListener.startRawY = islandTouchListener.lastEvent.getRawY();
        // Vibrates for 50 ms only when moving is allowed. isDragging was set true above, so the
        // inner check passes here.
        if (islandTouchListener.service.islandPrefs.prefs.getBoolean("ALLOW_MOVE", false)) {
            DIAccessibilityService ownerService = islandTouchListener.service;
            if (ownerService.isDragging) {
                ((Vibrator) ownerService.appContext.getSystemService("vibrator")).vibrate(50L);
            }
        }
        Log.e("TAG", ":runnableLongPress ");
    }
}
