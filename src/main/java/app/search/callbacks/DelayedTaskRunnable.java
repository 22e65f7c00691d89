package app.search.callbacks;

import com.IxleVan.basemodules.vps.BillPayment.BillPaymentContainerFragment;

/**
 * Consolidated Runnable for various delayed tasks and lifecycle observers.
 */
public final class DelayedTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds other than 5 do nothing.
        switch (kind) {
            case 5:
                BillPaymentContainerFragment.setupTabs((BillPaymentContainerFragment) target);
                break;
            default:
                break;
        }
    }
}
