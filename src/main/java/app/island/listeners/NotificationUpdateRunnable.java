package app.island.listeners;

import android.service.notification.StatusBarNotification;

import com.lorneTia.dynamicisland.services.NotificationService;

/**
 * Passes an updated notification through the same broadcastNotification call and true flag that
 * NotificationAddRunnable uses, so both paths behave alike.
 */
public final class NotificationUpdateRunnable implements Runnable {
    public final StatusBarNotification notification;
    public final NotificationService service;

    public NotificationUpdateRunnable(NotificationService notificationService, StatusBarNotification statusBarNotification) {
        this.service = notificationService;
        this.notification = statusBarNotification;
    }

    @Override
    public final void run() {
        NotificationService notificationService = this.service;
        StatusBarNotification statusBarNotification = this.notification;
        int i = NotificationService.NO_FLAGS;
        notificationService.broadcastNotification(statusBarNotification, true);
    }
}
