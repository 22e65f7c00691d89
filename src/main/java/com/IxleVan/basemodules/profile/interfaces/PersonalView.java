/*
 * Screen callbacks for the personal details section. They display and edit the profile, report
 * RSAID and passport errors, show whether proof is present or missing, and show or hide the extra
 * fields each identity type needs.
 */
package com.IxleVan.basemodules.profile.interfaces;

import com.IxleVan.basemodules.profile.model.ProfileResponse;

public interface PersonalView {
    void showPersonalDetails(ProfileResponse segment);
    void makePersonalDetailsEditable(ProfileResponse segment);
    void handleRSAIDError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error);
    void handlePassportError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error);
    void showRSAIDProof();
    void showPassportProof();
    void showMissingRSAIDProof();
    void showMissingPassportProof();
    void showAdditionalRSAIDField();
    void showAdditionalPassportFields();
    void hideAdditionalRSAIDField();
    void hideAdditionalPassportFields();
}
