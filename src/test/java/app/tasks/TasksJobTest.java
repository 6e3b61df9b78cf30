/*
 * Checks the task-completion primitives. A TaskCompletionSource completes its task exactly once
 * and notifies the listeners registered on it. An AllTasksCounter shared by several tasks
 * completes one aggregate task after the last of them finishes. The tests drive the sources
 * directly and then read the public fields complete, result, exception and canceled. The aggregate
 * rules shown are: all successes give success; any failure gives an ExecutionException that
 * carries a count and the last failure as its cause; and a cancellation without failures cancels
 * the aggregate.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

/** Job 22: TaskCompletionSource and the all-tasks counter. */
public class TasksJobTest {
    /** Records every outcome a task reports. */
    private static final class Recorder implements TaskOutcomeListener {
        /**
         * Entries are kept in arrival order, so a list of exactly one string proves the listener
         * was called once.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onSuccess(Object result) {
            heard.add("success:" + result);
        }

        @Override
        public void onFailure(Exception exception) {
            heard.add("failure:" + exception.getMessage());
        }

        @Override
        public void onCanceled() {
            heard.add("canceled");
        }
    }

    /**
     * One counter, sized to the number of sources, is added to every source's queue, so it counts
     * completions across all of them and completes all when that count is reached.
     */
    private static TaskImpl<Void> whenAll(List<TaskCompletionSource<String>> sources) {
        TaskImpl<Void> all = new TaskImpl<>();
        AllTasksCounter counter = new AllTasksCounter(sources.size(), all);
        for (TaskCompletionSource<String> source : sources) {
            source.task.listenerQueue.add(counter, source.task);
        }
        return all;
    }

    private static List<TaskCompletionSource<String>> sources(int n) {
        List<TaskCompletionSource<String>> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new TaskCompletionSource<>());
        }
        return list;
    }

    @Test
    public void completionSourceCompletesItsTaskOnce() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Recorder recorder = new Recorder();
        source.task.listenerQueue.add(recorder, source.task);
        source.setResult("first");
        // Once the task is complete, the try-variants return false and the set-variants throw
        // IllegalStateException, and the first result stays in place.
        assertFalse(source.trySetResult("second"));
        assertFalse(source.trySetException(new Exception("late")));
        assertThrows(IllegalStateException.class, () -> source.setResult("again"));
        assertThrows(IllegalStateException.class, () -> source.setException(new Exception("again")));
        assertEquals("first", source.task.result);
        assertNull(source.task.exception);
        assertEquals(Arrays.asList("success:first"), recorder.heard);
        // A listener that comes after completion still hears the outcome, once.
        Recorder late = new Recorder();
        source.task.listenerQueue.add(late, source.task);
        assertEquals(Arrays.asList("success:first"), late.heard);
    }

    @Test
    public void trySetExceptionWinsOnlyFirstAndRefusesNull() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // A null exception is refused before anything changes, so the task is still incomplete
        // afterwards.
        assertThrows(NullPointerException.class, () -> source.trySetException(null));
        assertFalse(source.task.complete);
        Exception boom = new Exception("boom");
        assertTrue(source.trySetException(boom));
        // A null result still counts as an attempt; it fails here only because the task already
        // holds boom.
        assertFalse(source.trySetResult(null));
        assertSame(boom, source.task.exception);
        // cancel also returns false once the task has completed.
        assertFalse(source.task.cancel());
    }

    @Test
    public void allTasksCounterSucceedsOnlyWhenEveryTaskSucceeded() {
        List<TaskCompletionSource<String>> sources = sources(3);
        TaskImpl<Void> all = whenAll(sources);
        sources.get(0).setResult("a");
        // Completion order does not matter and a null result counts as success; after two of the
        // three sources, all is still open.
        sources.get(2).trySetResult(null);
        assertFalse(all.complete);
        sources.get(1).setResult("b");
        assertTrue(all.complete);
        assertNull(all.exception);
        assertFalse(all.canceled);
    }

    @Test
    public void failuresOutrankCancellationAndAreCounted() {
        List<TaskCompletionSource<String>> sources = sources(5);
        TaskImpl<Void> all = whenAll(sources);
        Exception first = new Exception("first");
        Exception last = new Exception("last");
        sources.get(0).setException(first);
        // Trace: out of 5 there are 2 failures, 1 cancellation and 2 successes. The failures
        // decide the outcome, the message counts them, and the cause is the later failure, last,
        // not first.
        sources.get(1).task.cancel();
        sources.get(2).setResult("ok");
        sources.get(3).setException(last);
        assertFalse(all.complete);
        sources.get(4).setResult("ok");
        assertTrue(all.complete);
        assertFalse(all.canceled);
        assertTrue(all.exception instanceof ExecutionException);
        assertEquals("2 out of 5 underlying tasks failed", all.exception.getMessage());
        assertSame(last, all.exception.getCause());
    }

    @Test
    public void aCancellationWithoutFailuresCancelsTheWhole() {
        List<TaskCompletionSource<String>> sources = sources(2);
        TaskImpl<Void> all = whenAll(sources);
        sources.get(0).setResult("ok");
        // With 1 success, 1 cancellation and no failure, all ends canceled and holds no exception.
        sources.get(1).task.cancel();
        assertTrue(all.complete);
        assertTrue(all.canceled);
        assertNull(all.exception);
    }

    @Test
    public void allTasksContinuationGivesTheOriginalTasks() {
        List<TaskCompletionSource<String>> sources = sources(2);
        List<Task<?>> tasks = Arrays.asList(sources.get(0).task, sources.get(1).task);
        @SuppressWarnings("unchecked")
        TaskImpl<List<Task<?>>> result = (TaskImpl<List<Task<?>>>) new AllTasksContinuation(tasks).then(null);
        assertTrue(result.complete);
        assertEquals(tasks, result.result);
    }
}
