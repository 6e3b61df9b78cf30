/*
 * Callback that maps a successful result to a follow-up task.
 */
package app.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> onSuccess(TResult result);
}
