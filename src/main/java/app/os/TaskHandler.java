/*
 * A Handler bound to the looper passed in, so messages and runnables posted to it run on that
 * looper's thread.
 */
package app.os;

import android.os.Handler;
import android.os.Looper;

/** The handler that posts task work to a given looper (the main one for MainThreadExecutor). */
public final class TaskHandler extends Handler {
    public TaskHandler(Looper looper) {
        super(looper);
    }
}
