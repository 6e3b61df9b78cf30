/*
 * Holds the outcome of a task that is completed once, by setResult, setException or cancel. State
 * changes happen under lock, and the ListenerQueue takes the same lock, so a listener is either
 * queued before completion or told at once after it. Each completing call flushes the queue after
 * leaving the lock, so listener code never runs while the lock is held.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The task a TaskCompletionSource completes. It completes at most once; its listeners hear the
 * outcome once it is complete, outside the lock.
 */
public final class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Shared by the task and its ListenerQueue; it guards complete, canceled, result, exception
     * and the listener list.
     */
    public final Object lock = new Object();
    public final ListenerQueue listenerQueue = new ListenerQueue();
    /**
     * Becomes true once and never goes back; every completing call checks it under the lock.
     */
    public boolean complete;
    public boolean canceled;
    public TResult result;
    public Exception exception;

    /** Throws IllegalStateException when the task is already complete. */
    public void setResult(TResult result) {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            this.result = result;
        }
        // Flushing after the synchronized block lets listeners call back into the task without
        // holding its lock.
        listenerQueue.flush(this);
    }

    /** Throws IllegalStateException when the task is already complete. */
    public void setException(Exception exception) {
        // A null exception throws here, before the lock is taken, so the task stays incomplete.
        Intrinsics.checkNotNull(exception, "Exception must not be null");
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            this.exception = exception;
        }
        listenerQueue.flush(this);
    }

    /** Returns false when the task was already complete. */
    public boolean cancel() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        listenerQueue.flush(this);
        return true;
    }

    private void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** The listeners waiting for the task's outcome; each hears it exactly once. */
    public static final class ListenerQueue {
        private final List<TaskOutcomeListener> listeners = new ArrayList<>();

        /** A listener added to a complete task hears the outcome at once. */
        public void add(TaskOutcomeListener listener, TaskImpl<?> task) {
            // Completion and the queue are checked under the same lock, so a listener cannot be
            // added between completion and flush and then missed.
            synchronized (task.lock) {
                if (!task.complete) {
                    listeners.add(listener);
                    return;
                }
            }
            // Already complete: the listener is told at once, on the calling thread, outside the
            // lock.
            notify(listener, task);
        }

        public void flush(TaskImpl<?> task) {
            List<TaskOutcomeListener> pending;
            synchronized (task.lock) {
                // Taking a copy and clearing it under the lock ensures each listener is notified
                // exactly once, even if flush is called again.
                pending = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (TaskOutcomeListener listener : pending) {
                notify(listener, task);
            }
        }

        private static void notify(TaskOutcomeListener listener, TaskImpl<?> task) {
            // The exception is checked first, then cancellation, and success is the remaining
            // case, so a null result still counts as success.
            if (task.exception != null) {
                listener.onFailure(task.exception);
            } else if (task.canceled) {
                listener.onCanceled();
            } else {
                listener.onSuccess(task.result);
            }
        }
    }
}
