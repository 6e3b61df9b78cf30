/*
 * Producer side of one task: it completes its TaskImpl with a result or an exception. The try
 * methods set the completed state under the task's lock and return false if the task was already
 * complete. They flush the listener queue only after the lock is released.
 */
package app.tasks;

import kotlin.jvm.internal.Intrinsics;

public final class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() {}

    public void setException(Exception exception) {
        task.setException(exception);
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public boolean trySetException(Exception exception) {
        // A null exception is rejected before the lock is taken.
        Intrinsics.checkNotNull(exception, "Exception must not be null");
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = exception;
        }
        task.listenerQueue.flush(task);
        return true;
    }

    public boolean trySetResult(TResult result) {
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.result = result;
        }
        task.listenerQueue.flush(task);
        return true;
    }
}
