/*
 * Forwards item clicks with all four arguments unchanged: type 0 goes to suburb selection in
 * donation onboarding, and any other type goes to RegistrationActivity's city handler.
 */
package com.IxleVan.basemodules.donation.fragment;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.registration.RegistrationActivity;

public final class RegistrationItemClickDispatcher implements AdapterView.OnItemClickListener {

    public final int type;

    public final Fragment fragment;

    public RegistrationItemClickDispatcher(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (type) {
            case 0:
                DonationOnBoardingFragment.onSuburbItemSelected((DonationOnBoardingFragment) fragment, parent, view, position, id);

                // The return stops a type 0 click from also running the registration city handler
                // below the switch.
                return;

        }
        RegistrationActivity.onCitySelected((RegistrationActivity) fragment, parent, view, position, id);
    }
}
