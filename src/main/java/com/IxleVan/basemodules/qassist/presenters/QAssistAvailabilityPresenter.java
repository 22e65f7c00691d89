/*
 * Loads QAssist eligibility and lays out the availability screen from the result.
 * loadQAssistAvailability shows loading and asks QAssistAvailabilityImplModel for data. The model
 * calls back onQAssistDetailsReceived, onQAssistAvailabilityError or onEmptyQAssist, and each of
 * these dismisses the loading UI first. isFirstTimeUser is answered by the model.
 */
package com.IxleVan.basemodules.qassist.presenters;

import com.IxleVan.basemodules.qassist.interfaces.IQAssistAvailabilityPresenter;
import com.IxleVan.basemodules.qassist.interfaces.IQAssistAvailabilityView;
import com.IxleVan.basemodules.qassist.models.QAssistAmount;
import com.IxleVan.basemodules.qassist.models.QAssistAvailabilityImplModel;
import com.IxleVan.basemodules.qassist.models.QAssistErrorResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.R;

public class QAssistAvailabilityPresenter extends IQAssistAvailabilityPresenter {

  private static final String TAG =
      QAssistAvailabilityPresenter.class.getName();

  private IQAssistAvailabilityView view;
  private QAssistAvailabilityImplModel model;

  public QAssistAvailabilityPresenter(IQAssistAvailabilityView view) {
    super(view);
    this.view = view;
    model = new QAssistAvailabilityImplModel(this);
  }

  @Override
  public boolean isFirstTimeUser() {
    return model.isFirstTimeUser();
  }

  public void loadQAssistAvailability() {
    view.showLoadingUI();
    model.fetchQAssistAvailability();
  }

  @Override
  public void onEmptyQAssist() {
    view.dismissLoadingUI();
    view.handleEmptyResponse(false);
  }

  /**
   * A 403 code gets the forbidden background and keeps the history icon, while any other code gets
   * the error background and hides the icon. Both paths show the error and hide the activate
   * button.
   */
  @Override
  public void onQAssistAvailabilityError(QAssistErrorResponse error, int errorCode) {
    view.dismissLoadingUI();
    view.showBalance(2);

    if (errorCode == 403) {
      view.changeQAssistBlockBackground(R.drawable.bg_qassist_block_forbidden);
    } else {
      view.changeQAssistBlockBackground(R.drawable.bg_qassist_block_error);
      view.hideQAssistHistoryIcon();
    }
    view.displayNoQualification(error);
    view.hideActivateButton();
  }

  @Override
  public void onQAssistDetailsReceived(QAssistAmount qAssistAmount) {
    view.dismissLoadingUI();
    // Without a context no Prefs can be built, so the screen is left with loading dismissed and
    // nothing else drawn.
    if(getContext() == null){
      return;
    }
    Prefs prefs = new Prefs(getContext());
    // The fee rate is scaled by 100 before it is stored, so a rate of 0.05 is saved as about 5.0,
    // and a null rate leaves the stored fee unchanged.
    if (qAssistAmount.getFeeRate() != null) {
      prefs.setActivationFee(qAssistAmount.getFeeRate() * 100f);
    }
    if (qAssistAmount.getFeeRate() != null) {
      prefs.setActivationFee(qAssistAmount.getFeeRate() * 100f);
    }

    // Eligible users get balance mode 2, the offer, its description in a web view and the activate
    // button. Everyone else gets mode 3 and the outstanding-assist details, with the button
    // hidden.
    if (qAssistAmount.getIsEligible()) {
      view.showBalance(2);
      view.displayQAssistAvailable(qAssistAmount);
      view.displayContentInWebView(qAssistAmount.getDescription());
      view.showActivateButton();
    } else {
      view.showBalance(3);
      view.displayOutstandingAssist(qAssistAmount);
      view.displayOutstandingAssistContent(qAssistAmount);
      view.hideActivateButton();
    }
  }
}
