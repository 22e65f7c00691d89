package com.IxleVan.basemodules.Airtime.interfaces;

/**
 * Lets the implementer be notified to re-load the balance after changes have been made
 */
public interface IBalanceUpdatable {
    /**
     * Takes no data. The implementer fetches the new balance itself.
     */
    void update();
}
