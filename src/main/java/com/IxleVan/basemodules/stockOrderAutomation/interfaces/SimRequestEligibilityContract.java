/*
 * Declares the roles of the check that decides whether SIMs can be requested. The model asks the
 * server, the presenter receives the status, an error or an empty reply, and the view shows either
 * the eligible screen or the screen for a request already being processed.
 */
package com.IxleVan.basemodules.stockOrderAutomation.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.stockOrderAutomation.models.Stockordersimrequeststatus;

public interface SimRequestEligibilityContract {

    interface ICheckSimRequestEligibilityView extends IGeneralView{
        public void displayEligibleForSimsRequest();
        /**
         * Shown instead of the eligible screen when the returned status marks an earlier request
         * as pending; the status is handed over so the view has its request ID.
         */
        public void displayProcessingSIMsRequest(Stockordersimrequeststatus stockordersimrequeststatus);
        public void handleCheckSimRequestEligibilityError(Error error);
    }

    abstract class ICheckSimRequestEligibilityModel extends ISettlePresenterView {
        public ICheckSimRequestEligibilityModel(ISettleTransactionContext parentContextInterface) {
            super(parentContextInterface);
        }

        public abstract void checkIfEligibleForSimsRequest();
    }

    abstract class ICheckSimRequestEligibilityPresenter extends ISettlePresenterView {
        public ICheckSimRequestEligibilityPresenter(ISettleTransactionContext parentContextInterface) {
            super(parentContextInterface);
        }

        public abstract void onEligibleForSimsRequest(Stockordersimrequeststatus stockordersimrequeststatus);
        public abstract void onCheckEligibleForSimsRequestError(Error error);
        /**
         * Called when the reply is null or is not a Stockordersimrequeststatus.
         */
        public abstract void onEmptyResponseReceived();
    }
}
