package listeners;

import com.IxleVan.basemodules.registration.RegistrationActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * One task-completion listener class shared by several screens. index picks which static entry
 * point receives the finished task.
 */
public final class CompletionListener implements OnCompleteListener {
    public final int index;

    public CompletionListener(int index) {
        this.index = index;
    }

    @Override
    public void onComplete(Task task) {
        switch (this.index) {
            case 7:
                RegistrationActivity.onTokenTaskComplete(task);
                return;
            default:
                throw new IllegalArgumentException("No completion handler for index " + this.index);
        }
    }
}
