/*
 * Registers a MediaSessionCallback on a media controller unless sessionCallbacks already holds one
 * for its package, giving the new callback the shared MediaState and the notification service.
 */
package app.island.listeners;

import android.media.session.MediaController;

import app.island.model.MediaState;

import com.lorneTia.dynamicisland.services.NotificationService;

import java.util.function.Consumer;

public final class MediaSessionRegistrar implements Consumer {
    public final MediaState mediaState;
    public final NotificationService notificationService;

    @Override
    public final void accept(Object obj) {
        MediaController mediaController = (MediaController) obj;
        // Register one callback per media package
        if (notificationService.sessionCallbacks.get(mediaController.getPackageName()) == null) {
            MediaSessionCallback mediaSessionCallback = new MediaSessionCallback(mediaState, mediaController);
            // Set before registerCallback so the callback has its notification service before the
            // controller can call it.
            mediaSessionCallback.notificationService = notificationService;
            notificationService.sessionCallbacks.put(mediaController.getPackageName(), mediaSessionCallback);
            mediaController.registerCallback(mediaSessionCallback);
        }
    }

    public MediaSessionRegistrar(NotificationService notificationService, MediaState mediaState) {
        this.notificationService = notificationService;
        this.mediaState = mediaState;
    }
}
