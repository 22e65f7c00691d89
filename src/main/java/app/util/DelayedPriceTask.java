package app.util;

import com.IxleVan.basemodules.market.adapter.ShelfProductHolder;

/**
 * Shows the price of the shelf holder given as target; kind 2 is the only one posted.
 */
public final class DelayedPriceTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedPriceTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShelfProductHolder.showPrice((ShelfProductHolder) target);
    }
}
