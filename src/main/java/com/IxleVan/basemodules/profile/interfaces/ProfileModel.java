/*
 * Base for profile data sources that fetch and update profile details, getting its Context from
 * the presenter passed in.
 */
package com.IxleVan.basemodules.profile.interfaces;

import com.IxleVan.basemodules.profile.model.IAndroidProfileModel;
import com.IxleVan.basemodules.profile.model.ProfileUpdateRequest;

public abstract class ProfileModel extends IAndroidProfileModel {
    public ProfileModel(IContextHelper profilePresenter) {
        super(profilePresenter);
    }

    public abstract void fetchProfileDetails();

    public abstract void updateProfileDetails(ProfileUpdateRequest request);

    /**
     * Does nothing by default, so subclasses override it only when they need it.
     */
    public void broadcastAndFlagQSTExpiry() {

    }
}
