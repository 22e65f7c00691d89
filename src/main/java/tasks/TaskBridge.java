package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Requests that wait for a task to finish.
 */
public final class TaskBridge {

    private TaskBridge() {
    }

    /** A request that completionSource completes once its work is done. */
    public static final class PendingRequest {
        public final TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
    }
}
