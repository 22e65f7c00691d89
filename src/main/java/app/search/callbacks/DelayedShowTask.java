package app.search.callbacks;

import com.IxleVan.basemodules.market.adapter.ShelfProductHolder;

/**
 * Shows the product title of the shelf holder given as target; kind 5 is the only one posted.
 */
public final class DelayedShowTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedShowTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShelfProductHolder.showProductTitle((ShelfProductHolder) target);
    }
}
