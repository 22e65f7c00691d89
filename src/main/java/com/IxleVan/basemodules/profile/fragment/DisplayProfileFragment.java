/*
 * Shows a read-only profile in three sections (personal, contact and physical address) from a
 * ProfileResponse. That response is either handed to newInstance or fetched by a ProfilePresenter
 * built with this fragment as its ProfileView. Each show method hides the error panel, reveals the
 * content panel and copies fields, matched by title, into text views bound in initialisedViews, so
 * binding must come first. The profile field is the shared state: the edit buttons pass it to the
 * presenter, and the makeEditable overrides open ProfileFragment through fragmentSwitcher. A
 * failed or empty load swaps the content panel for an error panel.
 */
package com.IxleVan.basemodules.profile.fragment;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import handlers.SharedClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.profile.helper.ProfileNavigation;
import com.IxleVan.basemodules.profile.interfaces.ProfileView;
import com.IxleVan.basemodules.profile.model.FieldValidation;
import com.IxleVan.basemodules.profile.model.ProfileResponse;
import com.IxleVan.basemodules.profile.model.ProfileUpdateRequest;
import com.IxleVan.basemodules.profile.model.UpdateProfileResponse;
import com.IxleVan.basemodules.profile.model.UploadAgentDocumentResponse;
import com.IxleVan.basemodules.profile.presenter.ProfilePresenter;
import com.IxleVan.basemodules.utils.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayProfileFragment extends BaseFragment implements ProfileView {
    /**
     * Log tag for failures in formatExpiryDateForDisplay; holds the fully qualified class name.
     */
    private static String TAG = DisplayProfileFragment.class.getName();
    /**
     * Last identification value seen by showPersonalDetails; "1" selects the ID number row and "2"
     * the passport rows.
     */
    private String documentType;
    private LinearLayout layoutIDNumber;
    private LinearLayout layoutPassport;
    private LinearLayout layoutPassportExpired;
    private LinearLayout linearLayoutDisplayProfile;
    private LinearLayout linearLayoutHandleError;
    /**
     * Profile shown on screen and handed to the edit handlers; set by the two-argument newInstance
     * or by showContactDetails, and null until one of them runs.
     */
    private ProfileResponse profile;
    /**
     * Recreated in onCreateView and on each reload, so only the newest presenter is held.
     */
    private ProfilePresenter profilePresenter;
    private IxleVanProgressDialog ixleVanProgressDialog;
    private View rootview;
    private TextView textViewAlternativePhoneNumber;
    private TextView textViewCity;
    private TextView textViewCountry;
    private TextView textViewEmail;
    private TextView textViewError;
    private TextView textViewFirstName;
    private TextView textViewIdNumber;
    private TextView textViewLastName;
    private TextView textViewPassportError;
    private TextView textViewPassportExpiry;
    private TextView textViewPassportNumber;
    private TextView textViewPhoneNumber;
    private TextView textViewPostalCode;
    private TextView textViewProvince;
    private TextView textViewStreetName;
    private TextView textViewSuburb;

    // Entry points used by the click listeners set up in initialisedViews().
    public static void reloadProfile(DisplayProfileFragment fragment, View view) {
        fragment.startProfileLoad(view);
    }

    public static void editContactDetails(DisplayProfileFragment fragment, View view) {
        fragment.loadContactDetailsEditable(view);
    }

    public static void editPhysicalAddressDetails(DisplayProfileFragment fragment, View view) {
        fragment.loadPhysicalAddressDetailsEditable(view);
    }

    public static void editPersonalDetails(DisplayProfileFragment fragment, View view) {
        fragment.loadPersonalDetailsEditable(view);
    }

    /**
     * Empty: this screen only fills text views, and the update-related ProfileView callbacks below
     * do nothing or return fixed defaults.
     */
    @Override
    public void hideAdditionalPassportFields() {
    }

    @Override
    public void hideAdditionalRSAIDField() {
    }

    @Override
    public void showAdditionalPassportFields() {
    }

    @Override
    public void showAdditionalRSAIDField() {
    }

    @Override
    public void showMissingPassportProof() {
    }

    @Override
    public void showMissingPhysicalAddressProof() {
    }

    @Override
    public void showMissingRSAIDProof() {
    }

    @Override
    public void showPassportProof() {
    }

    @Override
    public void showPhysicalAddressProof() {
    }

    @Override
    public void showProfileDetailsUpdated(ProfileResponse profileResponse) {
    }

    @Override
    public void showProfileErrors() {
    }

    @Override
    public void showRSAIDProof() {
    }

    /**
     * Returns null, so this screen supplies no update request.
     */
    @Override
    public ProfileUpdateRequest constructProfileUpdateRequestObject() {
        return null;
    }

    @Override
    public void handlePassportError(Error error) {
    }

    @Override
    public void handlePhysicalAddressProofError(Error error) {
    }

    @Override
    public void handleRSAIDError(Error error) {
    }

    /**
     * Always reports invalid; there are no input fields here to check.
     */
    @Override
    public boolean isAllFieldsValid() {
        return false;
    }

    @Override
    public void onProfileUpdateEmpty() {
    }

    @Override
    public void onProfileUpdateFail(Error error) {
    }

    @Override
    public UpdateProfileResponse onProfileUpdated() {
        return null;
    }

    @Override
    public void showUploadDocumentError(Error error) {
    }

    @Override
    public void showUploadDocumentSuccessful(UploadAgentDocumentResponse uploadAgentDocumentResponse) {
    }

    /**
     * Without a profile, onCreateView fetches one through the presenter.
     */
    public static DisplayProfileFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        DisplayProfileFragment displayProfileFragment = new DisplayProfileFragment();
        displayProfileFragment.fragmentSwitcher = fragmentSwitcher;
        return displayProfileFragment;
    }

    /**
     * With a profile, onCreateView renders it at once and never calls loadProfileDetails.
     */
    public static DisplayProfileFragment newInstance(FragmentSwitcher fragmentSwitcher, ProfileResponse profileResponse) {
        DisplayProfileFragment displayProfileFragment = new DisplayProfileFragment();
        displayProfileFragment.fragmentSwitcher = fragmentSwitcher;
        displayProfileFragment.profile = profileResponse;
        return displayProfileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // In navigate-back mode no view is inflated and nothing is loaded, and the helper's
        // fragment count drops by one.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.info(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }
        this.rootview = layoutInflater.inflate(R.layout.fragment_display_profile, viewGroup, false);
        // The screen name comes from a string resource and is set on the hosting activity.
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.screen_display_profile));
        // Views must be bound before the presenter or any show method runs, since those methods
        // use the view fields directly.
        initialisedViews();
        this.profilePresenter = new ProfilePresenter(this);
        ProfileResponse profileResponse = this.profile;
        // A null profile triggers a fetch; otherwise all three sections are filled from the given
        // profile, personal details first.
        if (profileResponse == null) {
            this.profilePresenter.loadProfileDetails();
        } else {
            showPersonalDetails(profileResponse);
            showContactDetails(this.profile);
            showPhysicalAddressDetails(this.profile);
        }
        return this.rootview;
    }

    private void initialisedViews() {
        // showLoadingUI depends on this object existing; dismissLoadingUI also copes with it being
        // null.
        this.ixleVanProgressDialog = new IxleVanProgressDialog();
        this.textViewEmail = (TextView) this.rootview.findViewById(R.id.textViewEmail);
        this.textViewPhoneNumber = (TextView) this.rootview.findViewById(R.id.textViewPhoneNumber);
        this.textViewAlternativePhoneNumber = (TextView) this.rootview.findViewById(R.id.textViewAlternativePhoneNumber);
        this.textViewFirstName = (TextView) this.rootview.findViewById(R.id.textViewFirstName);
        this.textViewLastName = (TextView) this.rootview.findViewById(R.id.textViewLastName);
        this.textViewPassportNumber = (TextView) this.rootview.findViewById(R.id.textViewPassportNumber);
        this.textViewPassportExpiry = (TextView) this.rootview.findViewById(R.id.textViewPassportExpiry);
        this.textViewIdNumber = (TextView) this.rootview.findViewById(R.id.textViewIdNumber);
        this.textViewProvince = (TextView) this.rootview.findViewById(R.id.textViewProvince);
        this.textViewStreetName = (TextView) this.rootview.findViewById(R.id.textViewStreetName);
        this.textViewCity = (TextView) this.rootview.findViewById(R.id.textViewCity);
        this.textViewSuburb = (TextView) this.rootview.findViewById(R.id.textViewSuburb);
        this.textViewCountry = (TextView) this.rootview.findViewById(R.id.textViewCountry);
        this.textViewPostalCode = (TextView) this.rootview.findViewById(R.id.textViewPostalCode);
        this.textViewPassportError = (TextView) this.rootview.findViewById(R.id.textViewPassportError);
        Button buttonLoadProfile = (Button) this.rootview.findViewById(R.id.buttonLoadProfile);
        Button buttonUpdate = (Button) this.rootview.findViewById(R.id.buttonUpdate);
        Button buttonSubmit = (Button) this.rootview.findViewById(R.id.buttonSubmit);
        this.linearLayoutDisplayProfile = (LinearLayout) this.rootview.findViewById(R.id.linearLayoutDisplayProfile);
        this.linearLayoutHandleError = (LinearLayout) this.rootview.findViewById(R.id.linearLayoutHandleError);
        this.textViewError = (TextView) this.rootview.findViewById(R.id.textViewError);
        this.layoutIDNumber = (LinearLayout) this.rootview.findViewById(R.id.layoutIdNumber);
        this.layoutPassport = (LinearLayout) this.rootview.findViewById(R.id.layoutPassport);
        this.layoutPassportExpired = (LinearLayout) this.rootview.findViewById(R.id.layoutPassportExpiry);
        // The passport error text starts hidden and no method in this class shows it again.
        this.textViewPassportError.setVisibility(View.GONE);
        // The retry text's numeric id selects its handler in the shared listener class.
        buttonLoadProfile.setOnClickListener(v -> reloadProfile(this, v));
        buttonUpdate.setOnClickListener(v -> editPhysicalAddressDetails(this, v));
        buttonSubmit.setOnClickListener(v -> editPersonalDetails(this, v));
        this.textViewError.setOnClickListener(new SharedClickListener(this, 16));
    }

    /**
     * Builds a fresh presenter before each fetch, replacing the one made in onCreateView.
     */
    private void startProfileLoad(View view) {
        this.profilePresenter = new ProfilePresenter(this);
        this.profilePresenter.loadProfileDetails();
    }

    /**
     * Hands the cached profile to the presenter; it is null if none was passed in and
     * showContactDetails has not run yet.
     */
    private void loadPersonalDetailsEditable(View view) {
        this.profilePresenter.loadPersonalDetailsEditableMode(this.profile);
    }

    /**
     * Same pattern as loadPersonalDetailsEditable, for the address section.
     */
    private void loadPhysicalAddressDetailsEditable(View view) {
        this.profilePresenter.loadPhysicalAddressDetailsEditableMode(this.profile);
    }

    private void loadContactDetailsEditable(View view) {
        this.profilePresenter.loadContactDetailsEditableMode(this.profile);
    }

    @Override
    public void showContactDetails(ProfileResponse profileResponse) {
        // Panels are swapped only when needed, so repeated calls have no further effect; all three
        // show methods begin this way.
        if (this.linearLayoutHandleError.getVisibility() == View.VISIBLE) {
            this.linearLayoutHandleError.setVisibility(View.GONE);
        }
        if (this.linearLayoutDisplayProfile.getVisibility() == View.GONE) {
            this.linearLayoutDisplayProfile.setVisibility(View.VISIBLE);
        }
        // Only this section caches the profile, so the edit handlers see whatever response last
        // reached showContactDetails.
        this.profile = profileResponse;
        // The main phone number comes from the MSISDN stored in Prefs, not from the response
        // fields.
        this.textViewPhoneNumber.setText(new Prefs(getContext()).getMSISDN());
        // Fields with a null value are skipped; if a title appears twice, the later value wins.
        for (FieldValidation fieldValidation : profileResponse.getFields()) {
            if (fieldValidation.getValue() != null) {
                String title = fieldValidation.getTitle();
                // Titles must be non-null, since a String switch on null throws
                // NullPointerException.
                switch (title) {
                    case "email":
                        this.textViewEmail.setText(fieldValidation.getValue());
                        break;
                    case "alternative_phone_number": {
                        // Show +27 numbers in local format
                        String value = fieldValidation.getValue();
                        // Example: "+27123456789" becomes "0123456789". The rewrite goes through
                        // setValue on the field object, not only into the text view, so a second
                        // pass leaves it as is because it no longer starts with "+27".
                        if (value != null && value.startsWith("+27")) {
                            fieldValidation.setValue("0" + value.substring(3));
                            fieldValidation.getValue();
                        }
                        this.textViewAlternativePhoneNumber.setText(fieldValidation.getValue());
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void showPersonalDetails(ProfileResponse profileResponse) {
        if (this.linearLayoutHandleError.getVisibility() == View.VISIBLE) {
            this.linearLayoutHandleError.setVisibility(View.GONE);
        }
        if (this.linearLayoutDisplayProfile.getVisibility() == View.GONE) {
            this.linearLayoutDisplayProfile.setVisibility(View.VISIBLE);
        }
        // All three identity rows start hidden; only an identification field with a non-null value
        // shows one again.
        this.layoutIDNumber.setVisibility(View.GONE);
        this.layoutPassport.setVisibility(View.GONE);
        this.layoutPassportExpired.setVisibility(View.GONE);
        for (FieldValidation fieldValidation : profileResponse.getFields()) {
            if (fieldValidation.getValue() != null) {
                int i;
                // Titles are first mapped to an index and then acted on; only index 2
                // (identification) does work, and it also fills the ID number and expiry rows.
                switch (fieldValidation.getTitle()) {
                    case "surname":
                        i = 1;
                        break;
                    case "id_number":
                        i = 3;
                        break;
                    case "passport_expiry":
                        i = 4;
                        break;
                    case "firstname":
                        i = 0;
                        break;
                    case "identification":
                        i = 2;
                        break;
                    default:
                        i = -1;
                        break;
                }
                switch (i) {
                    case 0:
                        this.textViewFirstName.setText(fieldValidation.getValue());
                        break;
                    case 1:
                        this.textViewLastName.setText(fieldValidation.getValue());
                        break;
                    case 2: {
                        String value = fieldValidation.getValue();
                        this.documentType = value;
                        // Comparison ignores case; a value other than "1" or "2" leaves all
                        // identity rows hidden.
                        if (value == null || value.equalsIgnoreCase("1")) {
                            this.layoutIDNumber.setVisibility(View.VISIBLE);
                        } else if (this.documentType.equalsIgnoreCase("2")) {
                            this.layoutPassport.setVisibility(View.VISIBLE);
                            this.layoutPassportExpired.setVisibility(View.VISIBLE);
                        }
                        // Takes the first id_number field: with type "1" its value goes to the ID
                        // number text, with any other type to the passport number text.
                        for (FieldValidation idField : profileResponse.getFields()) {
                            if (idField.getTitle().equalsIgnoreCase("id_number")) {
                                if (this.documentType.equalsIgnoreCase("1")) {
                                    this.textViewIdNumber.setText(idField.getValue());
                                    break;
                                } else {
                                    this.textViewPassportNumber.setText(idField.getValue());
                                    break;
                                }
                            }
                        }
                        // Takes the first passport_expiry field and shows it reformatted, for
                        // example "2030-05-17" as "17 May 2030" under an English default locale.
                        for (FieldValidation expiryField : profileResponse.getFields()) {
                            if (expiryField.getTitle().equalsIgnoreCase("passport_expiry")) {
                                this.textViewPassportExpiry.setText(formatExpiryDateForDisplay(expiryField.getValue()));
                                break;
                            }
                        }
                        break;
                    }
                    case 3:
                    case 4:
                        // Filled in while handling the identification field
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void showPhysicalAddressDetails(ProfileResponse profileResponse) {
        if (this.linearLayoutHandleError.getVisibility() == View.VISIBLE) {
            this.linearLayoutHandleError.setVisibility(View.GONE);
        }
        if (this.linearLayoutDisplayProfile.getVisibility() == View.GONE) {
            this.linearLayoutDisplayProfile.setVisibility(View.VISIBLE);
        }
        // Street number and name are gathered across the loop and joined once at the end; "12" and
        // "Main Road" give "12 Main Road", and with neither present the text is a single space.
        String streetStr = "";
        String streetName = "";
        for (FieldValidation fieldValidation : profileResponse.getFields()) {
            if (fieldValidation.getValue() != null) {
                switch (fieldValidation.getTitle()) {
                    case "province":
                        this.textViewProvince.setText(fieldValidation.getValue());
                        break;
                    case "postal_code":
                        this.textViewPostalCode.setText(fieldValidation.getValue());
                        break;
                    case "street_number":
                        streetStr = fieldValidation.getValue();
                        break;
                    case "street_name":
                        streetName = fieldValidation.getValue();
                        break;
                    case "city":
                        this.textViewCity.setText(fieldValidation.getValue());
                        break;
                    case "suburb":
                        this.textViewSuburb.setText(fieldValidation.getValue());
                        break;
                    case "country":
                        this.textViewCountry.setText(fieldValidation.getValue());
                        break;
                    default:
                        break;
                }
            }
        }
        this.textViewStreetName.setText(streetStr + " " + streetName);
    }

    @Override
    public void dismissLoadingUI() {
        // The null check covers the case where initialisedViews never ran, for instance after
        // onCreateView returned early in navigate-back mode.
        IxleVanProgressDialog ixleVanProgressDialog = this.ixleVanProgressDialog;
        if (ixleVanProgressDialog != null) {
            ixleVanProgressDialog.hideProgress();
        }
    }

    @Override
    public void checkProfileStatus() {
    }

    @Override
    public void showLoadingUI() {
        // getContext() is null once the fragment is detached, so this is meant for an attached
        // fragment.
        this.ixleVanProgressDialog.showProgress(getContext());
    }

    @Override
    public void handleEmptyResponse() {
        // An empty response shows the error panel but keeps whatever text textViewError already
        // holds.
        this.linearLayoutDisplayProfile.setVisibility(View.GONE);
        this.linearLayoutHandleError.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleFetchError(Error error) {
        this.linearLayoutDisplayProfile.setVisibility(View.GONE);
        this.linearLayoutHandleError.setVisibility(View.VISIBLE);
        // The passed error is not read: the panel always shows the no-network message from
        // Error.getNoNetworkError.
        this.textViewError.setText(Error.getNoNetworkError().getErrorMessage());
    }

    @Override
    public void makeContactDetailsEditable(ProfileResponse profileResponse) {
        // Records the chosen update button in the ProfileNavigation singleton, then opens
        // ProfileFragment with a mode string naming the section. Contact editing passes the
        // response argument, while the other two pass the cached profile.
        ProfileNavigation.getInstance().setButtonSelected("UPDATEBUTTON_CONTACT");
        this.fragmentSwitcher.openFragment(ProfileFragment.getInstance(this.fragmentSwitcher, profileResponse, "makeContactDetailsEditable"));
    }

    @Override
    public void makePersonalDetailsEditable(ProfileResponse profileResponse) {
        ProfileNavigation.getInstance().setButtonSelected("UPDATEBUTTON_PERSONAL_DETAILS");
        this.fragmentSwitcher.openFragment(ProfileFragment.getInstance(this.fragmentSwitcher, this.profile, "makePersonalDetailsEditable"));
    }

    @Override
    public void makePhysicalAddressDetailsEditable(ProfileResponse profileResponse) {
        ProfileNavigation.getInstance().setButtonSelected("UPDATEBUTTON_PHYSICAL_ADDRESS");
        this.fragmentSwitcher.openFragment(ProfileFragment.getInstance(this.fragmentSwitcher, this.profile, "makePhysicalAddressDetailsEditable"));
    }

    /**
     * Turns yyyy-MM-dd text into dd MMM yyyy. Unparseable text is logged and returned unchanged. A
     * null input makes parse throw NullPointerException, which the outer catch logs, and null is
     * returned. Parsing reads from the start and ignores trailing text, so "2030-05-17T10:00"
     * still gives "17 May 2030".
     */
    private String formatExpiryDateForDisplay(String dateText) {
        try {
            Date date;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Parsing is lenient by default, so "2030-02-30" rolls over to 2 March 2030 rather
                // than failing.
                date = simpleDateFormat.parse(dateText);
            } catch (ParseException e) {
                AppLogger.d(getClass().getName(), e.toString());
                date = null;
            }
            // The no-argument constructor uses the default locale, so the month abbreviation
            // follows the device language.
            simpleDateFormat = new SimpleDateFormat();
            simpleDateFormat.applyPattern("dd MMM yyyy");
            if (date != null) {
                // DateFormat.format accepts a Number as epoch milliseconds, so the boxed time
                // formats the same as the Date would. When parsing failed, dateText keeps its
                // original value.
                dateText = simpleDateFormat.format(Long.valueOf(date.getTime()));
            }
        } catch (Exception e) {
            String tag = TAG;
            // Any other failure is logged with the exception, and the text as it stood is still
            // returned.
            ExceptionLogger.logError(e, new StringBuilder("could not format expiry date before display "), tag);
        }
        return dateText;
    }
}
