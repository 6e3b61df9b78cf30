/*
 * Callback for a task's outcome; exactly one of its three methods is called for a completed task.
 */
package app.tasks;

/** Hears how a task completed: with a result, with an exception, or cancelled. */
public interface TaskOutcomeListener {
    void onSuccess(Object result);

    void onFailure(Exception exception);

    void onCanceled();
}
