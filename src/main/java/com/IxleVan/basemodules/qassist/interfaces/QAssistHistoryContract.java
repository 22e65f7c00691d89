/*
 * Groups the presenter, view and model types for QAssist history in one contract. The model
 * fetches history by page number, the presenter takes the fetched QAssistHistory, an Error or an
 * empty result, and the view renders the history, an error or a no-history state.
 */
package com.IxleVan.basemodules.qassist.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.qassist.models.QAssistHistory;

public interface QAssistHistoryContract {

    /**
     * Types nested in an interface are implicitly public and static, so both abstract classes can
     * be subclassed without an outer instance and take the transaction context in their
     * constructors.
     */
    abstract class IQAssistHistoryPresenter extends ISettlePresenterView {

    public IQAssistHistoryPresenter(ISettleTransactionContext context) {
        super(context);
    }
        public abstract void onQAssistHistoryReceived(QAssistHistory qAssistHistory);

        public abstract void onQAssistHistoryError(Error error);

        public abstract void onEmptyQAssistHistory();

    }

    interface IQAssistHistoryView extends IGeneralView {

        void displayQAssistHistory(QAssistHistory qAssistTransactions);

        void handleQAssistHistoryError(Error error);

        void displayNoQAssistHistoryFound();
    }

    abstract class IQAssistHistoryModel extends ISettlePresenterView {

    public IQAssistHistoryModel(ISettleTransactionContext context) {
        super(context);
    }
        public abstract void fetchQAssistHistory(int page);
    }
}
