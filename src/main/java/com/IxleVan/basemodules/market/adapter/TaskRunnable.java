/*
 * Deferred task that, when taskId is 0, hands target to ShelfProductHolder.showQmAmountBackground.
 */
package com.IxleVan.basemodules.market.adapter;

public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public TaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any taskId other than 0 does nothing.
        switch (taskId) {
            case 0: {
                // The target must be a ShelfProductHolder when taskId is 0, or run throws
                // ClassCastException.
                ShelfProductHolder holder = (ShelfProductHolder) target;
                ShelfProductHolder.showQmAmountBackground(holder);
                break;
            }

            default:
                break;
        }
    }
}
