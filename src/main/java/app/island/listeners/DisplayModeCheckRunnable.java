/*
 * Hides the island when the current notification is not a media-style one and the displayMode
 * preference is 1.
 */
package app.island.listeners;

import android.util.Log;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;

public final class DisplayModeCheckRunnable implements Runnable {
    public final DIAccessibilityService service;

    public DisplayModeCheckRunnable(DIAccessibilityService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // A null current notification, or one whose style contains MediaStyle, leaves the island
        // untouched.
        if (service.currentNotification != null && !service.currentNotification.style.contains("MediaStyle")) {
            Log.e("TAG", "notiSize: " + service.notifications.size());
            // Both branches act the same, so the list size only feeds the log: displayMode 1 hides
            // the island whether the list is empty or not.
            if (service.notifications.size() != 0) {
                if (service.islandPrefs.getInt("displayMode", 0) == 1) {
                    service.hideIsland();
                }
            } else if (service.islandPrefs.getInt("displayMode", 0) == 1) {
                service.hideIsland();
            }
        }
    }
}
