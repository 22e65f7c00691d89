/*
 * Declares the selection state shared across the bill flow: the current tab, the chosen account,
 * whether "other" is chosen, the chosen provider and the current account's providers. The adapters
 * read and write all of it.
 */
package com.IxleVan.basemodules.billPayment.Interface;

import com.IxleVan.basemodules.billPayment.model.BillAccount;
import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.util.ArrayList;

public interface BillAccountInterface {
    void moveToTab(int index);
    void update();
    Boolean isOtherSelected();
    void setOtherSelected(boolean isOther);
    void setSelectedProvider(VPSProvider vpsProvider);
    VPSProvider getSelectedProvider();
    void setSelectedAccount(BillAccount vpsProvider);
    BillAccount getSelectedAccount();
    ArrayList<VPSProvider> getCurrentAccountProviders();
    void setCurrentAccountProviders(ArrayList<VPSProvider> accountList);



}
