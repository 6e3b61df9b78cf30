package app.tasks;

/**
 * A result that becomes available later: it completes once, with a result, an exception, or by
 * being cancelled.
 */
public abstract class Task<TResult> {
}
