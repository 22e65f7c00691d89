/*
 * Contract that the province and provider lists call back into: it holds the selected province,
 * the selected provider, the current provider list and an 'other' flag, plus tab navigation and a
 * refresh hook.
 */
package com.IxleVan.basemodules.vps.Interface;

import com.IxleVan.basemodules.vps.models.TrafficProvince;
import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.util.ArrayList;

public interface TrafficProvinceInterface {
    void update();

    void moveToTab(int position);

    TrafficProvince getSelectedProvince();

    void setSelectedProvince(TrafficProvince selectedProvince);

    VPSProvider getSelectedProvider();

    void setSelectedProvider(VPSProvider selectedProvider);

    void setCurrentProviders(ArrayList<VPSProvider> providers);

    ArrayList<VPSProvider> getCurrentProviders();

    void setOtherSelected(boolean value);

    Boolean isOtherSelected();
}
