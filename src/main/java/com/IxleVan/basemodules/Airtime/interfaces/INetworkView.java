/*
 * Shows a list of networks, or reports an Error from loading network details, on top of
 * IGeneralView.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.Airtime.model.Network;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

import java.util.List;

public interface INetworkView extends IGeneralView {
    void displayNetworks(List<Network> list);

    void displayNetworkDetailsError(Error error);
}
