/*
 * Once afterRegistrationLogin fires, calls DealerPortalFragmentV2.onLocationSettingsClicked with
 * the stored fragment and context.
 */
package com.IxleVan.basemodules.dealerportal.fragment;

import android.content.Context;

import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;

public final class RegistrationLoginCallback implements onRegistrationLoginVerification {
    public final Object fragment;
    public final Object context;

    public RegistrationLoginCallback(Object fragment, Object context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void afterRegistrationLogin() {
        // Both fields are stored as Object and cast here, so they must be a DealerPortalFragmentV2
        // and a Context.
        DealerPortalFragmentV2.onLocationSettingsClicked((DealerPortalFragmentV2) this.fragment, (Context) this.context);
    }
}
