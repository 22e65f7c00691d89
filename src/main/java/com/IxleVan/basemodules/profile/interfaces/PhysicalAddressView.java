/*
 * Screen callbacks for the physical address section: displaying it, making it editable, reporting
 * a proof-of-address error, and showing whether that proof is present or missing.
 */
package com.IxleVan.basemodules.profile.interfaces;

import com.IxleVan.basemodules.profile.model.ProfileResponse;

public interface PhysicalAddressView {

 void showPhysicalAddressDetails(ProfileResponse profileResponse);

 void makePhysicalAddressDetailsEditable(ProfileResponse profileResponse);
 void handlePhysicalAddressProofError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error);
 void showPhysicalAddressProof();
 void showMissingPhysicalAddressProof();

}
