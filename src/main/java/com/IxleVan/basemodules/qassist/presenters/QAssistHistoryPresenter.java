/*
 * Loads a page of QAssist history and chooses what the history screen shows. loadQAssistHistory
 * shows loading and asks QAssistHistoryImplModel for the page. Each callback from the model
 * dismisses loading and then shows the list, the no-history view, or an error.
 */
package com.IxleVan.basemodules.qassist.presenters;

import com.IxleVan.basemodules.qassist.interfaces.QAssistHistoryContract;
import com.IxleVan.basemodules.qassist.models.QAssistHistory;
import com.IxleVan.basemodules.qassist.models.QAssistHistoryImplModel;

public class QAssistHistoryPresenter extends QAssistHistoryContract.IQAssistHistoryPresenter {

  private String TAG = QAssistHistoryPresenter.class.getName();

  private QAssistHistoryContract.IQAssistHistoryView view;
  private QAssistHistoryContract.IQAssistHistoryModel model;

  public QAssistHistoryPresenter(QAssistHistoryContract.IQAssistHistoryView view) {
    super(view);
    this.view = view;
    model = new QAssistHistoryImplModel(this);
  }

  public void loadQAssistHistory(int page) {
    view.showLoadingUI();
    model.fetchQAssistHistory(page);
  }

  @Override
  public void onEmptyQAssistHistory() {
    view.dismissLoadingUI();
      view.handleEmptyResponse(false);
  }

  @Override
  public void onQAssistHistoryError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
    error.getErrorMessage();
    view.dismissLoadingUI();
    // A 404 counts as having no history rather than as a failure, so it reaches the same view as
    // an empty transaction list.
    if (error.getErrorCode() == 404) {
      view.displayNoQAssistHistoryFound();
    } else {
      view.handleQAssistHistoryError(error);
    }
  }

  @Override
  public void onQAssistHistoryReceived(QAssistHistory response) {
    view.dismissLoadingUI();
    // Expects a non-null transactions list, and an empty list shows the no-history view.
    if (response.getTransactions().size() == 0) {
      view.displayNoQAssistHistoryFound();
    } else {
      view.displayQAssistHistory(response);
    }
  }
}
