/*
 * Marks a press on the island as a hold and a drag, and records the island window's x and y and
 * the touch's raw screen coordinates as the starting point of the drag.
 */
package app.island.listeners;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;
import com.lorneTia.dynamicisland.services.DIAccessibilityService.IslandTouchListener;

public final class LongPressRunnable implements Runnable {
    public final IslandTouchListener touchListener;

    public LongPressRunnable(IslandTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void run() {
        touchListener.isHoldActive = true;
        DIAccessibilityService service = touchListener.service;
        service.isDragging = true;
        touchListener.startIslandX = service.layoutParams.x;
        touchListener.startIslandY = service.layoutParams.y;
        // Reads lastEvent, so a touch event must already be stored on the listener before this
        // runs.
        touchListener.startRawX = touchListener.lastEvent.getRawX();
        touchListener.startRawY = touchListener.lastEvent.getRawY();
        // The 50 ms vibration fires only when ALLOW_MOVE is true; isDragging is set just above, so
        // the inner check passes here.
        if (service.islandPrefs.prefs.getBoolean("ALLOW_MOVE", false)) {
            if (service.isDragging) {
                ((Vibrator) service.appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
            }
        }
        Log.e("TAG", ":runnableLongPress ");
    }
}
