/*
 * Reacts to changes in the set of active media sessions by handing each controller in the new list
 * to a MediaSessionRegistrar, which shares this listener's notification service and media state.
 */
package app.island.listeners;

import android.media.session.MediaSessionManager;

import app.island.model.MediaState;

import com.lorneTia.dynamicisland.services.NotificationService;

import java.util.List;
import java.util.Objects;

public final class ActiveSessionsListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final MediaState mediaState;
    public final NotificationService notificationService;

    public ActiveSessionsListener(NotificationService notificationService, MediaState mediaState) {
        this.notificationService = notificationService;
        this.mediaState = mediaState;
    }

    @Override
    public final void onActiveSessionsChanged(List list) {
        // Fails with a NullPointerException before any controller is registered if the service is
        // null.
        Objects.requireNonNull(notificationService);
        list.forEach(new MediaSessionRegistrar(notificationService, mediaState));
    }
}
