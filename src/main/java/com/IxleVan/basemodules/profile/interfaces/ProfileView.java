/*
 * Full profile screen contract that joins the personal, contact and physical address section
 * callbacks with the shared main view. On top of those it reports update success, failure and
 * empty results, and document upload outcomes. It also lets the presenter check field validity and
 * get an update request built from the current form.
 */
package com.IxleVan.basemodules.profile.interfaces;

import com.IxleVan.basemodules.core.interfaces.MainView;
import com.IxleVan.basemodules.profile.model.ProfileResponse;
import com.IxleVan.basemodules.profile.model.ProfileUpdateRequest;
import com.IxleVan.basemodules.profile.model.UpdateProfileResponse;
import com.IxleVan.basemodules.profile.model.UploadAgentDocumentResponse;

public interface ProfileView extends PersonalView, ContactView, PhysicalAddressView, MainView {
    UpdateProfileResponse onProfileUpdated();
    void onProfileUpdateFail(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error);
    void onProfileUpdateEmpty();
    void showProfileDetailsUpdated(ProfileResponse profileResponse);
    void showProfileErrors();
    void showUploadDocumentSuccessful(UploadAgentDocumentResponse agentDocumentResponse);
    void showUploadDocumentError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error);
    void checkProfileStatus();
    boolean isAllFieldsValid();
    ProfileUpdateRequest constructProfileUpdateRequestObject();
}
