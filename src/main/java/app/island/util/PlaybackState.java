/*
 * Holds one static flag that any code in the process reads and writes directly, with no instance
 * needed.
 */
package app.island.util;

/** Whether the tracked media session is playing; the island's rows play or pause their animation by it. */
public final class PlaybackState {
    public static boolean isPlaying;

    private PlaybackState() {
    }
}
