/*
 * Presenter callbacks for the market home screen: the access token, specials, the store list and
 * QMoola results. Specials and stores each split into a received list, an API error and an empty
 * case. authenticateAndLoadInformation is the one method here that starts work rather than
 * receiving a result.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShopDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;
import com.IxleVan.basemodules.moola.model.ConversionRateResponse;
import com.IxleVan.basemodules.moola.model.QMoolaInfoResponse;

import java.util.List;

public abstract class IMarketPresenter extends IQStoreExpiration {

    public IMarketPresenter(IAndroidView view) {
        super(view);
    }

    /**
     * The token arrives as a single string named as a JWT.
     */
    public abstract void onQStoreAccessTokenReceived(String tokenIdJWT);
    public abstract void onQStoreAccessTokenAPIError(Error error);
    public abstract void onMarketSpecialsReceived(List<SpecialResponse> specialResponses);
    public abstract void onMarketSpecialsAPIError(Error error);
    public abstract void authenticateAndLoadInformation();
    public abstract void onEmptyMarketSpecials();
    public abstract void onStoreListReceived(List<ShopDetails> shopDetailsList);
    public abstract void onFetchStoresAPIError(Error error);
    public abstract void onEmptyStoreListReceived();
    public abstract void onQMoolaBalanceReceived(QMoolaInfoResponse qMoolaInfoResponse);
    public abstract void onQMoolaConversionRateReceived(ConversionRateResponse conversionRateResponse);
    public abstract void onQMoolaAPIError(Error error);
}
