/*
 * View contract for the easy-pay screen. On top of IGeneralView, it shows a fetched supplier list
 * or handles an error message from the retrieval.
 */
package com.IxleVan.basemodules.billPayment.Interface;

import com.IxleVan.basemodules.billPayment.model.SupplierModel;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;

import java.util.List;

public interface IEasyPayView extends IGeneralView {

    void loadListOfEasyPaySuppliers(List<SupplierModel> listOfEasyPaySuppliers);

    void handleRetrieveEasyPaySuppliersError(String message);
}
