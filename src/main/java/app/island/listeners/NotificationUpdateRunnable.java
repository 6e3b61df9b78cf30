/*
 * Carries a status-bar notification into the service's broadcastNotification with the flag true;
 * this is the same call NotificationAddRunnable makes, so updates and additions reach the service
 * the same way.
 */
package app.island.listeners;

import android.service.notification.StatusBarNotification;

import com.lorneTia.dynamicisland.services.NotificationService;

public final class NotificationUpdateRunnable implements Runnable {
    public final StatusBarNotification notification;
    public final NotificationService service;

    public NotificationUpdateRunnable(NotificationService service, StatusBarNotification notification) {
        this.service = service;
        this.notification = notification;
    }

    @Override
    public final void run() {
        service.broadcastNotification(notification, true);
    }
}
