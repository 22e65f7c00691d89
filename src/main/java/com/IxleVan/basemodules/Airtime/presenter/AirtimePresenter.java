/*
 * Relays airtime options from the model to the view. loadAirtimeOption passes the presenter itself
 * as the IAirtimeHelper callback, and the model answers through one of the two callback methods.
 * Those methods forward either the list or an empty-list message unchanged to the view.
 */
package com.IxleVan.basemodules.Airtime.presenter;

import com.IxleVan.basemodules.Airtime.interfaces.IAirtimeHelper;
import com.IxleVan.basemodules.Airtime.interfaces.IAirtimeOptionView;
import com.IxleVan.basemodules.Airtime.model.AirtimeImplModel;
import com.IxleVan.basemodules.Airtime.model.AirtimeOption;

import java.util.List;

public class AirtimePresenter implements IAirtimeHelper {

    private IAirtimeOptionView iAirtimeOptionView;
    private AirtimeImplModel airtimeImplModel;

    public AirtimePresenter(IAirtimeOptionView iAirtimeOptionView, AirtimeImplModel airtimeImplModel ) {
        this.iAirtimeOptionView = iAirtimeOptionView;
        this.airtimeImplModel = airtimeImplModel;
    }

    public void loadAirtimeOption() {
        airtimeImplModel.retrieveAirtimeOptionList(this);
    }

    @Override
    public void onAirtimeOptionListReceived(List<AirtimeOption> airtimeOptionList ) {
        iAirtimeOptionView.displayAirtimeOptionList(airtimeOptionList);
    }

    @Override
    public void onEmptyAirtimeOptionList( String message ) {
        iAirtimeOptionView.handleEmptyAirtimeOptionList(message);
    }

}
