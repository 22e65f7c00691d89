/*
 * View contract for the availability screen. It renders an amount as outstanding or available,
 * shows a no-qualification error response, loads string content into a web view, and switches
 * controls and drawables on or off.
 */
package com.IxleVan.basemodules.qassist.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.qassist.models.QAssistAmount;
import com.IxleVan.basemodules.qassist.models.QAssistErrorResponse;

public interface IQAssistAvailabilityView extends IGeneralView {

    void displayOutstandingAssist(QAssistAmount amount);

    void displayOutstandingAssistContent(QAssistAmount amount);

    void displayQAssistAvailable(QAssistAmount amount);

    void changeQAssistBlockBackground(int drawable);

    void displayNoQualification(QAssistErrorResponse error);

    void hideQAssistHistoryIcon();

    void hideActivateButton();

    void displayContentInWebView(String content);

    void showBalance(int drawable);

    void showActivateButton();

}
