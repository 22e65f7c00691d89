/*
 * Callback for a transfer request: success delivers a list of TransferdataClass records, and there
 * are two separate no-argument failure methods.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer.Interfarces;

import com.IxleVan.basemodules.wallet.Base.Transfer.Setget.TransferdataClass;

import java.util.ArrayList;

public interface InterfaceTransfer {
    void onTransferSuccess(ArrayList<TransferdataClass> transferdataClasses);

    void onTransferfail();

    void onfail();
}
