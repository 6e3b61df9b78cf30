package app.island.listeners;

import android.util.Log;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;

public final class DisplayModeCheckRunnable implements Runnable {
    public final DIAccessibilityService service;

    public DisplayModeCheckRunnable(DIAccessibilityService dIAccessibilityService) {
        this.service = dIAccessibilityService;
    }

    @Override
    public final void run() {
        DIAccessibilityService dIAccessibilityService = this.service;
        // Does nothing without a current notification or for MediaStyle templates. Both branches
        // below hide the island in display mode 1, whether or not notifications remain.
        if (dIAccessibilityService.currentNotification != null && !dIAccessibilityService.currentNotification.style.contains("MediaStyle")) {
            Log.e("TAG", new StringBuilder("notiSize: ").append(dIAccessibilityService.notifications.size()).toString());
            if (dIAccessibilityService.notifications.size() != 0) {
                if (dIAccessibilityService.islandPrefs.getInt("displayMode", 0) == 1) {
                    dIAccessibilityService.hideIsland();
                }
            } else if (dIAccessibilityService.islandPrefs.getInt("displayMode", 0) == 1) {
                dIAccessibilityService.hideIsland();
            }
        }
    }
}
