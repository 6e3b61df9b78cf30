/*
 * Runs each command on the main thread by posting it to a handler bound to the main looper.
 */
package app.tasks;

import android.os.Looper;

import java.util.concurrent.Executor;

import app.os.TaskHandler;

public final class MainThreadExecutor implements Executor {
    public final TaskHandler handler = new TaskHandler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
