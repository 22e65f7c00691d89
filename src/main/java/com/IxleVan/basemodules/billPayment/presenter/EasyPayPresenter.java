/*
 * Sits between the supplier-list view and its model. A retrieval request shows the loading UI and
 * hands the work to the model, and the two callbacks then pass either the supplier list or an
 * error message back to the view.
 */
package com.IxleVan.basemodules.billPayment.presenter;

import com.IxleVan.basemodules.billPayment.Interface.IEasyPayModel;
import com.IxleVan.basemodules.billPayment.Interface.IEasyPayPresenter;
import com.IxleVan.basemodules.billPayment.Interface.IEasyPayView;
import com.IxleVan.basemodules.billPayment.model.EasyPayImplModel;
import com.IxleVan.basemodules.billPayment.model.SupplierModel;

import java.util.List;

public class EasyPayPresenter extends IEasyPayPresenter {
    private static final String TAG = EasyPayPresenter.class.getName();

    private IEasyPayView iEasyPayAccounts;
    private IEasyPayModel iEasyPayModel;

    public EasyPayPresenter(IEasyPayView iEasyPayAccounts) {
        super(iEasyPayAccounts);
        this.iEasyPayAccounts = iEasyPayAccounts;
        // The model is built with this presenter as its callback target.
        iEasyPayModel = new EasyPayImplModel(this);
    }


    @Override
    public void onListOfEasyPaySuppliersAvailable(List<SupplierModel> availableSuppliers) {
     iEasyPayAccounts.dismissLoadingUI();
     iEasyPayAccounts.loadListOfEasyPaySuppliers(availableSuppliers);
    }

    @Override
    public void onRetrieveEasyPaySuppliersError(String message) {
     // Only the message is passed to the view's error handler, and this path does not call
     // dismissLoadingUI as the success path does.
     iEasyPayAccounts.handleRetrieveEasyPaySuppliersError(message);
    }

    public void retrieveEasyPayProviders() {
     iEasyPayAccounts.showLoadingUI();
     iEasyPayModel.retrieveEasyPayProviders();
    }
}
