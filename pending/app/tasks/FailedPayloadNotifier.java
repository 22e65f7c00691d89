/*
 * Serves two callback roles, each reading receiver and message as different types. As a
 * dialog-dismiss callback it forwards to the cashout wallet activity with the message as a string.
 * As guarded work it treats receiver as a TaskScheduler and message as a map of string keys to
 * integers.
 */
package app.tasks;

import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityCashoutTransferQWallet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.events.DroppedEvent;
import app.sync.ExecutionGuard;

public final class FailedPayloadNotifier implements ExecutionGuard.Work, onDialogDismiss {
    public final Object receiver;
    public final Serializable message;

    public FailedPayloadNotifier(Object receiver, Serializable message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public void afterDialogDismiss() {
        ActivityCashoutTransferQWallet.onDialogDismissed((ActivityCashoutTransferQWallet) this.receiver, (String) this.message);
    }

    @Override
    public Object execute() {
        TaskScheduler taskScheduler = (TaskScheduler) this.receiver;
        HashMap<String, Integer> invalidPayloadTasks = (HashMap<String, Integer>) this.message;
        Set<Map.Entry<String, Integer>> entrySet = invalidPayloadTasks.entrySet();

        for (Map.Entry<String, Integer> taskEntry : entrySet) {
            // Records one dropped event per map entry, value first and key last, so an empty map
            // records nothing.
            taskScheduler.reporter.record(taskEntry.getValue(), DroppedEvent.Reason.INVALID_PAYLOD, taskEntry.getKey());
        }
        return null;
    }
}
