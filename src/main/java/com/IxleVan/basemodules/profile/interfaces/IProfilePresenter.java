/*
 * Presenter contract the profile model reports back to. Each fetch or update ends in one of three
 * callbacks: success with the response, an empty result, or an API error. The Context comes from
 * the wrapped view through the superclass.
 */
package com.IxleVan.basemodules.profile.interfaces;

import com.IxleVan.basemodules.profile.model.ProfileResponse;

public abstract class IProfilePresenter extends IProfilePresenterView {

    public IProfilePresenter(IContextHelper view) {
        super(view);
    }

    public abstract void onProfileDetailsReceived(ProfileResponse response);

    public abstract void onEmptyProfileDetailsReceived();

    public abstract void onProfileDetailsUpdated(ProfileResponse response);

    public abstract void onEmptyProfileDetailsUpdate();

    public abstract void onFetchProfileDetailsAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error);

    public abstract void onUpdateProfileDetailsAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error);
}
