/*
 * Counts the outcomes of a fixed number of tasks and settles one completion task once all of them
 * are reported. Each callback increments its counter under the lock and then checks the total.
 * Failure outranks cancellation, which outranks success: the completion task gets an exception, is
 * cancelled, or gets a null result.
 */
package app.tasks;

import java.util.concurrent.ExecutionException;

import javax.annotation.concurrent.GuardedBy;

public final class AllTasksCounter implements TaskOutcomeListener {
    public final Object lock = new Object();
    public final int totalCount;
    public final TaskImpl<Void> completionSource;

    @GuardedBy("lock")
    public int successes;
    @GuardedBy("lock")
    public int failures;
    @GuardedBy("lock")
    public int cancellations;
    @GuardedBy("lock")
    public boolean hasCancellation;
    /**
     * Keeps only the latest failure; earlier ones are overwritten but still counted.
     */
    @GuardedBy("lock")
    public Exception failure;

    public AllTasksCounter(int totalCount, TaskImpl<Void> completionSource) {
        this.totalCount = totalCount;
        this.completionSource = completionSource;
    }

    @GuardedBy("lock")
    public void checkCompletion() {
        // With a total of 3, two successes and one failure, the third callback sets an exception
        // reading "1 out of 3 underlying tasks failed". Extra callbacks push the sum past the
        // total, so it never matches again.
        if (successes + failures + cancellations == totalCount) {
            if (failure != null) {
                completionSource.setException(new ExecutionException(
                        failures + " out of " + totalCount + " underlying tasks failed", failure));
            } else if (hasCancellation) {
                completionSource.cancel();
            } else {
                completionSource.setResult(null);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        synchronized (lock) {
            successes++;
            checkCompletion();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        synchronized (lock) {
            failures++;
            failure = exception;
            checkCompletion();
        }
    }

    @Override
    public void onCanceled() {
        synchronized (lock) {
            cancellations++;
            hasCancellation = true;
            checkCompletion();
        }
    }
}
