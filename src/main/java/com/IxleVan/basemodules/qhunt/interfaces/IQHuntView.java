/*
 * View contract for showing a SIM check result. Each commission outcome has four display methods
 * covering every mix of image and banner, and displayNotAQMartSim has a plain and a banner form.
 * The result layout can be shown or dismissed, errors go to one handler per category, and
 * setAnalytics takes a screen name and an Error.
 */
package com.IxleVan.basemodules.qhunt.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.qhunt.models.QHuntResponse;

public interface IQHuntView extends IGeneralView {

    void displayDoubleCommissionWithImageAndBanner(QHuntResponse qHuntResponse);
    void displayDoubleCommissionWithImage(QHuntResponse qHuntResponse);
    void displayDoubleCommissionWithBanner(QHuntResponse qHuntResponse);
    void displayDoubleCommission(QHuntResponse qHuntResponse);

    void displayNoBonusWithImageAndBanner(QHuntResponse qHuntResponse);
    void displayNoBonusWithImage(QHuntResponse qHuntResponse);
    void displayNoBonusWithBanner(QHuntResponse qHuntResponse);
    void displayNoBonus(QHuntResponse qHuntResponse);

    void displayNotAQMartSim(QHuntResponse qHuntResponse);
    void displayNotAQMartSimWithBanner(QHuntResponse qHuntResponse);

    void dismissSimStatusLayout();
    void showSimStatusLayout();

    void setAnalytics(String screenName, Error error);
    void handleServerError(Error error);
    void handleInvalidRequest(Error error);
    void handleDeactivatedService(Error error);
    void handleOtherErrors(Error error);
}
