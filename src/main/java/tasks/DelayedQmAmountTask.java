package tasks;

import com.IxleVan.basemodules.market.adapter.ShelfProductHolder;

/**
 * One delayed task class shared by the shelf holders. index picks which static entry point runs,
 * and target is the holder passed to it.
 */
public final class DelayedQmAmountTask implements Runnable {
    public final Object target;
    public final int index;

    public DelayedQmAmountTask(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        switch (this.index) {
            case 1:
                ShelfProductHolder.showQmAmount((ShelfProductHolder) this.target);
                return;
            default:
                throw new IllegalArgumentException("No task for index " + this.index);
        }
    }
}
