/*
 * Receives a tapped qualifying SIM to purchase, together with the callback on which to report the
 * result.
 */
package com.IxleVan.basemodules.xtendaBonus.purchaserecharge;

import com.IxleVan.basemodules.xtendaBonus.model.XtendaqualifyingsimsresponseData;

public interface PurchaseQualifiesSimsInterface {
    void onQualifiesSimPurchased(XtendaqualifyingsimsresponseData xtendaqualifyingsimsresponseData, OnSuccessfulPurchaseInterface successfulPurchaseInterface);
}
