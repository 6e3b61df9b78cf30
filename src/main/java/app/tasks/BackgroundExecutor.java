/*
 * An Executor that hands each command to a shared cached thread pool.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs each command on a pooled background thread. */
public final class BackgroundExecutor implements Executor {
    /**
     * A cached pool starts threads as needed and reuses idle ones, so commands never wait in a
     * queue for a free thread.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
