/*
 * Connects a balance view to a BalanceModel. It creates the model with itself as the callback and
 * forwards load requests to it. The model's result or error is then passed straight to the view.
 */
package com.IxleVan.basemodules.core.presenters;

import com.IxleVan.basemodules.core.apimodels.Balances;
import com.IxleVan.basemodules.core.interfaces.BalanceContract;
import com.IxleVan.basemodules.core.models.BalanceModel;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;

public class BalancePresenter extends BalanceContract.IBalancePresenter implements BalanceContract.BalancePresenterCallback {

    /**
     * The model keeps this presenter as its callback, so results return through onBalanceReceived
     * and onFetchBalanceError.
     */
    private BalanceModel model = new BalanceModel(this);

    public BalancePresenter(BalanceContract.IBalanceView view) {
        super(view);
    }

    public BalanceModel getModel() {
        return model;
    }
    @Override
    public void loadBalance(int type) {
        getModel().fetchBalance(true);
    }

    @Override
    public void onBalanceReceived(Balances balances) {
        getView().displayBalance(balances);
    }

    @Override
    public void onFetchBalanceError(Error error) {
        getView().handleBalanceError(error);
    }
}
