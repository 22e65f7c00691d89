/*
 * Declares the three roles of the SIM request flow: a view that shows the outcome, a model that
 * sends the request, and a presenter that the model calls back with a success, a server error or
 * an empty reply. The model and the presenter take the parent context in their constructors and
 * hand it to the shared base class.
 */
package com.IxleVan.basemodules.stockOrderAutomation.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.stockOrderAutomation.models.Stockordersimrequest;

public interface RequestSimsContract {
    interface IRequestSimsView extends IGeneralView{
        public void displaySimsRequestSuccessfulScreen(Stockordersimrequest stockordersimrequest);
        public void handleSimsRequestError(Error error);
    }

    abstract class IRequestSimsModel extends ISettlePresenterView {
        public IRequestSimsModel(ISettleTransactionContext parentContextInterface) {
            super(parentContextInterface);
        }
        public abstract void requestSims();
    }

    abstract class IRequestSimsPresenter extends ISettlePresenterView {
        public IRequestSimsPresenter(ISettleTransactionContext parentContextInterface) {
            super(parentContextInterface);
        }
        public abstract void onSimsRequestSuccess(Stockordersimrequest stockordersimrequest);
        public abstract void onSimsRequestError(Error error);
        /**
         * Called when the reply is null or is not a Stockordersimrequest, so there is no request
         * object to pass on.
         */
        public abstract void onEmptyResponseReceived();
    }
}
