/*
 * Drives the profile screen as a presenter between a ProfileView and a ProfileImplModel that is
 * constructed with this presenter. Fetches and updates start here: the loading UI is shown, then
 * the model is called. The on... overrides receive the outcome, and each one dismisses the loading
 * UI before routing the data or the Error to the matching view method. An update is sent only
 * after the view reports that every field is valid. The edit-mode and extra-ID-field methods
 * change only the view and never reach the model.
 */
package com.IxleVan.basemodules.profile.presenter;

import com.IxleVan.basemodules.core.services.DocumentUploadManager;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.profile.interfaces.IProfilePresenter;
import com.IxleVan.basemodules.profile.interfaces.ProfileModel;
import com.IxleVan.basemodules.profile.interfaces.ProfileView;
import com.IxleVan.basemodules.profile.model.ProfileImplModel;
import com.IxleVan.basemodules.profile.model.ProfileResponse;
import com.IxleVan.basemodules.profile.model.ProfileUpdateRequest;
import com.IxleVan.basemodules.utils.Prefs;

public class ProfilePresenter extends IProfilePresenter {
    private static final String TAG = ProfilePresenter.class.getCanonicalName();
    private ProfileView profileView;
    private ProfileModel profileModel;
    private Prefs prefs;

    public ProfilePresenter(ProfileView profileView) {
        super(profileView);
        this.profileView = profileView;
        // The model is given this presenter rather than the view, so a result can reach the screen
        // only through the on... overrides below.
        this.profileModel = new ProfileImplModel(this);
    }

    @Override
    public void onProfileDetailsReceived(ProfileResponse profileResponse) {
        // Dismissing first means the spinner is cleared even if one of the show calls that follow
        // throws.
        profileView.dismissLoadingUI();
        profileView.showPersonalDetails(profileResponse);
        profileView.showContactDetails(profileResponse);
        profileView.showPhysicalAddressDetails(profileResponse);
    }

    @Override
    public void onEmptyProfileDetailsReceived() {
        profileView.dismissLoadingUI();
        profileView.handleEmptyResponse();
    }

    @Override
    public void onEmptyProfileDetailsUpdate() {
        profileView.dismissLoadingUI();
        profileView.onProfileUpdateEmpty();
    }

    @Override
    public void onProfileDetailsUpdated(ProfileResponse profileUpdatedResponse) {
        profileView.dismissLoadingUI();
        // A new Prefs is built on each successful update from the presenter's own context, which
        // comes from the superclass.
        prefs = new Prefs(getContext());
        // Persists the completeness flag from the server response so it can be checked outside
        // this screen.
        prefs.setIsProfileComplete(profileUpdatedResponse.getIsComplete());

        prefs.getIsProfileComplete();
        // Redraws all three sections from the updated response and then shows the confirmation, so
        // the screen reflects what the server returned, not what was typed.
        profileView.showPersonalDetails(profileUpdatedResponse);
        profileView.showContactDetails(profileUpdatedResponse);
        profileView.showPhysicalAddressDetails(profileUpdatedResponse);
        profileView.showProfileDetailsUpdated(profileUpdatedResponse);
    }

    @Override
    public void onFetchProfileDetailsAPIError(Error error) {
        profileView.dismissLoadingUI();
        profileView.handleFetchError(error);
    }

    @Override
    public void onUpdateProfileDetailsAPIError(Error error) {
        profileView.dismissLoadingUI();
        profileView.onProfileUpdateFail(error);
    }

    public void loadProfileDetails() {
        profileView.showLoadingUI();
        profileModel.fetchProfileDetails();
    }

    /**
     * Private so that the only way to send an update is through requestUpdateProfile, which
     * validates the fields first.
     */
    private void performProfileUpdate(ProfileUpdateRequest profileUpdateRequest) {
        profileView.showLoadingUI();
        profileModel.updateProfileDetails(profileUpdateRequest);
    }

    public void loadPersonalDetailsEditableMode(ProfileResponse profileResponse) {
        // Switches the section to editable before filling it, so the values land in the editable
        // fields.
        profileView.makePersonalDetailsEditable(profileResponse);
        profileView.showPersonalDetails(profileResponse);
    }

    public void loadContactDetailsEditableMode(ProfileResponse profileResponse) {
        profileView.makeContactDetailsEditable(profileResponse);
        profileView.showContactDetails(profileResponse);
    }

    public void loadPhysicalAddressDetailsEditableMode(ProfileResponse profileResponse) {
        profileView.makePhysicalAddressDetailsEditable(profileResponse);
        profileView.showPhysicalAddressDetails(profileResponse);
    }

    public void loadAdditionalRSAField() {
        profileView.showAdditionalRSAIDField();
    }

    public void removeAdditionalRSAField() {
        profileView.hideAdditionalRSAIDField();
    }

    public void loadAdditionalPassportFields() {
        profileView.showAdditionalPassportFields();
    }

    public void removeAdditionalPassportFields() {
        profileView.hideAdditionalPassportFields();
    }

    public void requestUpdateProfile() {
        // When validation fails, only the errors are shown: no loading UI appears, no request is
        // built and no upload services start.
        if (!profileView.isAllFieldsValid()) {
            profileView.showProfileErrors();
        } else {
            ProfileUpdateRequest profileUpdateRequest = profileView.constructProfileUpdateRequestObject();
            performProfileUpdate(profileUpdateRequest);
            // Upload services start right after the update is sent, without waiting for its
            // result, using the view's context.
            DocumentUploadManager.getInstance().startServices(profileView.getContext());
        }
    }

    public void verifyAgentProfileStatus() {
        profileView.checkProfileStatus();
    }
}
