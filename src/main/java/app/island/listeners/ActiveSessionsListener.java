package app.island.listeners;

import android.media.session.MediaSessionManager;

import app.island.model.MediaState;

import com.lorneTia.dynamicisland.services.NotificationService;

import java.util.List;
import java.util.Objects;

/**
 * On every change to the active media sessions, each controller goes to MediaSessionRegistrar. It
 * skips packages already registered, so repeated calls add no duplicate callbacks. All of them
 * share one MediaState.
 */
public final class ActiveSessionsListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final MediaState info;
    public final NotificationService notificationService;

    public ActiveSessionsListener(NotificationService notificationService, MediaState mediaState) {
        this.notificationService = notificationService;
        this.info = mediaState;
    }

    @Override
    public final void onActiveSessionsChanged(List list) {
        NotificationService service = this.notificationService;
        MediaState mediaState = this.info;
        int i = NotificationService.NO_FLAGS;
        Objects.requireNonNull(service);
        list.forEach(new MediaSessionRegistrar(service, mediaState));
    }
}
