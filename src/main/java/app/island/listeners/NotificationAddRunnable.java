package app.island.listeners;

import android.service.notification.StatusBarNotification;

import com.lorneTia.dynamicisland.services.NotificationService;

/**
 * Passes a newly added notification to broadcastNotification with true. NotificationUpdateRunnable
 * makes the identical call for updates.
 */
public final class NotificationAddRunnable implements Runnable {
    public final StatusBarNotification notification;
    public final NotificationService service;

    public NotificationAddRunnable(NotificationService notificationService, StatusBarNotification statusBarNotification) {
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
