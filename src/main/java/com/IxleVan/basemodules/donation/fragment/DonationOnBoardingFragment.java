/*
 * Drives a beneficiary sign-up form: it collects personal, household, address, education, work and
 * banking details, checks them, and submits them through OnBoardingViewModel. Once views are
 * bound, initialize wires everything: a main-thread Handler receives country names loaded on a
 * worker thread, spinner listeners turn each choice into a value held in a field, and per-field
 * regex watchers toggle error labels and the submit button. Address entry runs province, then
 * city, then suburb, and each pick clears the fields after it and asks PostCodeValidationPresenter
 * for the next step, whose callbacks fill autocomplete lists or the postal code. On submit the
 * spinner state and every visible field are checked again, a request is built from the fields and
 * counters, and LiveData observers show a result dialog, clearing the form after success.
 */
package com.IxleVan.basemodules.donation.fragment;

import static androidx.core.content.ContextCompat.getColor;
import static androidx.core.content.ContextCompat.getDrawable;

import logging.BarcodeLogger;

import logging.AppLogger;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.db.TableCountry;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpErrorResponse;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpRequest;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpResponse;
import com.IxleVan.basemodules.donation.model.BeneficiaryValidationModel;
import com.IxleVan.basemodules.donation.onboarding.OnBoardingViewModel;
import com.IxleVan.basemodules.donation.onboarding.OnBoardingViewModelFactory;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.rica.postcodeValidation.interfaces.PostCodeValidationContract;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoCity;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoSuburb;
import com.IxleVan.basemodules.rica.postcodeValidation.presenter.PostCodeValidationPresenter;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.IxleVanDialogs;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@EFragment
public class DonationOnBoardingFragment extends BaseFragment implements IGeneralView, PostCodeValidationContract.IPostCodeValidationView {

    /**
     * The Message.what code that fetchCountries sends and the Handler checks for; handleMessage
     * ignores any other code.
     */
    private static final int MESSAGE_COUNTRY_LIST = 3;
    /**
     * These three must equal the placeholder entries in their spinners. The listeners compare the
     * selected text with them and store an empty value instead, and validateSpinners then rejects
     * that empty value.
     */
    private static final String DEFAULT_PROVINCE = "Please select province";
    private static final String DEFAULT_GENDER = "Select gender";
    private static final String DEFAULT_EDUCATION = "Please select your latest education level achieved";
    private static final String NO = "No";
    private static final String YES = "Yes";
    /**
     * Household counters shown in the four count fields. The click handlers keep familyCount
     * between 1 and 20, adultCount at least 1 and both child counts at least 0. Adults plus both
     * child counts never exceed familyCount: increments are undone when they would, and a family
     * decrement resets the others to 1, 0 and 0.
     */
    private int familyCount = 1;
    private int adultCount = 1;
    private int childrenUnderCount = 0;
    private int childrenAboveCount = 0;

    /**
     * The keys are the country names offered by the nationality autocomplete. fetchCountries
     * replaces the whole map from a worker thread, and the map stays empty if that load fails.
     */
    private HashMap<String, String> mapCountry = new HashMap<>();
    private List<String> arrSuburb = new ArrayList<>();
    private List<String> arrCity = new ArrayList<>();
    private Dialog customDialog;
    private Handler updateUIHandler = null;

    private IxleVanProgressDialog progressDialog;
    private IxleVanDialogs ixleVanDialogs;
    private PostCodeValidationPresenter presenter;
    private String tag = DonationOnBoardingFragment.class.getSimpleName();

    /**
     * Raw spinner texts, or empty when the placeholder or nothing is selected. validateSpinners
     * treats an empty bank or smartphone selection as not answered.
     */
    private String hasBankSelection = "";
    private String hasSmartphoneSelection = "";
    private String idTypeSelection = "";

    /**
     * These go into the request. idType is "N" for RSA ID, "P" for Passport/Asylum and empty
     * otherwise, and gender is the first letter of the chosen item. city and nationality are set
     * only when an item is picked from their dropdowns, never by typing alone.
     */
    private String idType = "";
    private String gender = "";
    private String province = "";
    private String city = "";
    private String suburb = "";
    private String nationality = "";
    private String educationLevel = "";

    /**
     * Derived from the Yes/No spinners; each stays false unless "Yes" is the chosen item.
     */
    private boolean hasBank = false;
    private boolean hasSmartphone = false;
    /**
     * The text watchers write this for the field edited most recently. Submission does not read it
     * and re-checks every shown field instead.
     */
    private boolean isAllFieldValid = false;
    /**
     * Validation rules keyed 0 to 12. personalDetailsValidation replaces this empty array before
     * it is used, and areShownFieldsValid walks it in ascending key order.
     */
    private SparseArray<BeneficiaryValidationModel> validationModels = new SparseArray<>();

    @ViewById(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;

    @ViewById(R.id.id_beneficiary_name)
    EditText editTextName;

    @ViewById(R.id.id_beneficiary_surname)
    EditText editTextSurname;

    @ViewById(R.id.id_nationality)
    AutoCompleteTextView editTextNationality;

    @ViewById(R.id.id_cellphone)
    EditText editTextCellPhone;

    @ViewById(R.id.id_idType)
    Spinner spinnerIdType;

    @ViewById(R.id.id_number)
    EditText editTextId;

    @ViewById(R.id.id_passport_asylum)
    EditText editTextPassport;

    @ViewById(R.id.id_gender)
    Spinner spinnerGender;

    @ViewById(R.id.id_family_count)
    EditText editTextFamily;

    @ViewById(R.id.id_adult_count)
    EditText editTextAdults;

    @ViewById(R.id.id_children_above_count)
    EditText editTextChildrenAbove;

    @ViewById(R.id.id_children_under_count)
    EditText editTextChildrenUnder;

    @ViewById(R.id.id_street_number)
    EditText editTextStreetNum;

    @ViewById(R.id.id_street_name)
    EditText editTextStreetName;

    @ViewById(R.id.id_province)
    Spinner spinnerProvince;

    @ViewById(R.id.id_city)
    AutoCompleteTextView editTextCity;

    @ViewById(R.id.id_suburb)
    AutoCompleteTextView editTextSuburb;

    @ViewById(R.id.id_education_level)
    Spinner spinnerEducationLevel;

    @ViewById(R.id.id_education_details)
    EditText editTextEducationDetails;

    @ViewById(R.id.id_current_job)
    EditText editTextCurrentJob;

    @ViewById(R.id.id_last_job)
    EditText editTextLastJob;

    @ViewById(R.id.id_bank_name)
    EditText editTextBankName;

    @ViewById(R.id.id_has_bank)
    Spinner spinnerHasBank;

    @ViewById(R.id.id_has_smartphone)
    Spinner spinnerHasSmartPhone;

    @ViewById(R.id.decrement_family_count)
    ImageButton decrementFamilyCount;

    @ViewById(R.id.increment_family_count)
    ImageButton incrementFamilyCount;

    @ViewById(R.id.decrement_adults_count)
    ImageButton decrementAdultCount;

    @ViewById(R.id.increment_adults_count)
    ImageButton incrementAdultCount;

    @ViewById(R.id.decrement_children_above_count)
    ImageButton decrementChildrenCountAbove;

    @ViewById(R.id.increment_children_above_count)
    ImageButton incrementChildrenCountAbove;

    @ViewById(R.id.decrement_children_under_count)
    ImageButton decrementChildrenCountUnder;

    @ViewById(R.id.increment_children_under_count)
    ImageButton incrementChildrenCountUnder;

    @ViewById(R.id.submit_button)
    Button buttonSubmitForm;

    @ViewById(R.id.textview_error_name)
    TextView textViewErrorName;

    @ViewById(R.id.textview_error_surname)
    TextView textViewErrorSurname;

    @ViewById(R.id.textview_error_nationality)
    TextView textViewErrorNationality;

    @ViewById(R.id.textview_error_cell_phone)
    TextView textViewErrorCellphone;

    @ViewById(R.id.textview_error_id_type)
    TextView textViewErrorIdType;

    @ViewById(R.id.textview_error_gender)
    TextView textViewErrorGender;

    @ViewById(R.id.textview_error_family_count)
    TextView textViewErrorFamilyCount;

    @ViewById(R.id.textview_error_street_number)
    TextView textViewErrorStreetNumber;

    @ViewById(R.id.textview_error_street_name)
    TextView textViewErrorStreetName;

    @ViewById(R.id.textview_error_province)
    TextView textViewErrorCity;

    @ViewById(R.id.textview_error_suburb)
    TextView textViewErrorSuburb;

    @ViewById(R.id.textview_error_postal_code)
    TextView textViewErrorPostalCode;

    @ViewById(R.id.textview_error_education)
    TextView textViewErrorEducation;

    @ViewById(R.id.textview_error_current_job)
    TextView textViewErrorCurrentJob;

    @ViewById(R.id.textview_error_last_job)
    TextView textViewErrorLastJob;

    @ViewById(R.id.textview_error_bank_name)
    TextView textViewErrorBankName;

    @ViewById(R.id.textview_error_has_bank)
    TextView textViewErrorHasBank;

    @ViewById(R.id.textview_error_has_smartphone)
    TextView textViewErrorHasSmartPhone;

    /**
     * Holds the adult and children counters. It is shown once familyCount rises above 1 and hidden
     * again when it drops below 2.
     */
    @ViewById(R.id.container_number_of_children)
    ConstraintLayout containerNumberOfChildren;

    @ViewById(R.id.postal_code)
    EditText editTextPostalCode;

    @ViewById(R.id.id_bank_name)
    TextView textViewWhichBank;

    @ViewById(R.id.textview_error_id_passport)
    TextView textViewErrorIdPassport;

    private IxleVanDialogs getIxleVanDialogs() {
        return this.ixleVanDialogs;
    }

    private PostCodeValidationPresenter getPresenter() {
        return this.presenter;
    }

    private List<String> getArrSuburb() {
        return this.arrSuburb;
    }

    private List<String> getArrCity() {
        return this.arrCity;
    }

    private String getProvince() {
        return this.province;
    }

    private void setProvince(final String province) {
        this.province = province;
    }

    private void setEducationLevel(final String educationLevel) {
        this.educationLevel = educationLevel;
    }

    private String getEducationLevel() {
        return this.educationLevel;
    }

    private HashMap getCountryMap() {
        return this.mapCountry;
    }

    private void setGender(final String gender) {
        this.gender = gender;
    }

    private void setHasBank(final boolean hasBank) {
        this.hasBank = hasBank;
    }

    private void setHasSmartphone(final boolean hasSmartphone) {
        this.hasSmartphone = hasSmartphone;
    }

    private void setIdType(final String idType) {
        this.idType = idType;
    }

    private String getHasSmartphoneSelection() {
        return this.hasSmartphoneSelection;
    }

    private void setHasSmartphoneSelection(final String hasSmartphoneSelection) {
        this.hasSmartphoneSelection = hasSmartphoneSelection;
    }

    private String getHasBankSelection() {
        return this.hasBankSelection;
    }

    private void setHasBankSelection(final String hasBankSelection) {
        this.hasBankSelection = hasBankSelection;
    }

    private void setIdTypeSelection(final String idTypeSelection) {
        this.idTypeSelection = idTypeSelection;
    }

    private String getIdTypeSelection() {
        return this.idTypeSelection;
    }

    /**
     * One Pattern and one Matcher are shared by every field's text watcher. Each keystroke
     * recompiles that field's regex and overwrites both, so they only ever describe the field
     * edited last.
     */
    @Nullable
    private Matcher matcher;

    @Nullable
    private Pattern pattern;

    private void setMatcher(@Nullable final Matcher matcher) {
        this.matcher = matcher;
    }

    @Nullable
    private Matcher getMatcher() {
        return this.matcher;
    }

    private void setPattern(@Nullable final Pattern pattern) {
        this.pattern = pattern;
    }

    @Nullable
    private Pattern getPattern() {
        return this.pattern;
    }

    private void setAllFieldValid(final boolean allFieldValid) {
        this.isAllFieldValid = allFieldValid;
    }

    /**
     * Obtained from a ViewModelProvider owned by the host activity, so the instance lasts as long
     * as that activity rather than this fragment's view.
     */
    private OnBoardingViewModel onBoardingViewModel;

    /**
     * Creates the fragment through the DonationOnBoardingFragment_ builder so the
     * annotation-driven view binding and click wiring take effect, then stores the given
     * FragmentSwitcher in the fragmentSwitcher field it inherits.
     */
    public static DonationOnBoardingFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        DonationOnBoardingFragment donationOnBoardingFragment = DonationOnBoardingFragment_.builder().build();
        donationOnBoardingFragment.fragmentSwitcher = fragmentSwitcher;
        return donationOnBoardingFragment;
    }

    /**
     * Runs after the views are bound. Every listener and watcher is attached here, so nothing on
     * the form reacts before this method runs.
     */
    @AfterViews
    public void initialize() {

        // Without an activity there is no context for the dialogs, adapters or the
        // ViewModelProvider, so the whole setup is skipped.
        if (getActivity() == null) return;

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.screen_name_donation_on_boarding));

        setHasOptionsMenu(true);

        progressDialog = new IxleVanProgressDialog();
        ixleVanDialogs = new IxleVanDialogs();
        // One title-less dialog using the full-screen theme, reused for the success and error
        // messages after submission.
        customDialog = new Dialog(getActivity(), R.style.AppTheme_NoActionBar);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        presenter = new PostCodeValidationPresenter(this);

        // The Handler must exist before the worker thread started by fetchListOfCountries posts to
        // it, so these two calls must stay in this order.
        createUpdateUiHandler();
        fetchListOfCountries();

        // The count fields are filled with 1, 1, 0 and 0 before personalDetailsValidation attaches
        // the text watchers.
        initialiseEditText();
        personalDetailsValidation();
        addSpinnerListenerIdType();
        addSpinnerListenerGender();
        addSpinnerListenerHasBank();
        addSpinnerListenerHasSmartphone();
        addSpinnerListenerProvince();
        addSpinnerListenerEducationLevel();

        // Picking a nationality clears city and suburb and records the exact picked text as
        // nationality.
        editTextNationality.setOnItemClickListener((parent, view, position, id) -> {
            editTextSuburb.setText("");
            editTextCity.setText("");

            nationality = editTextNationality.getText().toString();
        });

        editTextCity.setOnItemClickListener(this::onCityItemSelected);
        editTextSuburb.setOnItemClickListener(this::onSuburbItemSelected);

        // Only nationality and city are forced to a list item when they lose focus. The suburb may
        // be typed freely and is checked by its regex instead.
        checkIfSelectionIsValid(editTextNationality);
        checkIfSelectionIsValid(editTextCity);

        // The ViewModel is created last, with the activity as owner and OnBoardingViewModelFactory
        // building it from the activity.
        onBoardingViewModel = new ViewModelProvider(getActivity(), new OnBoardingViewModelFactory(getActivity())).get(OnBoardingViewModel.class);
    }

    /**
     * A city pick makes any suburb and postal code stale, so both are cleared first. The presenter
     * is then asked for the postal code with the province and city in upper case and no suburb:
     * province "Gauteng" and city "Pretoria" are sent as "GAUTENG", null, "PRETORIA".
     */
    private void onCityItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        editTextSuburb.setText("");
        editTextPostalCode.setText("");

        city = editTextCity.getText().toString();

        presenter.retrievePostalCode(getProvince().toUpperCase(), null, city.toUpperCase());
    }

    /**
     * The Handler is built once, with the no-argument constructor, on the thread that runs
     * initialize. handleMessage therefore runs on that UI thread, where the adapter may be set.
     */
    private void createUpdateUiHandler() {
        if (updateUIHandler == null) {
            updateUIHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MESSAGE_COUNTRY_LIST) {

                        int size = getCountryMap().size();

                        // The message can arrive after the fragment has detached. The adapter
                        // needs an activity, so the list is dropped in that case.
                        if (getActivity() == null) return;

                        // The dropdown order follows the HashMap's key iteration order, not
                        // alphabetical order.
                        final List<String> arrayCountryName = new ArrayList<>(getCountryMap().keySet());

                        // Countries list
                        final ArrayAdapter<String> countryNameAdapter = new ArrayAdapter<>(getActivity(), R.layout.select_dialog_item, arrayCountryName);
                        editTextNationality.setAdapter(countryNameAdapter);
                    }
                }
            };
        }
    }

    /**
     * A suburb pick clears the old postal code and requests a new one through the presenter's
     * local lookup. It passes the province, the city recorded at the last city pick and the
     * suburb, all in upper case.
     */
    private void onSuburbItemSelected(AdapterView<?> parent, View view, int position, long id) {
        editTextPostalCode.setText("");
        suburb = editTextSuburb.getText().toString();

        presenter.retrievePostalCodeLocally(getProvince().toUpperCase(), city.toUpperCase(), suburb.toUpperCase());
    }

    /**
     * Presenter callback that maps each GeoCity to its name and replaces the city dropdown with
     * those names. The loading UI is dismissed before the activity check, so it is hidden even
     * when the fragment has detached.
     */
    @Override
    public void displayCityAutoComplete(List<GeoCity> arrCity) {
        dismissLoadingUI();
        if (getActivity() == null)
            return;

        List<String> cities = new ArrayList<>();

        for (GeoCity city : arrCity) {
            cities.add(city.getCityName());
        }

        ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(getActivity(), R.layout.select_dialog_item, cities);
        editTextCity.setAdapter(cityAdapter);
    }

    /**
     * Same as the city callback, but the GeoSuburb names become the suburb autocomplete list.
     */
    @Override
    public void displaySuburbAutoComplete(List<GeoSuburb> arrSuburb) {
        dismissLoadingUI();
        if (getActivity() == null)
            return;

        List<String> suburbs = new ArrayList<>();
        for (GeoSuburb suburb : arrSuburb) {
            suburbs.add(suburb.getSuburbName());
        }

        final ArrayAdapter<String> suburbAdapter = new ArrayAdapter<>(getActivity(), R.layout.select_dialog_item, suburbs);
        editTextSuburb.setAdapter(suburbAdapter);
    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }

    /**
     * A context is needed to show the progress dialog; once the fragment has detached, this call
     * does nothing.
     */
    @Override
    public void showLoadingUI() {
        if (getContext() == null) return;
        progressDialog.showProgress(getContext());
    }

    /**
     * Any postal-code lookup failure only shows a toast and leaves the fields that are already
     * filled unchanged.
     */
    @Override
    public void handlePostCodeError(Error error) {
        dismissLoadingUI();
        if (getContext() == null) return;

        AppData.showToast(getContext().getResources().getString(R.string.postal_code_error_message), getContext());
    }

    /**
     * When no postal code is found, the field is enabled so the user can type it, and the
     * four-digit rule then checks it.
     */
    @Override
    public void displayNoPostalCodeFound() {
        dismissLoadingUI();
        editTextPostalCode.setEnabled(true);
    }

    @Override
    public void handleEmptyResponse(boolean isEmpty) {
        //no op
    }

    /**
     * Missing city or suburb data is handled the same way as a missing postal code, by opening the
     * field for manual entry.
     */
    @Override
    public void handleEmptyCitySuburbInformation() {
        displayNoPostalCodeFound();
    }

    /**
     * The toast appears only while arrSuburb is empty and a context exists.
     */
    @Override
    public void handleSuburbAutocompleteError(Error error) {
        dismissLoadingUI();

        if (getArrSuburb().isEmpty()) {
            if (getContext() == null) return;
            AppData.showToast(getContext().getResources().getString(R.string.suburb_autocomplete_request_error_message), getContext());
        }
    }

    @Override
    public void handleCityAutocompleteError(Error error) {
        dismissLoadingUI();
        if (getArrCity().isEmpty()) {
            if (getContext() == null) return;
            AppData.showToast(getContext().getResources().getString(R.string.city_autocomplete_request_error_message), getContext());
        }
    }

    /**
     * A null or empty code opens the field for manual entry and leaves its text as it is. A real
     * code such as "0181" replaces the text.
     */
    @Override
    public void displayPostalCode(String postalCode) {
        dismissLoadingUI();
        if (postalCode == null || postalCode.isEmpty()) {
            editTextPostalCode.setEnabled(true);
            return;
        }

        editTextPostalCode.setText(postalCode);
    }

    /**
     * Adds the clear menu and makes its item visible. This method runs because initialize calls
     * setHasOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.clear_only_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.id_clear_only_option);
        menuItem.setVisible(true);

        menuItem.setOnMenuItemClickListener(this::onClearMenuItemClicked);
    }

    /**
     * Returns true so the menu click counts as handled.
     */
    private boolean onClearMenuItemClicked(MenuItem item) {
        clearBeneficiaryInformation();
        return true;
    }

    /**
     * Resets every field, spinner, counter and derived value to its starting state, then disables
     * submit and scrolls back to the name field. It runs from the clear menu and is also handed to
     * the success dialog.
     */
    private void clearBeneficiaryInformation() {
        editTextName.setText("");
        editTextSurname.setText("");
        editTextNationality.clearListSelection();
        editTextNationality.setText("");
        editTextCellPhone.setText("");
        spinnerIdType.setSelection(0);
        editTextId.setText("");
        editTextPassport.setText("");
        spinnerGender.setSelection(0);
        // initialiseEditText below overwrites these "0" texts once the counters are back to 1, 1,
        // 0 and 0.
        editTextFamily.setText("0");
        editTextChildrenAbove.setText("0");
        editTextChildrenUnder.setText("0");
        editTextStreetNum.setText("");
        editTextStreetName.setText("");
        spinnerProvince.setSelection(0);
        editTextCity.setText("");
        editTextSuburb.setText("");
        editTextPostalCode.setText("");
        editTextPostalCode.setEnabled(true);
        spinnerEducationLevel.setSelection(0);
        editTextEducationDetails.setText("");
        editTextCurrentJob.setText("");
        editTextLastJob.setText("");
        editTextBankName.setText("");
        spinnerHasBank.setSelection(0);
        spinnerHasSmartPhone.setSelection(0);

        // The counters are reset before initialiseEditText, so the fields show 1 for family, 1 for
        // adults and 0 for each child count.
        familyCount = 1;
        adultCount = 1;
        childrenAboveCount = 0;
        childrenUnderCount = 0;
        containerNumberOfChildren.setVisibility(View.GONE);
        initialiseEditText();

        idType = "";
        gender = "";
        province = "";
        educationLevel = "";

        idTypeSelection = "";
        hasBankSelection = "";
        hasSmartphoneSelection = "";

        hasBank = false;
        hasSmartphone = false;
        isAllFieldValid = false;

        onBoardingViewModel.clearMutableLiveData();

        disableSubmitButton();

        focusOnNameAfterSignUP();
    }

    /**
     * Posted to the scroll view's queue, so the scroll uses positions measured after the cleared
     * form and its hidden sections have been laid out.
     */
    private void focusOnNameAfterSignUP() {
        nestedScrollView.post(() -> scrollToName());
    }

    /**
     * Writes the four counters into their fields as text and sets the autocomplete thresholds.
     */
    private void initialiseEditText() {
        editTextFamily.setText(String.valueOf(familyCount));
        editTextAdults.setText(String.valueOf(adultCount));
        editTextChildrenAbove.setText(String.valueOf(childrenAboveCount));
        editTextChildrenUnder.setText(String.valueOf(childrenUnderCount));

        editTextNationality.setThreshold(1);//will start working from first character
        editTextSuburb.setThreshold(1);//start looking after typing 1 character in TextView
        editTextCity.setThreshold(1);//will start working from first character
    }

    /**
     * Maps the ID type spinner to idType and switches between the ID number field and the passport
     * field. Only one of the two is shown, and only that one is validated on submit.
     */
    private void addSpinnerListenerIdType() {
        spinnerIdType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setIdTypeSelection(spinnerIdType.getSelectedItem().toString());
                // Any change of type clears the typed ID number; the passport text is kept.
                editTextId.setText("");

                // For example, "Passport/Asylum" gives idType "P", hides the ID field and shows
                // the passport field. Any other item, including the placeholder, clears both
                // values and shows the ID field.
                switch (getIdTypeSelection()) {
                    case "RSA ID":
                        setIdType("N");
                        if (editTextPassport != null) {
                            editTextId.setVisibility(View.VISIBLE);
                            editTextPassport.setVisibility(View.GONE);
                        }
                        break;

                    case "Passport/Asylum":
                        setIdType("P");
                        editTextId.setVisibility(View.GONE);
                        editTextPassport.setVisibility(View.VISIBLE);
                        break;

                    default:
                        setIdType("");
                        setIdTypeSelection("");
                        editTextId.setVisibility(View.VISIBLE);
                        editTextPassport.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                setIdType("");
                setIdTypeSelection("");
            }
        });
    }

    private void addSpinnerListenerGender() {
        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the first letter of the chosen item, so "Female" gives "F". The
                // placeholder would give "S", so it is reset to empty below.
                String selectedGender = spinnerGender.getSelectedItem().toString();
                setGender(String.valueOf(selectedGender.charAt(0)));

                if (selectedGender.equals(DEFAULT_GENDER)) {
                    setGender("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                setGender("");
            }
        });
    }

    /**
     * "Tertiary Education" shows the degree field, which then joins the fields validated on
     * submit. The placeholder stores an empty level and leaves the degree field as it was, and any
     * other level hides the degree field.
     */
    private void addSpinnerListenerEducationLevel() {
        spinnerEducationLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setEducationLevel(spinnerEducationLevel.getSelectedItem().toString());

                switch (getEducationLevel()) {
                    case "Tertiary Education":
                        if (editTextEducationDetails != null)
                            editTextEducationDetails.setVisibility(View.VISIBLE);
                        break;

                    case DEFAULT_EDUCATION:
                        setEducationLevel("");
                        break;

                    default:
                        if (editTextEducationDetails != null)
                            editTextEducationDetails.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                setEducationLevel("");
            }
        });
    }

    /**
     * "Yes" shows the bank name input and sets hasBank, so the name is validated and sent. "No" or
     * the placeholder hides it, and the placeholder also empties hasBankSelection, so submit is
     * refused until the user answers.
     */
    private void addSpinnerListenerHasBank() {
        spinnerHasBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                setHasBankSelection(spinnerHasBank.getSelectedItem().toString());

                switch (getHasBankSelection()) {
                    case YES:
                        textViewWhichBank.setVisibility(View.VISIBLE);
                        editTextBankName.setVisibility(View.VISIBLE);
                        setHasBank(true);
                        break;

                    case NO:
                        textViewWhichBank.setVisibility(View.GONE);
                        editTextBankName.setVisibility(View.GONE);
                        setHasBank(false);
                        break;

                    default:
                        textViewWhichBank.setVisibility(View.GONE);
                        editTextBankName.setVisibility(View.GONE);

                        setHasBankSelection("");
                        setHasBank(false);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                setHasBankSelection("");
                setHasBank(false);
            }
        });
    }

    /**
     * Same Yes/No mapping as the bank spinner, but there is no field to show or hide.
     */
    private void addSpinnerListenerHasSmartphone() {
        spinnerHasSmartPhone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                setHasSmartphoneSelection(spinnerHasSmartPhone.getSelectedItem().toString());

                switch (getHasSmartphoneSelection()) {
                    case YES:
                        setHasSmartphone(true);
                        break;

                    case NO:
                        setHasSmartphone(false);
                        break;

                    default:
                        setHasSmartphoneSelection("");
                        setHasSmartphone(false);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                setHasSmartphoneSelection("");
                setHasSmartphone(false);
            }
        });
    }

    /**
     * A province pick clears city, suburb and postal code because they depend on it. The
     * placeholder stops there and leaves the province empty.
     */
    private void addSpinnerListenerProvince() {
        spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setProvince(spinnerProvince.getSelectedItem().toString());
                editTextCity.setText("");
                editTextSuburb.setText("");
                editTextPostalCode.setText("");

                if (getProvince().equals(DEFAULT_PROVINCE)) {
                    setProvince("");
                    return;
                }

                editTextCity.requestFocus();

                // The name is normalised before the lookup: hyphens become spaces and the whole
                // name is upper-cased, so "North-West" is sent as "NORTH WEST".
                String provinceName = getProvince().replace("-", " ");

                if (provinceName.equals("KwaZulu Natal")) {
                    provinceName = "Kwazulu Natal";
                }

                // Only the province is passed; city and suburb are null at this step.
                getPresenter().retrievePostalCode(provinceName.toUpperCase(), null, null);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                setProvince("");
            }
        });
    }

    /**
     * Builds the thirteen rules, each a case-insensitive regex tied to an input and to the error
     * label shown when it fails, and attaches the watchers. The ID rule and the passport rule
     * share one error label.
     */
    private void personalDetailsValidation() {
        SparseArray<BeneficiaryValidationModel> sparseArray = new SparseArray<>();
        validationModels = sparseArray;

        // The name must contain, anywhere, a vowel followed by a consonant, or a consonant
        // followed by optional apostrophes and then a vowel. "Jo" and "Ann" pass, and "Mmm" fails.
        sparseArray.put(0, new BeneficiaryValidationModel("([a-z]*)([aeiou]+[b-df-hj-np-tv-z]+|[b-df-hj-np-tv-z]+[']*[aeiou]+)([a-z]*)", editTextName, textViewErrorName));

        sparseArray.put(1, new BeneficiaryValidationModel("([a-z]*)([aeiou]+[b-df-hj-np-tv-z]+|[b-df-hj-np-tv-z]+[']*[aeiou]+)([a-z]*)", editTextSurname, textViewErrorSurname));

        // Ten digits starting with 0, such as "0821234567". The pattern has no end anchor, so find
        // needs only a matching prefix.
        sparseArray.put(2, new BeneficiaryValidationModel("^[0][0-9]{9}", editTextCellPhone, textViewErrorCellphone));

        // Thirteen leading digits, checked only while the ID field is shown.
        sparseArray.put(3, new BeneficiaryValidationModel("^[0-9]{13}", editTextId, textViewErrorIdPassport));

        // At least five leading letters or digits: "A1234" passes and "A12" fails.
        sparseArray.put(4, new BeneficiaryValidationModel("^[a-zA-Z0-9]{5,15}", editTextPassport, textViewErrorIdPassport));

        // The street number needs one leading letter or digit, so a shown field left empty fails
        // on submit.
        sparseArray.put(5, new BeneficiaryValidationModel("^[a-zA-Z0-9]{1,30}", editTextStreetNum, textViewErrorStreetNumber));

        // At least four characters, the first being a letter, digit or underscore: "Oak St" passes
        // and "Oak" fails.
        sparseArray.put(6, new BeneficiaryValidationModel("^[a-zA-Z0-9_].{3,}$", editTextStreetName, textViewErrorStreetName));

        // The suburb must start with four letters, so a space or hyphen within its first four
        // characters fails.
        sparseArray.put(7, new BeneficiaryValidationModel("^[a-zA-Z]{4,}", editTextSuburb, textViewErrorSuburb));

        // Four leading digits: "0181" passes and "018" fails.
        sparseArray.put(8, new BeneficiaryValidationModel("^[0-9]{4}", editTextPostalCode, textViewErrorPostalCode));

        // The degree needs two leading letters or digits, and the job and bank rules below need
        // three leading letters: "Cook" passes and "IT" fails.
        sparseArray.put(9, new BeneficiaryValidationModel("^[a-zA-Z0-9]{2}", editTextEducationDetails, textViewErrorEducation));

        sparseArray.put(10, new BeneficiaryValidationModel("^[a-zA-Z]{3}", editTextCurrentJob, textViewErrorCurrentJob));

        sparseArray.put(11, new BeneficiaryValidationModel("^[a-zA-Z]{3}", editTextLastJob, textViewErrorLastJob));

        sparseArray.put(12, new BeneficiaryValidationModel("^[a-zA-Z]{3}", editTextBankName, textViewErrorBankName));

        addTextWatcherAndValidatePersonalDetails(sparseArray);
    }

    /**
     * When the field loses focus, its text is accepted only if it exactly equals one of the
     * adapter's items, compared case-sensitively. Otherwise the field is marked with an error and
     * cleared together with the fields that depend on it. While no adapter is set, any text is
     * rejected.
     */
    private void checkIfSelectionIsValid(AutoCompleteTextView autoCompleteTextView) {
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // Do Nothing
                } else {
                    String getSelection = autoCompleteTextView.getText().toString();
                    Adapter adapter = autoCompleteTextView.getAdapter();

                    if (adapter != null) {
                        for (int i = 0; i < adapter.getCount(); i++) {
                            String fetchAdapterItem = adapter.getItem(i).toString();

                            if (getSelection.compareTo(fetchAdapterItem) == 0) {
                                return;
                            }
                        }
                    }

                    autoCompleteTextView.setError("Select from the list only");

                    // They are currently selecting the nationality and failing to select one displays popup in their face
                    if (editTextNationality.equals(autoCompleteTextView)) {
                        editTextNationality.setText("");

                        // They are currently selecting cities and failing to select one displays popup in their face
                    } else if (editTextCity.equals(autoCompleteTextView)) {
                        editTextCity.setText("");
                        editTextSuburb.setText("");
                        editTextPostalCode.setText("");
                    }
                }
            });
        }
    }

    /**
     * Called after every family decrement. Lowering the family size therefore always resets adults
     * to 1 and both child counts to 0, without checking the old values against the new size.
     */
    private void resetChildrenCount() {
        adultCount = 1;
        childrenAboveCount = 0;
        childrenUnderCount = 0;

        editTextAdults.setText(String.valueOf(adultCount));
        editTextChildrenAbove.setText(String.valueOf(childrenAboveCount));
        editTextChildrenUnder.setText(String.valueOf(childrenUnderCount));
    }

    /**
     * From 20, a tap raises the count to 21, shows the limit toast and falls back to 20. Rising
     * above 1 reveals the adults and children counters.
     */
    @Click(R.id.increment_family_count)
    public void incrementFamilyCountButtonClicked() {

        familyCount++;

        if (familyCount > 1) {
            if (containerNumberOfChildren != null) {
                containerNumberOfChildren.setVisibility(View.VISIBLE);
            }
        }

        if (familyCount > 20) {
            Toast.makeText(getContext(), "Maximum family count is 20", Toast.LENGTH_SHORT).show();
            familyCount--;
        }

        editTextFamily.setText(String.valueOf(familyCount));

    }

    /**
     * The count is floored at 1, and at 1 the counters section is hidden. Going from 3 to 2 keeps
     * the section shown but resets adults to 1 and the children to 0.
     */
    @Click(R.id.decrement_family_count)
    public void decrementFamilyCountButtonClicked() {

        familyCount--;

        if (familyCount < 1) {
            Toast.makeText(getContext(), "Family count should be less than one", Toast.LENGTH_SHORT).show();
            containerNumberOfChildren.setVisibility(View.GONE);
            familyCount = 1;
        }

        if (familyCount < 2) {
            if (containerNumberOfChildren != null) {
                containerNumberOfChildren.setVisibility(View.GONE);
            }
        }

        editTextFamily.setText(String.valueOf(familyCount));

        resetChildrenCount();
    }

    /**
     * The check undoes the increment when adults plus children would exceed the family count. With
     * family 3, 1 adult and 2 children, a tap makes adults 2, the total becomes 4, and adults
     * returns to 1.
     */
    @Click(R.id.increment_adults_count)
    public void incrementAdultCountClicked() {

        adultCount++;
        checkAdultCount();

        editTextAdults.setText(String.valueOf(adultCount));

    }

    @Click(R.id.decrement_adults_count)
    public void decrementAdultCountClicked() {

        adultCount--;

        if (adultCount < 1) {
            Toast.makeText(getContext(), "Adult count cannot be less than one", Toast.LENGTH_SHORT).show();
            adultCount = 1;
        }

        editTextAdults.setText(String.valueOf(adultCount));
    }

    /**
     * The child counters are floored at 0 on decrement and limited by the same family-total check
     * on increment.
     */
    @Click(R.id.increment_children_above_count)
    public void incrementChildrenCountAboveButtonClicked() {

        childrenAboveCount++;
        checkChildrenCountForAbove();

        editTextChildrenAbove.setText(String.valueOf(childrenAboveCount));
    }

    @Click(R.id.decrement_children_above_count)
    public void decrementChildrenCountAboveButtonClicked() {

        childrenAboveCount--;

        if (childrenAboveCount < 0) {
            Toast.makeText(getContext(), "Children count cannot be less than zero", Toast.LENGTH_SHORT).show();
            childrenAboveCount = 0;
        }

        editTextChildrenAbove.setText(String.valueOf(childrenAboveCount));
    }

    @Click(R.id.increment_children_under_count)
    public void incrementChildrenCountUnderButtonClicked() {

        childrenUnderCount++;
        checkChildrenCountForUnder();

        editTextChildrenUnder.setText(String.valueOf(childrenUnderCount));
    }

    @Click(R.id.decrement_children_under_count)
    public void decrementChildrenCountUnderButtonClicked() {

        childrenUnderCount--;

        if (childrenUnderCount < 0) {
            Toast.makeText(getContext(), "Children count cannot be less than zero", Toast.LENGTH_SHORT).show();
            childrenUnderCount = 0;
        }

        editTextChildrenUnder.setText(String.valueOf(childrenUnderCount));
    }

    /**
     * The three check helpers share one toast string for adults and both child groups, and each
     * undoes only the counter just raised.
     */
    private void checkAdultCount() {
        if (checkFamilyCount()) {
            Toast.makeText(getContext(), R.string.number_of_adults_exceeds_family_count, Toast.LENGTH_SHORT).show();
            adultCount--;
        }
    }

    private void checkChildrenCountForAbove() {
        if (checkFamilyCount()) {
            Toast.makeText(getContext(), R.string.number_of_adults_exceeds_family_count, Toast.LENGTH_SHORT).show();
            childrenAboveCount--;
        }
    }

    private void checkChildrenCountForUnder() {
        if (checkFamilyCount()) {
            Toast.makeText(getContext(), R.string.number_of_adults_exceeds_family_count, Toast.LENGTH_SHORT).show();
            childrenUnderCount--;
        }
    }

    /**
     * True when the people counted exceed familyCount: 2 adults, 1 older child and 1 younger child
     * with family 3 give 4 > 3.
     */
    private boolean checkFamilyCount() {
        return (adultCount + childrenAboveCount + childrenUnderCount) > familyCount;
    }

    @Click(R.id.submit_button)
    public void onSubmitFormButtonClicked() {

        // The spinner checks run first. They show their own toast and stop the submit before the
        // text fields are even checked.
        if (validateSpinners() && areShownFieldsValid()) {

            // The loading dialog is shown before the request, and whichever of the three observers
            // fires dismisses it.
            if (onBoardingViewModel != null) {
                showLoadingUI();
                onBoardingViewModel.onBoardBeneficiary(getBeneficiaryInformation());
            }

            // The observers are registered against the view lifecycle after the request starts.
            // LiveData hands its latest value to an observer when that observer becomes active, so
            // a response that has already been posted still reaches it.
            setUpSignUpObserver();

        }

    }

    /**
     * Three streams are observed: a success response, a structured error list and a plain network
     * error message, each sent to its own handler.
     */
    private void setUpSignUpObserver() {
        onBoardingViewModel.getOnBoardBeneficiaryMutableLiveData().observe(getViewLifecycleOwner(), beneficiarySignUpResponse -> onSignUpSuccess(beneficiarySignUpResponse));

        onBoardingViewModel.getErrorResponseMutableLiveData().observe(getViewLifecycleOwner(), errorResponse -> onSignUpErrorResponse(errorResponse));

        onBoardingViewModel.getNetworkErrorResponseMutableLiveData().observe(getViewLifecycleOwner(), networkErrorResponse -> onSignUpErrorMessage(networkErrorResponse));

    }

    /**
     * Re-runs every rule against the current text, skips inputs that are not shown, and stops at
     * the first failure after showing its label. This is needed because each watcher judges only
     * its own field and skips empty text.
     */
    private boolean areShownFieldsValid() {
        for (int i = 0; i < validationModels.size(); i++) {
            BeneficiaryValidationModel model = validationModels.valueAt(i);
            View field = model.getEditText();
            // isShown is false when the view or any of its parents is not visible. The passport
            // field under "RSA ID", the bank name under "No" and the degree field outside tertiary
            // education are therefore skipped.
            if (field instanceof EditText && field.isShown()
                    && !Pattern.compile(model.getRegex(), Pattern.CASE_INSENSITIVE).matcher(((EditText) field).getText()).find()) {
                model.getTextView().setVisibility(View.VISIBLE);
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the spinner-derived values in a fixed order and reports only the first gap. When
     * every check passes, it also re-enables the submit button.
     */
    private boolean validateSpinners() {
        if (idType.isEmpty()) {
            Toast.makeText(getContext(), "Please select an ID Type", Toast.LENGTH_SHORT).show();
            return false;
        } else if (gender.isEmpty()) {
            Toast.makeText(getContext(), "Please select a gender", Toast.LENGTH_SHORT).show();
            return false;
        } else if (hasBankSelection.isEmpty()) {
            Toast.makeText(getContext(), "Specify whether you have a bank account or not", Toast.LENGTH_SHORT).show();
            return false;

        } else if (hasSmartphoneSelection.isEmpty()) {
            Toast.makeText(getContext(), "Specify whether you have a smartphone or not", Toast.LENGTH_SHORT).show();
            return false;

        } else if (province.isEmpty()) {
            Toast.makeText(getContext(), "Please select a province", Toast.LENGTH_SHORT).show();
            return false;

        } else if (educationLevel.isEmpty()) {
            Toast.makeText(getContext(), "Please select your education level", Toast.LENGTH_SHORT).show();
            return false;
        }
        enableSubmitButton();
        return true;
    }

    /**
     * Builds the request from the current state. Nationality and city come from the values
     * recorded when dropdown items were picked, while suburb and postal code are read from their
     * fields. All text is trimmed except the phone number.
     */
    private BeneficiarySignUpRequest getBeneficiaryInformation() {

        char gender = this.gender.charAt(0);
        BeneficiarySignUpRequest beneficiarySignUpRequest = new BeneficiarySignUpRequest();

        beneficiarySignUpRequest.setFirstName(editTextName.getText().toString().trim());
        beneficiarySignUpRequest.setSurname(editTextSurname.getText().toString().trim());
        beneficiarySignUpRequest.setNationality(nationality);
        beneficiarySignUpRequest.setCellPhone(editTextCellPhone.getText().toString());
        beneficiarySignUpRequest.setIdType(idType);

        // Only the number that matches idType is sent; with idType "N", the passport stays unset.
        if (idType.equals("P")) {
            beneficiarySignUpRequest.setPassport(editTextPassport.getText().toString().trim());
        }

        if (idType.equals("N")) {
            beneficiarySignUpRequest.setRsaId(editTextId.getText().toString().trim());
        }

        // gender is the single letter taken from the spinner, such as "M".
        beneficiarySignUpRequest.setGender(this.gender);
        beneficiarySignUpRequest.setFamilyCount(familyCount);
        beneficiarySignUpRequest.setNumAdults(adultCount);
        beneficiarySignUpRequest.setNumOlderChildren(childrenAboveCount);
        beneficiarySignUpRequest.setNumYoungerChildren(childrenUnderCount);
        beneficiarySignUpRequest.setStreetNumber(editTextStreetNum.getText().toString().trim());
        beneficiarySignUpRequest.setStreetName(editTextStreetName.getText().toString().trim());
        beneficiarySignUpRequest.setProvince(province);
        beneficiarySignUpRequest.setCity(city);
        beneficiarySignUpRequest.setSuburb(editTextSuburb.getText().toString().trim());
        beneficiarySignUpRequest.setPostalCode(editTextPostalCode.getText().toString().trim());
        beneficiarySignUpRequest.setEducationLevel(educationLevel);

        // The degree is sent only for tertiary education, matched ignoring case. The bank name is
        // sent only when hasBank is true. Both follow which fields were visible and therefore
        // validated.
        if (educationLevel.equalsIgnoreCase("Tertiary Education")) {
            beneficiarySignUpRequest.setDegreeName(editTextEducationDetails.getText().toString().trim());
        }

        beneficiarySignUpRequest.setCurrentJob(editTextCurrentJob.getText().toString().trim());
        beneficiarySignUpRequest.setPreviousJob(editTextLastJob.getText().toString().trim());
        beneficiarySignUpRequest.setHasBankAccount(hasBank);

        if (hasBank) {
            beneficiarySignUpRequest.setBankName(editTextBankName.getText().toString().trim());
        }

        beneficiarySignUpRequest.setHasSmartPhone(hasSmartphone);

        return beneficiarySignUpRequest;
    }

    /**
     * Attaches one TextWatcher per rule and checks the text on every change. A match hides the
     * label and enables submit. A mismatch shows the label, moves focus to that field and disables
     * submit, so the button reflects whichever field was edited last.
     */
    private void addTextWatcherAndValidatePersonalDetails(SparseArray<BeneficiaryValidationModel> sparseArray) {
        for (int i = 0; i < sparseArray.size(); i++) {
            BeneficiaryValidationModel beneficiaryValidationModel = sparseArray.valueAt(i);

            final String regex = beneficiaryValidationModel.getRegex();
            final TextView errorTextView = beneficiaryValidationModel.getTextView();
            final View editTextView = beneficiaryValidationModel.getEditText();
            // When a rule's view is not an EditText, the watcher goes to a new, unattached
            // EditText, so that rule is never checked while the user types.
            EditText dummyEditText = new EditText(getContext());
            if (editTextView instanceof EditText) {
                dummyEditText = (EditText) beneficiaryValidationModel.getEditText();
            }

            dummyEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text is skipped, so clearing a field leaves its error label as it was;
                    // submission catches empty shown fields.
                    if (TextUtils.isEmpty(s))
                        return;
                    if (!regex.isEmpty()) {
                        // The regex is compiled case-insensitively, so "JOHN" and "john" are
                        // judged alike.
                        setPattern(Pattern.compile(regex, Pattern.CASE_INSENSITIVE));
                        setMatcher(getPattern().matcher(s));
                        if (!getMatcher().find()) {
                            errorTextView.setVisibility(View.VISIBLE);
                            editTextView.requestFocus();
                            disableSubmitButton();

                            setAllFieldValid(false);
                        } else {
                            setAllFieldValid(true);

                            enableSubmitButton();
                            errorTextView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * This helper and enableSubmitButton need a context for the drawable and colour, and do
     * nothing once the fragment has detached.
     */
    private void disableSubmitButton() {
        if (getContext() == null)
            return;

        buttonSubmitForm.setEnabled(false);
        buttonSubmitForm.setBackground(getDrawable(getContext(), R.drawable.button_disabled_background));
        buttonSubmitForm.setTextColor(getColor(getContext(), R.color.cardview_dark_background));
    }

    private void enableSubmitButton() {
        if (getContext() == null)
            return;

        buttonSubmitForm.setEnabled(true);
        buttonSubmitForm.setBackground(getDrawable(getContext(), R.drawable.button_drawable));
        buttonSubmitForm.setTextColor(getColor(getContext(), R.color.colorPrimary));

    }

    /**
     * Dismisses loading and shows the response message in the shared dialog, passing
     * clearBeneficiaryInformation to the dialog helper as its callback.
     */
    private void onSignUpSuccess(BeneficiarySignUpResponse beneficiarySignUpResponse) {
        dismissLoadingUI();

        getIxleVanDialogs().showRegiostrationLoginConfirmations(customDialog, beneficiarySignUpResponse.getMessage(), this::clearBeneficiaryInformation);
    }

    /**
     * Builds the joined error text, logs it, and shows it in the shared dialog;
     * displayErrorMessages runs once for each of those two uses.
     */
    private void onSignUpErrorResponse(BeneficiarySignUpErrorResponse beneficiarySignUpErrorResponse) {
        dismissLoadingUI();

        AppLogger.d(tag, "Error Messages" + displayErrorMessages(beneficiarySignUpErrorResponse));
        getIxleVanDialogs().showChashOutDialog(customDialog, displayErrorMessages(beneficiarySignUpErrorResponse));
    }

    private void onSignUpErrorMessage(String errorMessage) {
        dismissLoadingUI();
        getIxleVanDialogs().showChashOutDialog(customDialog, errorMessage);
    }

    /**
     * Appends each error message followed by a newline, so errors "Invalid ID" and "Bad phone"
     * give "Invalid ID\nBad phone\n". An empty list gives "".
     */
    private String displayErrorMessages(BeneficiarySignUpErrorResponse beneficiarySignUpErrorResponse) {
        String stringBuilder = "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < beneficiarySignUpErrorResponse.getErrors().size(); i++) {
            sb.append(beneficiarySignUpErrorResponse.getErrors().get(i).getErrorMessage());
            sb.append("\n");
        }

        stringBuilder = sb.toString();

        return stringBuilder;
    }

    // Loads the countries off the main thread
    private void fetchListOfCountries() {
        new Thread(() -> fetchCountries()).start();
    }

    /**
     * Runs on the worker thread and reads the country table into mapCountry. A failure is logged
     * and leaves the previous map in place, and the message is sent either way, so the adapter is
     * still set, possibly with no entries.
     */
    private void fetchCountries() {
        // If the context is already gone, no message is sent and the nationality field never gets
        // an adapter.
        if (getContext() == null)
            return;

        try {
            TableCountry countriesTable = new TableCountry(getContext());
            mapCountry = countriesTable.getCountryCode();

        } catch (Exception e) {
            BarcodeLogger.logException(e, "", "Get Country");
        }

        Message msg = new Message();
        msg.what = MESSAGE_COUNTRY_LIST;
        updateUIHandler.sendMessage(msg);
    }

    /**
     * Scrolls the view to the name field's bottom edge, measured within its parent, and gives the
     * name field focus.
     */
    private void scrollToName() {
        nestedScrollView.scrollTo(0, (editTextName.getBottom()));
        editTextName.requestFocus();
    }
}
