/*
 * Groups the contracts for showing balances. A presenter's loadBalance takes one of the view-type
 * constants below, a model reports fetch results through BalancePresenterCallback, and the view
 * either displays the Balances or handles the Error.
 */
package com.IxleVan.basemodules.core.interfaces;

import com.IxleVan.basemodules.core.apimodels.Balances;

public interface BalanceContract {
    /**
     * View-type codes, returned by getBalanceViewType and passed to loadBalance. No constant uses
     * the value 1.
     */
    int NO_VIEW = 0;
    int BALANCE_VIEW_Q_WALLET = 2;
    int BALANCE_VIEW_Q_WALLET_AND_ASSIST_NORMAL = 3;
    int BALANCE_VIEW_Q_WALLET_AND_ASSIST_BIG = 4;

    interface IBalanceView extends IBaseView {
        void displayBalance(Balances balances);

        int getBalanceViewType();

        void handleBalanceError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error);
    }

    interface BalancePresenterCallback extends IPresenterModelCallback {
        void onBalanceReceived(Balances balances);

        void onFetchBalanceError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error);
    }

    abstract class IBalanceModel extends IModel {
        /**
         * Set once in the constructor. Subclasses use it to report onBalanceReceived or
         * onFetchBalanceError.
         */
        protected BalancePresenterCallback _callback;

        public IBalanceModel(BalancePresenterCallback callback_) {
            _callback = callback_;
        }

        public abstract Balances retrieveBalance();

        /**
         * Returns void, so its outcome must arrive through _callback. retrieveBalance, by
         * contrast, returns Balances directly.
         */
        public abstract void fetchBalance(boolean loadOpposite);

    }

    abstract class IBalancePresenter extends IPresenter<IBalanceView> {

        public IBalancePresenter(IBalanceView view) {
            super(view);
        }

        public abstract void loadBalance(int balanceViewType);
    }
}
