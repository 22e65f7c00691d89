package app.tasks;

import com.IxleVan.basemodules.hp.views.AddRecipientStepOne;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityCashoutTransferQWallet;
import com.IxleVan.basemodules.wallet.Base.Transfer.OnTransfer;

/**
 * One object serves two callback interfaces. Each method casts target to the type its own callback
 * expects, so register an instance only for the callback that matches its target, or a
 * ClassCastException follows.
 */
public final class CallbackAdapter2
        implements
        onDialogDismiss,
        OnTransfer {
    // Selects which of the shared callbacks forwards to the target.
    public final int kind;
    /**
     * Never type-checked when stored; every cast happens on use.
     */
    public final Object target;

    public CallbackAdapter2(Object target, int delegateId) {
        this.kind = delegateId;
        this.target = target;
    }

    @Override
    public void afterDialogDismiss() {
        ((AddRecipientStepOne) this.target).reset();
    }

    @Override
    public void onSuccess() {
        ((ActivityCashoutTransferQWallet) this.target).clear();
    }
}
