/*
 * Supplies the presenter with providers read from a raw CSV resource in the app.
 * retrieveEasyPayProviders opens the resource through the presenter's context, parses it with
 * EasyPayCSVReader under the "providers" key, then calls the error callback when no rows come back
 * or the list callback otherwise.
 */
package com.IxleVan.basemodules.billPayment.model;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.billPayment.Interface.IEasyPayModel;
import com.IxleVan.basemodules.billPayment.Interface.IEasyPayPresenter;

import java.io.InputStream;
import java.util.List;

public class EasyPayImplModel extends IEasyPayModel {

    private static final String TAG = EasyPayImplModel.class.getName();
    private IEasyPayPresenter presenter;

    public EasyPayImplModel(IEasyPayPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void retrieveEasyPayProviders() {
        InputStream inputStream = presenter.getContext().getResources().openRawResource(R.raw.easypay_providers);
        EasyPayCSVReader easyPayCSVReader = new EasyPayCSVReader(inputStream);
        List providersList = easyPayCSVReader.read("providers");
        // An empty list covers both an empty file and a read failure, since the reader logs IO
        // errors and returns what it parsed.
        if (providersList.size() < 1) {
            presenter.onRetrieveEasyPaySuppliersError("Unable to retrieve list of easy pay providers");
        } else {
            presenter.onListOfEasyPaySuppliersAvailable(providersList);
        }
    }
}
