/*
 * Forwards an AdapterView item click to one of four static selection handlers chosen by type,
 * passing parent, view, position and id through unchanged. Type 0 goes to donation onboarding city
 * selection, 1 to profile city selection and 2 to registration country selection. Any other value
 * goes to the Rica country handler.
 */
package com.IxleVan.basemodules.donation.fragment;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.profile.fragment.ProfileFragment;
import com.IxleVan.basemodules.registration.RegistrationActivity;
import com.IxleVan.basemodules.rica.activity.FragmentRica;

public final class ProfileItemClickDispatcher implements AdapterView.OnItemClickListener {

    public final int type;

    /**
     * Held as Fragment and cast in each case to the class that case's handler takes, so it must
     * match the type given with it.
     */
    public final Fragment fragment;

    public ProfileItemClickDispatcher(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (type) {
            case 0:
                DonationOnBoardingFragment.onCityItemSelected((DonationOnBoardingFragment) fragment, parent, view, position, id);

                return;
            case 1:
                ProfileFragment.onCityItemSelected((ProfileFragment) fragment, parent, view, position, id);

                return;
            case 2:
                RegistrationActivity.onCountryItemClick((RegistrationActivity) fragment, parent, view, position, id);

                return;
        }
        // Only reached for types other than 0, 1 and 2, because those cases return before it.
        FragmentRica.onCountrySelected((FragmentRica) fragment, parent, view, position, id);
    }
}
