/*
 * Screen callbacks for showing the contact section and switching it into edit mode.
 */
package com.IxleVan.basemodules.profile.interfaces;

import com.IxleVan.basemodules.profile.model.ProfileResponse;

public interface ContactView {
    void showContactDetails(ProfileResponse segment);
    void makeContactDetailsEditable(ProfileResponse profileResponse);
}
