package app.island.listeners;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.island.model.MediaState;
import app.util.TimeFormatter;

import com.lorneTia.dynamicisland.services.DIAccessibilityService;
import com.lorneTia.dynamicisland.services.NotificationService;

import java.util.Objects;

/**
 * Tracks one media session. It forwards play and pause changes to NotificationService and, while
 * metadata exists, polls the position. activeService is static, so every instance updates the same
 * service.
 */
public final class MediaSessionCallback extends MediaController.Callback {
    public static DIAccessibilityService activeService;
    public MediaController controller;
    public Handler handler = new Handler(Looper.getMainLooper());
    public final MediaState info;
    public MediaMetadata metadata;
    public NotificationService notificationService;
    public final PositionPoller positionPoller = new PositionPoller();
    public boolean playing = true;

    // Updates the playback progress once a second while a session has metadata
    public class PositionPoller implements Runnable {
        public PositionPoller() {
        }

        @Override
        public final void run() {
            // The poll reschedules itself only while the controller, its metadata, its playback
            // state and info are non-null. Otherwise the chain stops until the next playback state
            // change posts it again.
            MediaController mediaController = MediaSessionCallback.this.controller;
            if (mediaController != null && mediaController.getMetadata() != null && mediaController.getPlaybackState() != null) {
                long position = MediaSessionCallback.this.controller.getPlaybackState().getPosition();
                long duration = MediaSessionCallback.this.controller.getMetadata().getLong("android.media.metadata.DURATION");
                MediaSessionCallback mediaSessionCallback = MediaSessionCallback.this;
                Objects.requireNonNull(mediaSessionCallback);
                MediaState mediaState = mediaSessionCallback.info;
                if (mediaState != null) {
                    // Progress is a whole percentage, so 30000 ms of 120000 ms gives 25. Remaining
                    // time gets a leading minus, and abs keeps the number positive past the end.
                    mediaState.progress = (int) ((((float) position) / ((float) duration)) * 100.0f);
                    // A formatting failure is logged, and the update and the next poll still go
                    // ahead.
                    try {
                        mediaSessionCallback.info.elapsedTime = TimeFormatter.format(position);
                        mediaSessionCallback.info.remainingTime = "-" + TimeFormatter.format(Math.abs(duration - position));
                    } catch (Exception e) {
                        Log.e("TAG", new StringBuilder("elapsedTimeExc: ").append(e.getMessage()).toString());
                    }
                    DIAccessibilityService dIAccessibilityService = activeService;
                    if (dIAccessibilityService != null) {
                        // Update failures are logged so they cannot break the poll chain.
                        try {
                            dIAccessibilityService.updateExpandedItem(mediaSessionCallback.info);
                        } catch (Exception e) {
                            Log.e("TAG", new StringBuilder("runExc: ").append(e.getMessage()).toString());
                            e.printStackTrace();
                        }
                    }
                    MediaSessionCallback callback = MediaSessionCallback.this;
                    callback.handler.postDelayed(callback.positionPoller, 1000);
                }
            }
        }
    }

    public MediaSessionCallback(MediaState mediaState, MediaController mediaController) {
        this.info = mediaState;
        this.controller = mediaController;
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState playbackState) {
        super.onPlaybackStateChanged(playbackState);
        Log.e("TAG", "onPlaybackStateChanged: ");
        // Every state change posts a poll before the state is checked, even when state or metadata
        // is null.
        this.handler.post(this.positionPoller);
        if (playbackState != null && this.controller.getMetadata() != null) {
            // 3 is STATE_PLAYING
            app.island.util.PlaybackState.isPlaying = playbackState.getState() == 3;
            if (!app.island.util.PlaybackState.isPlaying) {
                this.handler.removeCallbacks(this.positionPoller);
                this.handler = null;
                this.handler = new Handler(Looper.getMainLooper());
            }
            boolean z = playbackState.getState() == 3;
            // Once metadata is captured, only the pause or resume broadcast is sent, and only when
            // this session's package matches the service's current controller.
            if (this.metadata != null) {
                if (this.notificationService.mediaController != null && this.notificationService.mediaController.getPackageName().equals(this.controller.getPackageName())) {
                    NotificationService service = this.notificationService;
                    if (!z) {
                        service.sendPlayerPaused();
                    } else {
                        service.sendPlayerResumed();
                    }
                }
                this.playing = z;
                return;
            }
            this.playing = z;
            if (this.notificationService.mediaController != null && this.notificationService.mediaController.getPackageName().equals(this.controller.getPackageName())) {
                NotificationService service = this.notificationService;
                if (!this.playing) {
                    service.sendPlayerPaused();
                } else {
                    service.sendPlayerResumed();
                }
            }
            // A session that starts playing becomes the service's current controller. Its metadata
            // is captured, so later changes take the branch above.
            if (this.playing) {
                this.notificationService.mediaController = this.controller;
                this.metadata = this.controller.getMetadata();
            }
        }
    }

    @Override
    public final void onSessionDestroyed() {
        super.onSessionDestroyed();
        // The pending poll is removed before the handler is nulled. Removing the package from
        // extraMap lets MediaSessionRegistrar register a new callback if that package's session
        // returns. The service's current controller is cleared only when it is this session's.
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacks(this.positionPoller);
            this.handler = null;
        }
        if (this.controller != null) {
            this.controller.unregisterCallback(this);
            this.notificationService.extraMap.remove(this.controller.getPackageName());
            if (this.notificationService.mediaController == this.controller) {
                this.notificationService.mediaController = null;
            }
        }
    }
}
