/*
 * Wraps one status-bar notification so the service's broadcastNotification call, with true as its
 * second argument, can be passed wherever a Runnable is expected.
 */
package app.island.listeners;

import android.service.notification.StatusBarNotification;

import com.lorneTia.dynamicisland.services.NotificationService;

public final class NotificationAddRunnable implements Runnable {
    public final StatusBarNotification notification;
    public final NotificationService service;

    public NotificationAddRunnable(NotificationService service, StatusBarNotification notification) {
        this.service = service;
        this.notification = notification;
    }

    @Override
    public final void run() {
        service.broadcastNotification(notification, true);
    }
}
