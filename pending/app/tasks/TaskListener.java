/*
 * Callback contract for learning that a task completed or was stopped.
 */
package app.tasks;

import app.model.Task;

public interface TaskListener {
    void onCompleted(Task task, int code, boolean flag);

    void onStopped(Task task, int reason);
}
