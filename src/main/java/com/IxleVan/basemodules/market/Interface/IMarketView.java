/*
 * Market home screen operations: loading indicators for specials and stores, their content and
 * empty states, error handling, a retry screen and initialisation, plus the QMoola handling from
 * IQMoola.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShopDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;

import java.util.List;

public interface IMarketView extends IQMoola {
    void handleStoreErrorResponse(Error error);
    void displayMarketSpecials(List<SpecialResponse> specialResponseList);
    void dismissSpecialsLoadingUI();
    void dismissStoresLoadingUI();
    void showSpecialsLoadingUI();
    void showStoresLoadingUI();
    void displayEmptyStores();
    void displayStores(List<ShopDetails> shopDetailsList);
    void displayEmptyMarketSpecials();
    void handleMarketSpecialsResponseError(Error error);
    void showMarketShelvesRetryScreen();
    void initialise();

}
