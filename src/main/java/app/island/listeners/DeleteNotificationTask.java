package app.island.listeners;

import android.util.Log;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;

public final class DeleteNotificationTask implements Runnable {
    public final DIAccessibilityService service;

    public DeleteNotificationTask(DIAccessibilityService dIAccessibilityService) {
        this.service = dIAccessibilityService;
    }

    @Override
    public final void run() {
        DIAccessibilityService dIAccessibilityService = this.service;
        String key = dIAccessibilityService.currentKey;
        Log.e("TAG", "deletenoti: " + key);
        // Walks backwards so that a removal does not shift indices still to be visited. Every
        // entry with the current key is removed, not only the first.
        for (int size = dIAccessibilityService.notifications.size() - 1; size >= 0; size--) {
            if (dIAccessibilityService.notifications.get(size).key.equals(key)) {
                dIAccessibilityService.removeItem(size);
            }
        }
    }
}
