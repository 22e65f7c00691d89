/*
 * View operations for QMoola results shared by the market and product screens: a conversion rate
 * or an API error.
 */
package com.IxleVan.basemodules.market.Interface;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.moola.model.ConversionRateResponse;

public interface IQMoola extends IView {
    void handleQMoolaConversionRate(ConversionRateResponse conversionRateResponse);
    void onQMoolaAPIError(Error error);
}
