/*
 * Callback for a purchase result; the list's view holder treats true as recharged and false as not
 * yet recharged.
 */
package com.IxleVan.basemodules.xtendaBonus.purchaserecharge;

public interface OnSuccessfulPurchaseInterface {
    void onSuccessfulPurchase(boolean executeRecharge);
}
