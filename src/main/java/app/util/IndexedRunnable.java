package app.util;

import com.IxleVan.basemodules.vps.FinePayment.FineContainerFragment;

/**
 * Links the tabs of the fine container given as target to its pager once the tab layout is laid
 * out; index 3 is the only one posted.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int index;

    public IndexedRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        FineContainerFragment.linkTabsToPager((FineContainerFragment) target);
    }
}
