package runnables;

import com.IxleVan.basemodules.rica.Asynctasks.AsyncTaskForVerifySimSerial;

/**
 * One runnable class shared by tasks that post work to a handler. index picks which static entry
 * point runs, and target is the task passed to it.
 */
public final class CancelCleanupRunnable implements Runnable {
    public final Object target;
    public final int index;

    public CancelCleanupRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        switch (this.index) {
            case 2:
                AsyncTaskForVerifySimSerial.runCancelCleanup((AsyncTaskForVerifySimSerial) this.target);
                return;
            default:
                throw new IllegalArgumentException("No task for index " + this.index);
        }
    }
}
