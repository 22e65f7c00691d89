package com.IxleVan.basemodules.dmcp.interfaces;

import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.dmcp.models.SubscriberDetails;

/**
 * The DMCP tab host (DigitalMediaContentProviderTab) as its tabs see it: the chosen provider
 * account, the subscriber found, and moving to and unlocking tabs.
 */
public interface DmcpAccountsInterface extends ITabUpdatable {

    void moveToTab(int tabPosition);

    void unlockTab(int position);

    void setSubscriberDetails(SubscriberDetails subscriberDetails);

    SubscriberDetails getSubscriberDetails();

    void setSelectedDmcpAccount(String dmcpAccount);

    String getSelectedDmcpAccount();
}
