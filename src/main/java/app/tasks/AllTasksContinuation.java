/*
 * Ignores the task it follows and hands a list copy of the stored task collection to
 * TaskUtils.wrapResult.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.Collection;

public final class AllTasksContinuation implements Continuation {
    public final Collection<? extends Task<?>> tasks;

    public AllTasksContinuation(Collection<? extends Task<?>> tasks) {
        this.tasks = tasks;
    }

    @Override
    public Object then(Task task) {
        // The list is filled when then runs.
        ArrayList<Task<?>> allTasks = new ArrayList<>();
        allTasks.addAll(this.tasks);
        return TaskUtils.wrapResult(allTasks);
    }
}
