/*
 * Carries one boolean, fixed in the constructor and readable through isBalanceRefresh; nothing can
 * change it afterwards.
 */
package com.IxleVan.basemodules.core;

public class IxleVanMessageEvent {
    private boolean balanceRefresh;

    public IxleVanMessageEvent(boolean balanceRefresh) {
        this.balanceRefresh = balanceRefresh;
    }

    public boolean isBalanceRefresh() {
        return balanceRefresh;
    }
}
