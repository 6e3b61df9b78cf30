/*
 * Static helpers for building tasks.
 */
package app.tasks;

public final class TaskUtils {
    private TaskUtils() {
    }

    /** A task already complete with the given result. */
    public static <TResult> Task<TResult> wrapResult(TResult result) {
        // setResult runs before the task is returned, so any listener added later is told the
        // result at once.
        TaskImpl<TResult> task = new TaskImpl<>();
        task.setResult(result);
        return task;
    }
}
