/*
 * Tracks one media session's playback. Each playback-state change posts a once-a-second poll that
 * writes progress, elapsed time and remaining time into the shared MediaState and pushes it to the
 * static activeService. State changes are also relayed to the notification service as pause or
 * resume when its controller belongs to the same package. The first time the session is seen
 * playing with metadata, its controller becomes the service's mediaController. On destruction the
 * poll stops, the callback unregisters and its package leaves sessionCallbacks.
 * notificationService must be set after construction, before any state change arrives.
 */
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

public final class MediaSessionCallback extends MediaController.Callback {
    /**
     * Static, so every callback instance pushes updates to the same service; while it is null,
     * polling still fills mediaState but nothing is redrawn.
     */
    public static DIAccessibilityService activeService;
    public MediaController controller;
    /**
     * Replaced with a fresh main-looper handler whenever a non-playing state arrives, and set to
     * null when the session is destroyed.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public final MediaState mediaState;
    public MediaMetadata metadata;
    public NotificationService notificationService;
    public final PositionPoller positionPoller = new PositionPoller();
    /**
     * Starts true and is overwritten by each state change that arrives with both a playback state
     * and metadata.
     */
    public boolean playing = true;

    // Updates the playback progress once a second while a session has metadata
    public class PositionPoller implements Runnable {
        public PositionPoller() {
        }

        @Override
        public final void run() {
            // The poll reschedules itself only while the controller, its metadata, its playback
            // state and mediaState are non-null. Otherwise the chain stops until the next playback state
            // change posts it again.
            if (controller != null && controller.getMetadata() != null && controller.getPlaybackState() != null) {
                long position = controller.getPlaybackState().getPosition();
                long duration = controller.getMetadata().getLong(MediaMetadata.METADATA_KEY_DURATION);
                if (mediaState != null) {
                    // Percent of the track played, computed in float so it is not truncated first,
                    // e.g. position 45000 ms of duration 180000 ms gives 25.
                    mediaState.progress = (int) ((float) position / duration * 100.0f);
                    try {
                        mediaState.elapsedTime = TimeFormatter.format(position);
                        // Remaining time is the absolute gap with a leading minus, e.g. duration
                        // 180000 and position 45000 give a minus sign followed by the formatted
                        // 135000 ms.
                        mediaState.remainingTime = "-" + TimeFormatter.format(Math.abs(duration - position));
                    } catch (Exception e) {
                        Log.e("TAG", "elapsedTimeExc: " + e.getMessage());
                    }
                    DIAccessibilityService service = activeService;
                    if (service != null) {
                        try {
                            service.updateExpandedItem(mediaState);
                        } catch (Exception e) {
                            Log.e("TAG", "runExc: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    handler.postDelayed(positionPoller, 1000);
                }
            }
        }
    }

    public MediaSessionCallback(MediaState mediaState, MediaController mediaController) {
        this.mediaState = mediaState;
        this.controller = mediaController;
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState playbackState) {
        super.onPlaybackStateChanged(playbackState);
        Log.e("TAG", "onPlaybackStateChanged: ");
        // Posted on every state change before any null check, so even a null state starts a poll;
        // the poll stops by itself when metadata or a playback state is missing.
        this.handler.post(this.positionPoller);
        if (playbackState != null && this.controller.getMetadata() != null) {
            app.island.util.PlaybackState.isPlaying = playbackState.getState() == PlaybackState.STATE_PLAYING;
            if (!app.island.util.PlaybackState.isPlaying) {
                // Removing the callbacks also cancels the poll posted just above if it has not run
                // yet, so a paused session stops updating progress.
                this.handler.removeCallbacks(this.positionPoller);
                this.handler = new Handler(Looper.getMainLooper());
            }
            boolean nowPlaying = playbackState.getState() == PlaybackState.STATE_PLAYING;
            // Once metadata has been captured, state changes only relay pause or resume, and only
            // when the service's controller comes from the same package as this one.
            if (this.metadata != null) {
                if (this.notificationService.mediaController != null && this.notificationService.mediaController.getPackageName().equals(this.controller.getPackageName())) {
                    if (!nowPlaying) {
                        this.notificationService.sendPlayerPaused();
                    } else {
                        this.notificationService.sendPlayerResumed();
                    }
                }
                this.playing = nowPlaying;
                return;
            }
            this.playing = nowPlaying;
            if (this.notificationService.mediaController != null && this.notificationService.mediaController.getPackageName().equals(this.controller.getPackageName())) {
                if (!this.playing) {
                    this.notificationService.sendPlayerPaused();
                } else {
                    this.notificationService.sendPlayerResumed();
                }
            }
            // Only a playing session claims the service's mediaController and captures its
            // metadata; the package check above runs first, so this first playing state is relayed
            // only if the service already held a controller from the same package.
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
        // sessionCallbacks lets MediaSessionRegistrar register a new callback if that package's session
        // returns. The service's current controller is cleared only when it is this session's.
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacks(this.positionPoller);
            this.handler = null;
        }
        if (this.controller != null) {
            this.controller.unregisterCallback(this);
            this.notificationService.sessionCallbacks.remove(this.controller.getPackageName());
            if (this.notificationService.mediaController == this.controller) {
                this.notificationService.mediaController = null;
            }
        }
    }
}
