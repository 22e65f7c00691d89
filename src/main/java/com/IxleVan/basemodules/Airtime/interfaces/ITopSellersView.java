/*
 * Shows top sellers, either freshly loaded or from cache, and handles a load error or an empty
 * cache, beyond IGeneralView.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.Airtime.model.TopSeller;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;

import java.util.List;

public interface ITopSellersView extends IGeneralView {

    void displayTopSellersList(List<TopSeller> topSellers);

    void handleTopSellersError();

    void displayTopSellersFromCache(List<TopSeller> topSellers);

    void handleEmptyTopSellersFromCache();

}
