/*
 * Connects an IFcmView to an FcmImplModel. The presenter passes the view up as its context and
 * hands itself to the model, so the model's getContext resolves through the presenter to the view.
 * registerFcmToken forwards the request unchanged.
 */
package com.IxleVan.basemodules.fcm.presenters;

import com.IxleVan.basemodules.fcm.interfaces.IFcmModel;
import com.IxleVan.basemodules.fcm.interfaces.IFcmPresenter;
import com.IxleVan.basemodules.fcm.interfaces.IFcmView;
import com.IxleVan.basemodules.fcm.models.FCMRequest;
import com.IxleVan.basemodules.fcm.models.FcmImplModel;

public class FcmPresenter extends IFcmPresenter {
    private static String TAG = FcmPresenter.class.getName();
    private IFcmModel iFcmModel;

    public FcmPresenter(IFcmView iFcmView) {
        super(iFcmView);
        this.iFcmModel = new FcmImplModel(this);
    }

    @Override
    public void registerFcmToken(FCMRequest request) {
        this.iFcmModel.registerFcmToken(request);
    }
}
