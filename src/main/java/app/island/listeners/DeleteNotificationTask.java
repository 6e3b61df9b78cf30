/*
 * Removes every entry in the service's notification list whose key equals the service's current
 * key.
 */
package app.island.listeners;

import android.util.Log;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;

public final class DeleteNotificationTask implements Runnable {
    public final DIAccessibilityService service;

    public DeleteNotificationTask(DIAccessibilityService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        String key = service.currentKey;
        Log.e("TAG", "deletenoti: " + key);
        // Walks from the end so that, if removeItem shortens the list, the indices still to be
        // visited stay valid; every match is removed, not only the first.
        for (int i = service.notifications.size() - 1; i >= 0; i--) {
            if (service.notifications.get(i).key.equals(key)) {
                service.removeItem(i);
            }
        }
    }
}
