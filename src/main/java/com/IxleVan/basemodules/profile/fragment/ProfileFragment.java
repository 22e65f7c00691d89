/*
 * Shows the user's profile as an editable form. It fills personal, contact, address and
 * identification fields from per-field FieldValidation records, checks what the user types, and
 * sends a profile update. Loading and updating go through ProfilePresenter, which calls back the
 * ProfileView methods here: the show and handle callbacks, isAllFieldsValid and
 * constructProfileUpdateRequestObject. Each mapped EditText carries two view tags: its
 * TextInputLayout under R.id.validator and, once bound, its FieldValidation under
 * R.id.profile_field_validation. Validation and request building read both tags. A background
 * AsyncUITask parses city and suburb CSV resources when the database tables are empty, then saves
 * them in transactions that fill the autocompletes. Proof-of-identity and proof-of-address photos
 * come from an image picker, and their paths are registered with DocumentUploadManager.
 */
package com.IxleVan.basemodules.profile.fragment;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import pickdialog.ImagePickerDialog;

import pickresult.ImageResult;

import picksetup.ImagePickerSetup;

import picksource.ImageSource;

import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.AsynctaskGetCountryList;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.services.DocumentUploadManager;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.utils.Validation;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.model.AllCityModel;
import com.IxleVan.basemodules.market.model.AllSuburbModel;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.profile.helper.CSVFile;
import com.IxleVan.basemodules.profile.helper.ProfileNavigation;
import com.IxleVan.basemodules.profile.interfaces.ProfileView;
import com.IxleVan.basemodules.profile.model.City;
import com.IxleVan.basemodules.profile.model.FieldValidation;
import com.IxleVan.basemodules.profile.model.ProfileResponse;
import com.IxleVan.basemodules.profile.model.ProfileUpdateRequest;
import com.IxleVan.basemodules.profile.model.Suburb;
import com.IxleVan.basemodules.profile.model.UpdateProfileResponse;
import com.IxleVan.basemodules.profile.model.UploadAgentDocumentResponse;
import com.IxleVan.basemodules.profile.presenter.ProfilePresenter;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.material.textfield.TextInputLayout;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends BaseFragment implements ProfileView, AsyncUITask.IUIExpensiveTask,
      DatePicker.OnDateChangedListener {

   /**
    * The document type codes are compared with the backend "identification" value and passed to
    * Integer.parseInt when the request is built, so they must stay numeric strings.
    */
   public static final String DOCUMENT_TYPE_RSA = "1";
   public static final String DOCUMENT_TYPE_PASSPORT = "2";
   private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1023;
   /**
    * This request code is matched in onRequestPermissionsResult, where a denial closes the host
    * activity.
    */
   private static final int MY_LOCATION_REQUEST = 1;
   /**
    * This is the task id handed to AsyncUITask. The callbacks here receive it as their int
    * argument but never branch on it.
    */
   private static final int LOAD_IN_BACKGROUND = 100;
   private static String TAG = ProfileFragment.class.getName();
   /**
    * The profile is set by the three-argument getInstance, then replaced by showPersonalDetails
    * and showProfileDetailsUpdated. A non-null value at onCreateView is what triggers
    * viewRelatedBlock.
    */
   private ProfileResponse profile;
   private LinearLayout layoutBlockSouthAfrican;
   private LinearLayout layoutBlockPassport;
   private LinearLayout layoutPhysicalAddress;
   private LinearLayout layoutContactDetails;
   private LinearLayout layoutIdentification;
   private LinearLayout layoutResidence;
   private LinearLayout layoutPersonalDetails;

   private TextInputLayout layoutSouthAfricanId;
   private TextInputLayout layoutPassportNumber;
   private TextInputLayout layoutPassportExpiry;

   private ProfilePresenter profilePresenter;
   private TextInputLayout layoutFirstName;
   private TextInputLayout layoutLastName;

   //address text input layouts
   private TextInputLayout inputLayoutAddressName;
   private TextInputLayout inputLayoutCity;
   private TextInputLayout inputLayoutSuburb;
   private TextInputLayout inputLayoutProvince;
   private TextInputLayout inputLayoutCountryName;
   private TextInputLayout inputLayoutPostalCode;
   private TextInputLayout inputLayoutAlternativeNumber;
   private TextInputLayout inputLayoutAddressNumber;
   private TextInputLayout inputLayoutEmail;

   private EditText editTextFirstName;
   private EditText editTextLastName;
   private EditText editTextIdNumber;
   private EditText editTextPassportNumber;
   private EditText editTextPassportExpiry;
   private EditText editTextStreetNumber;
   private EditText editTextStreetName;
   private EditText editTextProvince;
   private AutoCompleteTextView autoCompleteTxtCountry;

   private EditText editTextPostalCode;
   private AutoCompleteTextView autoCompleteTxtCity;
   private AutoCompleteTextView autoCompleteTxtSuburb;

   private EditText editTextAlternativeNum;
   private EditText editTextEmail;
   private LinearLayout layoutFragment;

   private LinearLayout layoutHandleError;
   private LinearLayout layoutError;
   private TextView textViewError;
   private TextView textViewErrorLog;
   private TextView textViewPhoneNumber;


   /**
    * Index 0 is the South African ID thumbnail and index 1 is the passport thumbnail.
    * checkDocumentUploaded shows the backend status on index 0 for both document types.
    */
   private ViewGroup[] idProofs;
   /**
    * Index 0 is the first residence thumbnail. checkDocumentUploaded only ever writes to index 0.
    */
   private ViewGroup[] addressProofs;
   private LinearLayout passportExpiryDateLayout;


   private AsynctaskGetCountryList asynctaskGetCountryList;
   private Button buttonSubmitDetails;
   private View viewContactDetails;
   private View viewPhysicalAddress;
   private View viewIdentification;

   private RadioButton rbPassport;
   private RadioButton rbSouthAfrican;

   private RadioGroup radioGroupIDType;
   private TextView textViewProofIdentificationTitle;
   private TextView textViewProofIdentificationMessage;
   private TextView textViewProofAddressTitle;
   private TextView textViewProofAddressMessage;

   private TextView textViewAddIdentificationMessage;
   private TextView textViewAddResidenceProofMessage;

   /**
    * Holds "1", "2" or null. It is set from the backend "identification" record or by
    * onIdTypeChanged, and the later of the two wins.
    */
   private String documentType = null;
   /**
    * The bitmap last picked for identity proof in this fragment instance. It stays null until a
    * pick succeeds, so a thumbnail marked verified by the backend alone previews nothing and shows
    * a toast.
    */
   private Bitmap imageUrlId = null;
   private Bitmap imageUrlAddress = null;

   /**
    * These lists are filled on the background thread in loadInBackground and drained by the save
    * transactions after updateUI posts to the main thread. Nothing clears them, so they grow only
    * once per fragment instance.
    */
   private List<AllCityModel> city_list = new ArrayList<>();
   private List<AllSuburbModel> suburb_list = new ArrayList<>();

   /**
    * Keys are the country display names shown in the dropdown. The values are never read in this
    * file.
    */
   private HashMap<String, String> mapCountry = new HashMap<>();

   private IxleVanProgressDialog ixleVanProgressDialog;

   private Prefs pref;
   private ArrayList<String> arrMapsCountry;
   /**
    * Holds the expiry text shown in the date dialog as "dd MMM yyyy". onDatePicked copies it into
    * the field. constructProfileUpdateRequestObject also overwrites it with the "yyyy-MM-dd" form
    * when a passport is selected, and showDatePickerDialog resets it each time it opens.
    */
   private String mDate;
   /**
    * Becomes true only when one of the make…Editable methods matched the selected update button.
    * While true, showProfileDetailsUpdated skips the "profile updated" dialog.
    */
   private boolean isProfileIsInDisplayMode;
   /**
    * Must be one of the three case labels in viewRelatedBlock for anything to happen. A null value
    * with a non-null profile makes the string switch throw NullPointerException.
    */
   private String blockToMakeEditable;
   private String csv_type;
   /**
    * Holds the confirmation text for the block being edited. The value "none" routes
    * openUpdateConfirmationDialog to the contact-details pop-up. It stays null when no block was
    * chosen.
    */
   private String updateMessage;
   private View rootView;
   /**
    * Keys are backend field titles and values are the inputs bound to them. Being a HashMap, its
    * iteration order is unspecified, so the order of lines in the error log is unspecified too.
    */
   private HashMap<String, EditText> editTextFieldMapping = new HashMap<>();
   private HashMap<String, TextView> textViewFieldMapping = new HashMap<>();

   /**
    * Creates the full form with no preloaded profile, so onCreateView skips viewRelatedBlock and
    * every block stays visible.
    */
   public static ProfileFragment getInstance(FragmentSwitcher fragmentSwitcher) {
      ProfileFragment profileFragment = new ProfileFragment();
      profileFragment.fragmentSwitcher = fragmentSwitcher;
      return profileFragment;
   }

   /**
    * Opens the form narrowed to one block. blockToMakeEditable must be non-null whenever profile
    * is non-null, because viewRelatedBlock switches on it.
    */
   public static ProfileFragment getInstance(FragmentSwitcher fragmentSwitcher,
                                             ProfileResponse profile,
                                             String blockToMakeEditable) {
      ProfileFragment profileFragment = new ProfileFragment();
      profileFragment.fragmentSwitcher = fragmentSwitcher;
      profileFragment.profile = profile;
      profileFragment.blockToMakeEditable = blockToMakeEditable;
      return profileFragment;
   }


   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

      if (getActivity() != null) {
         Helper.writeFilePermissionCheck(getActivity());
      }

      // When back-navigation mode is on, the fragment lowers the shared fragment count and returns
      // no view. The views, presenter and listeners below are then never set up.
      if (Helper.isInNavigateBackMode()) {
         AppLogger.info(this.getClass().getName(), "Is in navigation back mode");
         Helper.decrementFragmentCount();
         return null;
      }
      rootView = inflater.inflate(R.layout.fragment_profile, container, false);
      UIHelper.setScreenName(getActivity(), R.string.home_profile);

      pref = new Prefs(getContext());
      isProfileIsInDisplayMode = false;

      // initialiseViews must run before the presenter is created. The presenter's callbacks and
      // every listener below use the fields it assigns and the validator tags it sets.
      initialiseViews();

      profilePresenter = new ProfilePresenter(this);
      // The fetch result comes back through showPersonalDetails, showContactDetails,
      // showPhysicalAddressDetails, handleFetchError or handleEmptyResponse.
      profilePresenter.loadProfileDetails();

      radioGroupIDType.setOnCheckedChangeListener((group, checkedId) -> onIdTypeChanged(group, checkedId));

      buttonSubmitDetails.setText("SUBMIT DETAILS");
      // The country list loads asynchronously, and onCountriesLoaded attaches the adapter when it
      // arrives.
      initialiseCountryAutoComplete();
      /*Display update options based on navigation options*/
      if (profile != null) {
         // Hides every block except the one being updated and chooses the confirmation message.
         // Visibility only changes when ProfileNavigation's selected button also matches.
         viewRelatedBlock(blockToMakeEditable);
      }

      editTextProvince.setOnClickListener(view -> onProvinceClick(view));

      buttonSubmitDetails.setOnClickListener(view -> onSubmitClick(view));

      textViewError.setOnClickListener(view -> reloadProfile(view));

      editTextPassportExpiry.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            try {
               showDatePickerDialog();
            } catch (ParseException e) {
               AppLogger.debug(getClass().getName(), e.toString());
            }
         }
      });

      passportExpiryDateLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            try {
               showDatePickerDialog();
            } catch (ParseException e) {
               AppLogger.debug(getClass().getName(), e.toString());
            }
         }
      });

      return rootView;
   }


   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      switch (requestCode) {
         case MY_LOCATION_REQUEST:
            // A grant returns early and skips super. A denial, or an empty result from a cancelled
            // request, finishes the host activity. Any other request code falls through to super.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               return;
            } else {
               if (getActivity() != null) {
                  getActivity().finish();
               }
            }

            break;
      }
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

   }

   /**
    * Maps a block name to its make…Editable method and confirmation text. For example,
    * "makeContactDetailsEditable" stores "none", which later opens the contact pop-up instead of
    * the generic update dialog. Unknown names leave updateMessage untouched.
    */
   private void viewRelatedBlock(String block) {
      switch (block) {
         case "makePersonalDetailsEditable":
            makePersonalDetailsEditable(profile);
            updateMessage = "Are you sure you want to submit the updates to your personal details?";
            break;
         case "makeContactDetailsEditable":
            updateMessage = "none";
            makeContactDetailsEditable(profile);
            break;
         case "makePhysicalAddressDetailsEditable":
            makePhysicalAddressDetailsEditable(profile);
            updateMessage = "Are you sure you want to submit the updates to your physical address?";
            break;
         default:
            break;
      }
   }


   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Hands this fragment to AsyncUITask as its IUIExpensiveTask, which drives loadInBackground
      // and updateUI with the LOAD_IN_BACKGROUND id.
      AsyncUITask asyncUITask = new AsyncUITask(this, LOAD_IN_BACKGROUND);
      asyncUITask.execute();
      super.onViewCreated(view, savedInstanceState);
   }

   @Override
   public void preconfigure(int i) {
   }

   /**
    * Shows the soft keyboard only if the view actually accepted focus. It needs an attached
    * activity, because getActivity() is dereferenced.
    */
   public void requestFocus(View view) {
      if (view.requestFocus()) {
         getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }
   }

   @Override
   public void loadInBackground(int i) {
      // Starts with csv_type cleared. The loaders below only run when the matching database table
      // is empty, so after a first successful save the CSV files are not read again and the lists
      // stay empty.
      csv_type = "";

      List<AllCityModel> cityModelList = AllCityModel.retrieveCities();
      if (cityModelList.isEmpty()) {
         loadInBackgroundForCity();
      }

      List<AllSuburbModel> allSuburbModelList = AllSuburbModel.retrieveSuburbs();
      if (allSuburbModelList.isEmpty()) {
         loadInBackgroundForSuburb();
      }

   }

   private void loadInBackgroundForSuburb() {

      // Reads the raw "suburbs" CSV. The unchecked cast relies on CSVFile.read returning Suburb
      // objects for the "suburbs" type string.
      InputStream inputStream = getContext().getResources().openRawResource(R.raw.suburbs);
      CSVFile csvFile = new CSVFile(inputStream);
      csv_type = "suburbs";
      List<Suburb> suburbList = (List<Suburb>) (List) csvFile.read(csv_type);

      for (Suburb sub : suburbList) {
         AllSuburbModel model = new AllSuburbModel();
         model.setSuburb_name(sub.getSuburb_name());
         model.setSuburb_id(sub.getSuburb_id());
         suburb_list.add(model);
      }
   }

   private void loadInBackgroundForCity() {

      // A detached fragment has no resources to read from, so the city list is left empty.
      if (getContext() == null) {
         return;
      }

      InputStream inputStream = getContext().getResources().openRawResource(R.raw.cities);
      CSVFile csvFile = new CSVFile(inputStream);
      csv_type = "cities";
      // Same cast pattern as the suburbs loader: for the "cities" type string, read must yield
      // City objects.
      List<City> cities = (List<City>) (List) csvFile.read(csv_type);

      for (City city : cities) {
         AllCityModel cityModel = new AllCityModel();
         cityModel.setCity_name(city.getCity_name());
         cityModel.setCityId(city.getCity_id());

         city_list.add(cityModel);
      }

   }

   @Override
   public void updateUI(int i) {

      // The fragment may have been detached while the background load ran. In that case nothing is
      // saved or bound.
      if (getActivity() == null) {
         return;
      }

      // The autocomplete adapters and the database transactions are started from the main looper,
      // not from the background thread that called updateUI.
      Handler refresh = new Handler(getActivity().getMainLooper());
      refresh.post(() -> {
         updateAutoCompleteLists();
      });
   }

   private void updateAutoCompleteLists() {
      // Suburbs are saved before cities are started. Each transaction runs on its own and fills
      // only its own autocomplete when it succeeds.
      saveListOfSuburbs();
      saveListOfCities();
   }

   // stores the parsed cities in the database, then fills the city autocomplete
   private void saveListOfCities() {
      DatabaseDefinition databaseDefinition = FlowManager.c();
      // Every queued model is saved inside one transaction. The error handler does nothing, so a
      // failed save leaves the city field without an adapter.
      ProcessModelTransaction.Builder<AllCityModel> modelsBuilder =
            new ProcessModelTransaction.Builder<AllCityModel>((model, wrapper) -> model.save(wrapper));
      modelsBuilder.addAll(city_list);
      ProcessModelTransaction<AllCityModel> modelsTransaction = new ProcessModelTransaction<>(modelsBuilder);
      Transaction.Builder transactionBuilder = new Transaction.Builder(modelsTransaction, databaseDefinition);
      transactionBuilder.error = (task, error) -> {
      };
      transactionBuilder.success = task -> {
         // The adapter is built from what is now in the database, not from city_list. Cities
         // stored by an earlier run therefore show up even when this run parsed none.
         initialiseCityAutoComplete();
      };
      new Transaction(transactionBuilder).execute();
   }

   // stores the parsed suburbs in the database, then fills the suburb autocomplete
   private void saveListOfSuburbs() {
      DatabaseDefinition databaseDefinition = FlowManager.c();
      // Mirrors saveListOfCities: one transaction for all queued suburb models, with only the
      // success path binding the autocomplete.
      ProcessModelTransaction.Builder<AllSuburbModel> modelsBuilder =
            new ProcessModelTransaction.Builder<AllSuburbModel>((model, wrapper) -> model.save(wrapper));
      modelsBuilder.addAll(suburb_list);
      ProcessModelTransaction<AllSuburbModel> modelsTransaction = new ProcessModelTransaction<>(modelsBuilder);
      Transaction.Builder transactionBuilder = new Transaction.Builder(modelsTransaction, databaseDefinition);
      transactionBuilder.error = (task, error) -> {
      };
      transactionBuilder.success = task -> {
         Objects.toString(task);
         initialiseSubUrbsAutoComplete();
      };
      new Transaction(transactionBuilder).execute();
   }

   /**
    * Binds city suggestions read back from the database. An empty table leaves the field as plain
    * text with no adapter.
    */
   private void initialiseCityAutoComplete() {
      List<AllCityModel> models = AllCityModel.retrieveCities();

      if (!models.isEmpty()) {

         List<String> cities = new ArrayList<>();
         for (int i = 0; i < models.size(); i++) {
            // Double quotes are stripped from the names. For example, a stored "Durban" with
            // quotes is shown as Durban.
            cities.add(models.get(i).getCity_name().replace("\"", ""));
         }

         ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.select_dialog_item_material, cities);

         autoCompleteTxtCity.setOnItemClickListener((parent, view, position, id) -> onCityItemSelectedInternal(parent, view, position, id));

         // Suggestions appear only after three typed characters.
         autoCompleteTxtCity.setThreshold(3);
         autoCompleteTxtCity.setAdapter(adapter);
      }
   }

   private void initialiseSubUrbsAutoComplete() {
      List<AllSuburbModel> models = AllSuburbModel.retrieveSuburbs();

      if (!models.isEmpty()) {

         List<String> suburbs = new ArrayList<>();

         for (int i = 0; i < models.size(); i++) {
            suburbs.add(models.get(i).getSuburb_name().replace("\"", ""));
         }

         ArrayAdapter<String> suburbAdapter = new ArrayAdapter<>(getActivity(), R.layout.select_dialog_item_material, suburbs);

         autoCompleteTxtSuburb.setOnItemClickListener((parent, view, position, id) -> onSuburbItemSelected(parent, view, position, id));

         autoCompleteTxtSuburb.setThreshold(3);
         autoCompleteTxtSuburb.setAdapter(suburbAdapter);
      }
   }

   private void onSuburbItemSelected(AdapterView<?> parent, View view, int position, long id) {

      // After a suburb is picked, focus jumps to the city field so the address is entered in a
      // fixed order.
      autoCompleteTxtCity.requestFocus(); //focus city

   }

   private void initialiseCountryAutoComplete() {
      // Any exception while starting the country task is logged, and the country field is left
      // without suggestions.
      try {
         asynctaskGetCountryList = new AsynctaskGetCountryList(getActivity(), countriesMap -> onCountriesLoaded(countriesMap));
         asynctaskGetCountryList.execute();

      } catch (Exception e) {
         ExceptionLogger.log(e, new StringBuilder("country autocomplete"), TAG);
      }
   }

   private void onCountriesLoaded(HashMap<String, String> countriesMap) {

      // A null map leaves the country field without an adapter. Otherwise the dropdown lists the
      // map's keys in HashMap order.
      if (countriesMap != null) {

         try {
            mapCountry = countriesMap;
            arrMapsCountry = new ArrayList<>(mapCountry.keySet());

            ArrayAdapter<String> adapterCountries = new ArrayAdapter<String>(getActivity(), R.layout.simple_dropdown_item_line, arrMapsCountry);
            autoCompleteTxtCountry.setAdapter(adapterCountries);
            adapterCountries.notifyDataSetChanged();
         } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("country autocomplete"), TAG);
         }
      }
   }

   /**
    * Looks up every view once and wires the lookup tables. It must run before any presenter
    * callback, because those callbacks read these fields and the tags set here.
    */
   private void initialiseViews() {

      buttonSubmitDetails = rootView.findViewById(R.id.button_profile_submit_changes);
      layoutContactDetails = rootView.findViewById(R.id.contact_details);
      layoutPhysicalAddress = rootView.findViewById(R.id.physical_address);
      layoutIdentification = rootView.findViewById(R.id.identification);
      layoutResidence = rootView.findViewById(R.id.residence);
      layoutPersonalDetails = rootView.findViewById(R.id.profile_form);

      layoutBlockPassport = rootView.findViewById(R.id.block_passport);
      layoutBlockSouthAfrican = rootView.findViewById(R.id.block_southafrican_id);

      viewContactDetails = rootView.findViewById(R.id.view_contact_details);
      viewPhysicalAddress = rootView.findViewById(R.id.view_physical_address);
      viewIdentification = rootView.findViewById(R.id.view_identification);

      editTextFirstName = rootView.findViewById(R.id.edittext_firstname);
      editTextLastName = rootView.findViewById(R.id.edittext_surname);
      editTextIdNumber = rootView.findViewById(R.id.edittext_id_number);
      editTextPassportNumber = rootView.findViewById(R.id.edittext_passport_number);
      editTextPassportExpiry = rootView.findViewById(R.id.edittext_passport_expiry);

      editTextStreetNumber = rootView.findViewById(R.id.edittext_street_number);
      editTextStreetName = rootView.findViewById(R.id.edittext_street_name);
      editTextProvince = rootView.findViewById(R.id.edittext_province);
      autoCompleteTxtCountry = rootView.findViewById(R.id.edittext_country_name);

      editTextPostalCode = rootView.findViewById(R.id.edittext_postal_code);
      autoCompleteTxtCity = rootView.findViewById(R.id.edittext_city);
      autoCompleteTxtSuburb = rootView.findViewById(R.id.edittext_suburb);

      textViewPhoneNumber = rootView.findViewById(R.id.edittext_phone_number);
      editTextAlternativeNum = rootView.findViewById(R.id.edittext_alternative_no);
      editTextEmail = rootView.findViewById(R.id.edittext_email);
      layoutFragment = rootView.findViewById(R.id.profile_fragment_view);

      layoutHandleError = rootView.findViewById(R.id.layout_hndle_error);
      layoutError = rootView.findViewById(R.id.layout_error);
      textViewError = rootView.findViewById(R.id.textview_error);
      textViewErrorLog = rootView.findViewById(R.id.textview_error_log);

      layoutPassportNumber = rootView.findViewById(R.id.input_layout_passport_number);
      layoutPassportExpiry = rootView.findViewById(R.id.input_layout_passport_expiry);
      layoutSouthAfricanId = rootView.findViewById(R.id.input_layout_south_african_id_number);
      layoutFirstName = rootView.findViewById(R.id.input_layout_first_name);
      layoutLastName = rootView.findViewById(R.id.input_layout_last_name);


      inputLayoutAddressName = rootView.findViewById(R.id.input_layout_address_name);
      inputLayoutCity = rootView.findViewById(R.id.input_layout_city);
      inputLayoutSuburb = rootView.findViewById(R.id.input_layout_suburb);
      inputLayoutProvince = rootView.findViewById(R.id.input_layout_street_name);
      inputLayoutCountryName = rootView.findViewById(R.id.input_layout_country_name);
      inputLayoutPostalCode = rootView.findViewById(R.id.input_layout_postal_code);
      inputLayoutAlternativeNumber = rootView.findViewById(R.id.input_layout_alternative_number);
      inputLayoutEmail = rootView.findViewById(R.id.input_layout_email_address);
      inputLayoutAddressNumber = rootView.findViewById(R.id.input_layout_street_number);

      rbPassport = rootView.findViewById(R.id.radio_passport);
      rbSouthAfrican = rootView.findViewById(R.id.radio_southafrican);
      radioGroupIDType = rootView.findViewById(R.id.radio_group_id_type);
      passportExpiryDateLayout = rootView.findViewById(R.id.passport_expiry_date_layout);


      textViewProofIdentificationTitle = rootView.findViewById(R.id.proof_identification_title);
      textViewProofIdentificationMessage = rootView.findViewById(R.id.proof_identification_message);
      textViewProofAddressTitle = rootView.findViewById(R.id.proof_address_title);
      textViewProofAddressMessage = rootView.findViewById(R.id.proof_address_message);


      textViewAddIdentificationMessage = rootView.findViewById(R.id.add_identification_doc_message);
      textViewAddResidenceProofMessage = rootView.findViewById(R.id.add_address_proof_doc_message);

      //set default messages for the 2 blocks
      textViewAddIdentificationMessage.setText(getResources().getString(R.string.identification_message));
      textViewAddResidenceProofMessage.setText(getResources().getString(R.string.residence_proof_message));

      textViewAddIdentificationMessage.setVisibility(View.VISIBLE);
      textViewAddResidenceProofMessage.setVisibility(View.VISIBLE);

      // Both ID input blocks start hidden. The presenter reveals one through
      // showAdditionalRSAIDField or showAdditionalPassportFields.
      layoutBlockPassport.setVisibility(View.GONE);
      layoutBlockSouthAfrican.setVisibility(View.GONE);


      // Order matters: index 0 is the South African ID thumbnail and index 1 the passport
      // thumbnail.
      idProofs = new ViewGroup[]{
            rootView.findViewById(R.id.thumb_south_africa_id),
            rootView.findViewById(R.id.thumb_passport)
      };

      // Until a document is shown as uploaded, clicking a thumbnail opens the image picker.
      // showIdentificationDocumentThumbnail later replaces that listener with a preview.
      setIdProofListeners(idProofs);

      addressProofs = new ViewGroup[]{
            rootView.findViewById(R.id.thumb_residence),
            rootView.findViewById(R.id.thumb_residence_proof)
      };

      setAddressProofListeners(addressProofs);

      // Keys match backend field titles, except that the single backend "id_number" is split into
      // two keys, one per document type. showPersonalDetails therefore binds the ID fields by
      // hand.
      editTextFieldMapping.put("firstname", editTextFirstName);
      editTextFieldMapping.put("surname", editTextLastName);
      editTextFieldMapping.put("passport_expiry", editTextPassportExpiry);
      editTextFieldMapping.put("province", editTextProvince);
      editTextFieldMapping.put("postal_code", editTextPostalCode);
      editTextFieldMapping.put("street_number", editTextStreetNumber);
      editTextFieldMapping.put("street_name", editTextStreetName);
      editTextFieldMapping.put("city", autoCompleteTxtCity);
      editTextFieldMapping.put("suburb", autoCompleteTxtSuburb);
      editTextFieldMapping.put("country", autoCompleteTxtCountry);
      editTextFieldMapping.put("alternative_phone_number", editTextAlternativeNum);
      editTextFieldMapping.put("email", editTextEmail);
      editTextFieldMapping.put("id_number_rsa", editTextIdNumber);
      editTextFieldMapping.put("id_number_passport", editTextPassportNumber);

      textViewFieldMapping.put("phone_number", textViewPhoneNumber);

      // Every mapped input gets its TextInputLayout here. Later code casts this tag without a null
      // check, so a new mapped field needs a tag as well.
      editTextFirstName.setTag(R.id.validator, layoutFirstName);
      editTextLastName.setTag(R.id.validator, layoutLastName);
      editTextPassportExpiry.setTag(R.id.validator, layoutPassportExpiry);
      editTextProvince.setTag(R.id.validator, inputLayoutProvince);
      editTextPostalCode.setTag(R.id.validator, inputLayoutPostalCode);
      editTextStreetNumber.setTag(R.id.validator, inputLayoutAddressNumber);
      editTextStreetName.setTag(R.id.validator, inputLayoutAddressName);
      autoCompleteTxtCity.setTag(R.id.validator, inputLayoutCity);
      autoCompleteTxtSuburb.setTag(R.id.validator, inputLayoutSuburb);
      autoCompleteTxtCountry.setTag(R.id.validator, inputLayoutCountryName);
      editTextAlternativeNum.setTag(R.id.validator, inputLayoutAlternativeNumber);
      editTextEmail.setTag(R.id.validator, inputLayoutEmail);
      editTextPassportNumber.setTag(R.id.validator, layoutPassportNumber);
      editTextIdNumber.setTag(R.id.validator, layoutSouthAfricanId);


      // The error log starts empty. showProfileValidationErrors relies on this to decide whether
      // the first entry gets a leading newline.
      textViewErrorLog.setText("");
   }

   private void setAddressProofListeners(ViewGroup[] addressProofs) {
      for (int i = 0; i < addressProofs.length; i++) {
         // Each listener passes its own thumbnail view, so the picked image and its upload path
         // are attached to the thumbnail that was tapped.
         addressProofs[i].setOnClickListener(view -> onAddressProofClickInternal(view));
      }
   }

   private void setIdProofListeners(ViewGroup[] idProofs) {

      for (int i = 0; i < idProofs.length; i++) {
         idProofs[i].setOnClickListener(view -> onIdProofClickInternal(view));
      }

   }


   /**
    * Builds the update request from the current text of the inputs. The loop also computes a JSON
    * object holding only the fields whose trimmed text differs from the value the backend sent.
    */
   @Override
   public ProfileUpdateRequest constructProfileUpdateRequestObject() {
      JSONObject jsonObject = new JSONObject();

      for (String key : editTextFieldMapping.keySet()) {

         //display related id_number
         if (key.equalsIgnoreCase("id_number")) {
            if (rbSouthAfrican.isChecked()) {
               key = "id_number_rsa";
            }

            if (rbPassport.isChecked()) {
               key = "id_number_passport";
            }
         }

         EditText editText = editTextFieldMapping.get(key);
         // The FieldValidation record is null for any input whose title never came back from the
         // backend.
         FieldValidation validation = (FieldValidation) editText.getTag(R.id.profile_field_validation);


         // With a passport selected, the expiry is converted to "yyyy-MM-dd" and kept in mDate.
         // For example, "05 Mar 2030" becomes "2030-03-05".
         if (editText == editTextPassportExpiry && rbPassport.isChecked()) {
            String date = editTextPassportExpiry.getText().toString().trim();
            mDate = formatExpiryDateForSubmit(date);

            try {
               jsonObject.put(key, mDate);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }


         // A field is written only when it has a record and its text differs from the record's
         // value. If the text and the stored value are both empty, it is skipped as empty. The
         // same text is skipped as unchanged.
         if (validation == null) {
            AppLogger.debug(TAG, "*** Field validation was null for key " + key + " ***");

         } else if (!TextUtils.isEmpty(editText.getText().toString().trim())
               || !(TextUtils.isEmpty(validation.getValue()))) {

            if (editText.getText().toString().trim().equals(validation.getValue())) {
               AppLogger.info(TAG, key + " has the same value of " + editText.getText().toString().trim());
            } else {
               try {
                  // An ID number is written both under its own key and under the backend's
                  // "id_number".
                  if (key.equalsIgnoreCase("id_number_rsa") || key.equalsIgnoreCase("id_number_passport")) {
                     jsonObject.put("id_number", editText.getText().toString().trim());
                  }

                  if (key.equalsIgnoreCase("passport_expiry")) {
                     jsonObject.put(key, formatExpiryDateForSubmit(editText.getText().toString().trim()));
                  } else {
                     jsonObject.put(key, editText.getText().toString().trim());
                     AppLogger.info(TAG, key + " will have value " + editText.getText().toString().trim());
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
         } else {
            AppLogger.info(TAG, key + " is empty");
         }

      }

      ProfileUpdateRequest updateRequest = new ProfileUpdateRequest();

      // The request carries every field as currently typed, changed or not, without trimming.
      updateRequest.setFirstname(editTextFirstName.getText().toString());
      updateRequest.setSurname(editTextLastName.getText().toString());
      updateRequest.setAlternativePhoneNumber(editTextAlternativeNum.getText().toString());
      updateRequest.setEmail(editTextEmail.getText().toString());
      updateRequest.setStreetNumber(editTextStreetNumber.getText().toString());
      updateRequest.setStreetName(editTextStreetName.getText().toString());
      updateRequest.setSuburb(autoCompleteTxtSuburb.getText().toString());
      updateRequest.setCity(autoCompleteTxtCity.getText().toString());
      updateRequest.setProvince(editTextProvince.getText().toString());
      updateRequest.setCountry(autoCompleteTxtCountry.getText().toString());
      // The country code is fixed and does not depend on the country field.
      updateRequest.setCountryCode("ZAR");
      updateRequest.setPhoneNumber(textViewPhoneNumber.getText().toString());
      updateRequest.setPostalCode(editTextPostalCode.getText().toString());

      // documentType holds "1" or "2" here, set from the identification field or the radio
      // buttons, or null when neither gave one. "2" sends the passport number and expiry; anything
      // else sends the South African ID number.
      if (DOCUMENT_TYPE_PASSPORT.equalsIgnoreCase(documentType)) {
         updateRequest.setIdNumber(editTextPassportNumber.getText().toString());
         updateRequest.setPassportExpiry(formatExpiryDateForSubmit(editTextPassportExpiry.getText().toString().trim()));
      } else {
         updateRequest.setIdNumber(editTextIdNumber.getText().toString());
      }
      if (documentType != null) {
         // A non-numeric backend identification value would make parseInt throw
         // NumberFormatException here.
         updateRequest.setIdentification(Integer.parseInt(documentType));
      }

      return updateRequest;
   }


   @Override
   public void showLoadingUI() {

      // Each call creates a new progress dialog. dismissLoadingUI hides only the most recent one.
      ixleVanProgressDialog = new IxleVanProgressDialog();
      ixleVanProgressDialog.showProgress(getContext());
   }

   @Override
   public void dismissLoadingUI() {
      if (ixleVanProgressDialog != null) {
         ixleVanProgressDialog.hideProgress();
      }
   }

   @Override
   public void showContactDetails(ProfileResponse profile) {
      if (isAdded()) {
         if (layoutHandleError.getVisibility() == View.VISIBLE) {
            layoutHandleError.setVisibility(View.GONE);
         }
         layoutFragment.setVisibility(View.VISIBLE);
         // The primary number comes from the stored MSISDN in Prefs, not from the profile fields.
         textViewPhoneNumber.setText(FieldValidation.formatPhoneNumber(new Prefs(textViewPhoneNumber.getContext()).getMsisdn()));


         for (FieldValidation validation : profile.getFields()) {
            switch (validation.getTitle()) {
               case "alternative_phone_number":
                  String altPhoneNumber = validation.getValue();
                  // Only a number starting with "+27" is rewritten and bound. For example,
                  // "+27821234567" becomes "0821234567". A value without that prefix, or a null
                  // one, is not bound, so the field gets neither text nor a validation record.
                  if (altPhoneNumber != null && altPhoneNumber.startsWith("+27")) {
                     validation.setValue("0" + altPhoneNumber.substring(3));
                     String originalValue = validation.getValue();
                     initialiseFieldValidation(validation.getTitle(), editTextFieldMapping.get(validation.getTitle()), validation);
                  }
                  break;

               case "email":
                  initialiseFieldValidation(validation.getTitle(), editTextFieldMapping.get(validation.getTitle()), validation);
                  break;
            }
         }
      }
   }

   /**
    * Stores the profile and binds the name fields, then picks the ID type from the backend record
    * and shows the document upload states. Checking a radio button here also fires onIdTypeChanged
    * once its listener is set.
    */
   @Override
   public void showPersonalDetails(ProfileResponse profile) {
      if (isAdded()) {
         if (layoutHandleError.getVisibility() == View.VISIBLE) {
            layoutHandleError.setVisibility(View.GONE);
         }
         layoutFragment.setVisibility(View.VISIBLE);
         this.profile = profile;
         for (FieldValidation validation : profile.getFields()) {

            switch (validation.getTitle()) {
               case "firstname":
               case "surname":
                  initialiseFieldValidation(validation.getTitle(), editTextFieldMapping.get(validation.getTitle()), validation);
                  break;
               case "identification":
                  //the form UI is shown based on the document type from backend result
                  documentType = validation.getValue();

                  // A null value or "1" takes the South African branch and "2" the passport
                  // branch. Any other value, such as "3", checks neither radio.
                  if (documentType != null && !documentType.equalsIgnoreCase(DOCUMENT_TYPE_RSA)) {
                     if (documentType.equalsIgnoreCase(DOCUMENT_TYPE_PASSPORT)) {
                        rbPassport.setChecked(true);
                        textViewProofIdentificationTitle.setText(getResources().getString(R.string.proof_of_identification) + " (" + getResources().getString(R.string.passport_message) + ")");

                        //initially remove and then show form fields
                        profilePresenter.removeAdditionalPassportFields();
                        profilePresenter.loadAdditionalPassportFields();

                        //display passport fields
                        for (FieldValidation validation1 : profile.getFields()) {
                           if (validation1.getTitle().equalsIgnoreCase("passport_expiry")) {
                              if (rbPassport.isChecked()) {
                                 initialiseFieldValidation(validation1.getTitle(), editTextPassportExpiry, validation1);
                                 String passportExpiryDate = validation1.getValue();
                                 // The backend sends "yyyy-MM-dd", and the field shows "dd MMM
                                 // yyyy". The value set by initialiseFieldValidation is replaced
                                 // by the display form.
                                 String formattedExpiryDate = formatExpiryDateForDisplay(passportExpiryDate);
                                 editTextPassportExpiry.setText(formattedExpiryDate);
                              }
                              break;
                           }
                        }
                     }
                  } else {
                     //south african id
                     rbSouthAfrican.setChecked(true);

                     //initially remove and then show form fields
                     profilePresenter.removeAdditionalRSAField();
                     profilePresenter.loadAdditionalRSAField();
                  }

                  //South African ID/ Passport number based on if else
                  for (FieldValidation validation1 : profile.getFields()) {
                     if (validation1.getTitle().equalsIgnoreCase("id_number")) {
                        if (rbSouthAfrican.isChecked()) {
                           initialiseFieldValidation(validation1.getTitle(), editTextIdNumber, validation1);

                           validation1.setValue(null);
                           validation1.setIsValid(false);
                           initialiseFieldValidation(validation1.getTitle(), editTextPassportNumber, validation1);
                        } else if (rbPassport.isChecked()) {
                           initialiseFieldValidation(validation1.getTitle(), editTextPassportNumber, validation1);

                           validation1.setValue(null);
                           validation1.setIsValid(false);
                           initialiseFieldValidation(validation1.getTitle(), editTextIdNumber, validation1);
                        }
                        break;
                     }
                  }
                  break;
               case "id_proof":
               case "address_proof":

                  // The "identification" record may come after the proof records in the list, so
                  // documentType is looked up from the whole list when it is still unset.
                  if (documentType == null) {
                     for (FieldValidation validation1 : profile.getFields()) {
                        if (validation1.getTitle().equalsIgnoreCase("identification")) {
                           documentType = validation1.getValue();
                           break;
                        }
                     }

                  }
                  checkDocumentUploaded(validation.getTitle(), documentType, validation);

                  break;
               default:
                  break;
            }

         }
      }

   }


   /**
    * For a valid record, the verified icon is shown. For an invalid or unknown state, the
    * "required" texts are shown, plus the icon when the record still holds a value. An id_proof
    * with a type other than "1" or "2" changes nothing.
    */
   private void checkDocumentUploaded(String documentKey, String documentType, FieldValidation validation) {

      if (documentKey.equalsIgnoreCase("id_proof")) {

         if (DOCUMENT_TYPE_RSA.equalsIgnoreCase(documentType)) {

            // A null getIsValid counts as not valid here.
            if (validation.getIsValid() != null && validation.getIsValid()) {
               if (validation.getIsValid()) {
                  showIdentificationDocumentThumbnail(validation, idProofs[0]);
               }

            } else {
               showRSAIDDocumentsRequired(validation.getMessage());
               if (!TextUtils.isEmpty(validation.getValue())) {
                  showIdentificationDocumentThumbnail(validation, idProofs[0]);
               }
            }

         } else if (DOCUMENT_TYPE_PASSPORT.equalsIgnoreCase(documentType)) {

            if (validation.getIsValid() != null && validation.getIsValid()) {
               if (validation.getIsValid()) {
                  showIdentificationDocumentThumbnail(validation, idProofs[0]);
               }
            } else {
               showPassportDocumentsRequired(validation.getMessage());
               if (!TextUtils.isEmpty(validation.getValue())) {
                  showIdentificationDocumentThumbnail(validation, idProofs[0]);
               }
            }

         }

      } else if (documentKey.equalsIgnoreCase("address_proof")) {

         if (validation.getIsValid() != null && validation.getIsValid()) {
            if (validation.getIsValid()) {
               showAddressDocumentThumbnail(validation, addressProofs[0]);
            }
         } else {
            showAddressDocumentsRequired(validation.getMessage());
            if (!TextUtils.isEmpty(validation.getValue())) {
               showAddressDocumentThumbnail(validation, addressProofs[0]);

            }
         }

      }

   }

   private void showPassportDocumentsRequired(String message) {

      // Shows the passport wording together with the backend's message for the missing document.
      textViewProofIdentificationTitle.setText(getResources().getString(R.string.proof_of_identification) + " (" + getResources().getString(R.string.passport_message) + ")");
      textViewProofIdentificationMessage.setText("Verify your identity by taking a photo of you passport");
      textViewAddIdentificationMessage.setText(message);

   }

   private void showRSAIDDocumentsRequired(String message) {

      // Shows the South African ID wording together with the backend's message for the missing
      // document.
      textViewProofIdentificationTitle.setText(getResources().getString(R.string.proof_of_identification) + " (South Africa ID)");
      textViewProofIdentificationMessage.setText("Verify your identity by taking a photo of you South African ID");
      textViewAddIdentificationMessage.setText(message);

   }

   private void showAddressDocumentsRequired(String message) {

      // Shows the address-proof title and prompt together with the backend's message for the
      // missing document.
      textViewProofAddressTitle.setText(getResources().getString(R.string.proof_of_address));
      textViewProofAddressMessage.setText(getResources().getString(R.string.verify_proof_of_address));
      textViewAddResidenceProofMessage.setText(message);
   }


   private void showIdentificationDocumentThumbnail(FieldValidation validation, ViewGroup thumbnail) {

      // The image is found by the view tag "thumbnail_holder" inside the thumbnail layout. If no
      // child carries that tag, only a debug line is logged.
      ImageView thumbnailView = (ImageView) thumbnail.findViewWithTag("thumbnail_holder");
      if (thumbnailView == null) {
         AppLogger.debug(TAG, "*** thumbnail view is null ***");
      } else {

         textViewAddIdentificationMessage.setVisibility(View.GONE);

         thumbnailView.setImageResource(R.drawable.ic_profile_verified);

         // The picker listener is replaced, so a verified thumbnail opens a preview instead of the
         // image picker.
         thumbnail.setOnClickListener(view -> onIdThumbnailClick(view));
      }
   }

   private void showAddressDocumentThumbnail(FieldValidation validation, ViewGroup thumbnail) {

      ImageView thumbnailView = (ImageView) thumbnail.findViewWithTag("thumbnail_holder");

      if (thumbnailView == null) {
         AppLogger.debug(TAG, "*** thumbnail view is null ***");
      } else {

         textViewAddResidenceProofMessage.setVisibility(View.GONE);

         thumbnailView.setImageResource(R.drawable.ic_profile_verified);

         // Same listener replacement as for the identity thumbnail: tapping now previews the last
         // picked address image.
         thumbnail.setOnClickListener(view -> onAddressThumbnailClick(view));

      }
   }


   @Override
   public void showRSAIDProof() {

   }

   @Override
   public void showPassportProof() {

   }

   @Override
   public void showPhysicalAddressProof() {

   }

   @Override
   public void showUploadDocumentError(Error error) {

   }

   @Override
   public void showUploadDocumentSuccessful(UploadAgentDocumentResponse response) {

   }

   @Override
   public void onProfileUpdateFail(Error error) {
      AppLogger.debug(TAG, "Error is " + error.getErrorMessage());

      // The backend's error message is shown in a dialog that the user only dismisses.
      informUserProfileUpdateFailed(error.getErrorMessage());

   }

   @Override
   public UpdateProfileResponse onProfileUpdated() {
      return null;
   }



   @Override
   public void checkProfileStatus() {
      // Leaves the screen through the activity's back handling once Prefs report the profile as
      // complete.
      if (pref.getIsProfileComplete()) {
         if (getActivity() != null) {
            getActivity().onBackPressed();
         }
      }
   }

   @Override
   public void onProfileUpdateEmpty() {

   }

   @Override
   public void makeContactDetailsEditable(ProfileResponse response) {
      // Acts only when ProfileNavigation's selected button is the contact update. It hides every
      // block and separator, leaving the contact block and the submit button.
      if (ProfileNavigation.getInstance().getButtonSelected().equalsIgnoreCase("UPDATEBUTTON_CONTACT")) {
         buttonSubmitDetails.setText("SUBMIT UPDATES");
         layoutPhysicalAddress.setVisibility(View.GONE);
         layoutIdentification.setVisibility(View.GONE);
         layoutResidence.setVisibility(View.GONE);
         layoutPersonalDetails.setVisibility(View.GONE);
         viewIdentification.setVisibility(View.GONE);
         viewContactDetails.setVisibility(View.GONE);
         viewPhysicalAddress.setVisibility(View.GONE);
         isProfileIsInDisplayMode = true;
      }
   }

   @Override
   public void makePersonalDetailsEditable(ProfileResponse response) {
      // Acts only when attached and when the selected button is the personal-details update. It
      // keeps the personal and identification blocks and renames the screen for analytics.
      if (getActivity() != null
            && ProfileNavigation.getInstance().getButtonSelected().equalsIgnoreCase("UPDATEBUTTON_PERSONAL_DETAILS")) {
         UIHelper.setScreenName(getActivity(),
               getResources().getString(R.string.screen_profile_update_part) + " " + getResources().getString(R.string.screen_profile_personal_part) + " "
                     + getResources().getString(R.string.screen_profile_details_part));
         buttonSubmitDetails.setText("UPDATE DETAILS");
         layoutPhysicalAddress.setVisibility(View.GONE);
         layoutContactDetails.setVisibility(View.GONE);
         layoutResidence.setVisibility(View.GONE);
         viewIdentification.setVisibility(View.GONE);
         viewContactDetails.setVisibility(View.GONE);
         viewPhysicalAddress.setVisibility(View.GONE);
         isProfileIsInDisplayMode = true;
      }
   }

   @Override
   public void makePhysicalAddressDetailsEditable(ProfileResponse response) {
      // Acts only when the selected button is the physical-address update. It keeps the address
      // and residence-proof blocks.
      if (ProfileNavigation.getInstance().getButtonSelected().equalsIgnoreCase("UPDATEBUTTON_PHYSICAL_ADDRESS")) {
         buttonSubmitDetails.setText("SUBMIT UPDATES");
         layoutContactDetails.setVisibility(View.GONE);
         layoutIdentification.setVisibility(View.GONE);
         layoutPersonalDetails.setVisibility(View.GONE);
         viewIdentification.setVisibility(View.GONE);
         viewContactDetails.setVisibility(View.GONE);
         viewPhysicalAddress.setVisibility(View.GONE);
         isProfileIsInDisplayMode = true;
      }
   }

   @Override
   public void showPhysicalAddressDetails(ProfileResponse profile) {
      if (isAdded()) {
         if (layoutHandleError.getVisibility() == View.VISIBLE) {
            layoutHandleError.setVisibility(View.GONE);
         }
         layoutFragment.setVisibility(View.VISIBLE);
         // "country_code" has no entry in editTextFieldMapping, so initialiseFieldValidation logs
         // it and returns without binding.
         for (FieldValidation validation : profile.getFields()) {
            switch (validation.getTitle()) {
               case "street_number":
               case "street_name":
               case "suburb":
               case "city":
               case "province":
               case "country":
               case "country_code":
               case "postal_code":
                  initialiseFieldValidation(validation.getTitle(), editTextFieldMapping.get(validation.getTitle()), validation);
                  break;
            }
         }
      }
   }


   @Override
   public void handleFetchError(Error error) {
      // Swaps the form for the error panel. Tapping textViewError triggers reloadProfile.
      layoutFragment.setVisibility(View.GONE);
      layoutHandleError.setVisibility(View.VISIBLE);

      textViewError.setText(error.getErrorMessage());
   }

   @Override
   public void handleEmptyResponse() {
      // Shows the error panel without setting its text, so whatever text it held before stays on
      // screen.
      layoutFragment.setVisibility(View.GONE);
      layoutHandleError.setVisibility(View.VISIBLE);

   }

   @Override
   public void handleRSAIDError(Error error) {
      layoutError.setVisibility(View.VISIBLE);
   }


   @Override
   public void handlePassportError(Error error) {
      layoutError.setVisibility(View.VISIBLE);
   }

   @Override
   public void handlePhysicalAddressProofError(Error error) {
      error.getErrorMessage();
      layoutError.setVisibility(View.VISIBLE);
   }

   @Override
   public void showMissingRSAIDProof() {

   }


   @Override
   public void showMissingPassportProof() {


   }

   @Override
   public void showMissingPhysicalAddressProof() {

   }

   @Override
   public void showAdditionalRSAIDField() {
      // The guard makes repeated calls harmless. The same pattern is used by the three visibility
      // toggles below.
      if (layoutBlockSouthAfrican.getVisibility() == View.GONE) {
         layoutBlockSouthAfrican.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void showAdditionalPassportFields() {
      if (layoutBlockPassport.getVisibility() == View.GONE) {
         layoutBlockPassport.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void hideAdditionalPassportFields() {
      if (layoutBlockPassport.getVisibility() == View.VISIBLE) {
         layoutBlockPassport.setVisibility(View.GONE);
      }
   }


   @Override
   public void showProfileDetailsUpdated(ProfileResponse profileResponse) {
      profile = profileResponse;
      // The stored profile is replaced first, and the presenter then re-checks completeness. When
      // only one block was being edited, no success dialog is shown.
      profilePresenter.verifyAgentProfileStatus();
      if (!isProfileIsInDisplayMode) {
         informUserProfileHasBeenUpdated();
      }
   }

   @Override
   public void hideAdditionalRSAIDField() {
      if (layoutBlockSouthAfrican.getVisibility() == View.VISIBLE) {
         layoutBlockSouthAfrican.setVisibility(View.GONE);
      }
   }

   @Override
   public void showProfileErrors() {
      //show errors
      int layoutDisplayDelay = 100;
      // Waits 100 ms so newly shown error views are laid out before scrolling. scrollToErrors
      // casts rootView, so the layout's root must be a NestedScrollView.
      new Handler().postDelayed(() -> scrollToErrors(), layoutDisplayDelay);

   }

   private void onCityItemSelectedInternal(AdapterView<?> parent, View view, int position, long id) {

      if (TextUtils.isEmpty(editTextProvince.getText())) {
         editTextProvince.requestFocus(); //requests focus on province if the field is not filled
      }

   }

   /**
    * Validates when focus leaves the field, and sets or clears the error on that field's
    * TextInputLayout.
    */
   private static void onFieldFocusChanged(EditText editText, FieldValidation validation, View v, boolean hasFocus) {
      if (!hasFocus) {
         if (FieldValidation.validate(editText.getText().toString(), validation)) {
            ((TextInputLayout) editText.getTag(R.id.validator)).setError(null);
         } else {
            ((TextInputLayout) editText.getTag(R.id.validator)).setError(validation.getMessage());
         }
      }
   }

   private static void dismissConfirmationDialog(DialogInterface dialog, int which) {
      dialog.dismiss();
   }


   private static void closeContactDetailsPopUp(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   /**
    * Turns on back-navigation mode before closing fragments. Any profile fragment recreated during
    * that close then returns no view from onCreateView.
    */
   private void onContactDetailsPopUpConfirmed(DialogInterface dialog, int which) {
      dialog.dismiss();
      Helper.setInNavigateBackMode(true);
      fragmentSwitcher.closeAllFragments();
   }

   /**
    * Contact updates get this OK/cancel pop-up instead of the generic update dialog. OK closes all
    * fragments, as after a successful update.
    */
   private void UpdatingContactDetailsPopUp() {

      new AlertDialog.Builder(getContext())
            .setTitle(getResources().getString(R.string.general_update))
            .setMessage(getResources().getString(R.string.dialog_contact_details_update))
            .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> onContactDetailsPopUpConfirmed(dialog, which))
            .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> closeContactDetailsPopUp(dialog, which))
            .create().show();
   }

   private void openUpdateConfirmationDialog() {
      // updateMessage must be set by viewRelatedBlock before this call, or equalsIgnoreCase fails
      // on null.
      if (updateMessage.equalsIgnoreCase("none")) {
         UpdatingContactDetailsPopUp();
         return;
      }

      new AlertDialog.Builder(getContext())
            .setTitle(getResources().getString(R.string.general_update))
            .setMessage(updateMessage)
            .setPositiveButton(getResources().getString(R.string.button_update), (dialog, which) -> onUpdateConfirmed(dialog, which))
            .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dismissConfirmationDialog(dialog, which))
            .create().show();
   }


   private static void closeProfileUpdatedPopUp(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   /**
    * Same exit as the contact pop-up: back-navigation mode on, then every fragment closed.
    */
   private void onProfileUpdatedConfirmed(DialogInterface dialog, int which) {
      dialog.dismiss();
      Helper.setInNavigateBackMode(true);
      fragmentSwitcher.closeAllFragments();
   }

   private static void closeUpdateFailedPopUp(DialogInterface dialog, int which) {
      dialog.dismiss();
   }


   private void onProvinceSelected(String[] provinces, DialogInterface dialog, int which) {
      // which is the index into the same array the dialog showed. After a choice, focus moves on
      // to the country field.
      editTextProvince.setText(provinces[which]);
      dialog.dismiss();
      autoCompleteTxtCountry.requestFocus(); //requests focus on country
   }

   private void onAddressProofResult(View view, ImageResult result) {
      // A picker error only shows a toast. The thumbnail and the registered path stay as they
      // were.
      if (result.error == null) {
         ImageView thumbnailView = (ImageView) view.findViewWithTag("thumbnail_holder");
         if (thumbnailView == null) {
            AppLogger.debug(TAG, "*** thumbnail view is null ***");
         } else {
            imageUrlAddress = result.bitmap;
            Objects.toString(view.getTag(R.id.uploader_id));
            // The thumbnail's uploader_id tag holds the previous path, which is null on the first
            // pick. That old path is passed to addPath with the new one, and the tag then stores
            // the new path for the next pick.
            DocumentUploadManager.getInstance().addPath((String) view.getTag(R.id.uploader_id), result.path, "ADDRESS");
            view.setTag(R.id.uploader_id, result.path);
            textViewAddResidenceProofMessage.setVisibility(View.GONE);
            showThumbnail(thumbnailView, result.bitmap);
         }
      } else {
         Toast.makeText(getActivity(), result.error.getMessage(), Toast.LENGTH_LONG).show();
      }
   }

   private void onAddressProofClickInternal(View view) {
      ImagePickerSetup setup = new ImagePickerSetup();
      // The user may take a photo or choose one from the gallery. The setup travels to the dialog
      // as a Serializable argument under "SETUP_TAG".
      setup.sources = new ImageSource[]{ImageSource.CAMERA, ImageSource.GALLERY};
      setup.titleRes = R.mipmap.ic_image_picker_title;
      setup.messageRes = R.mipmap.ic_image_picker_message;
      setup.multiple = true;

      ImagePickerDialog picker = new ImagePickerDialog();
      Bundle arguments = new Bundle();
      arguments.putSerializable("SETUP_TAG", setup);
      picker.setArguments(arguments);
      picker.listener = result -> onAddressProofResult(view, result);
      picker.show(getChildFragmentManager());
   }

   private void onIdProofResult(View view, ImageResult result) {
      if (result.error == null) {
         ImageView thumbnailView = (ImageView) view.findViewWithTag("thumbnail_holder");
         if (thumbnailView == null) {
            AppLogger.debug(TAG, "*** thumbnail view is null ***");
         } else {
            // The type sent with the upload follows the checked radio: "2" for passport, "1" for
            // South African ID, or "N/A" when neither is checked.
            String documentidentificationType = "N/A";
            if (rbPassport.isChecked()) {
               documentidentificationType = "2";
            } else if (rbSouthAfrican.isChecked()) {
               documentidentificationType = "1";
            }
            imageUrlId = result.bitmap;
            Objects.toString(view.getTag(R.id.uploader_id));
            // As with the address proof, the previous path from the tag is passed together with
            // the new one, and the tag then holds the new path.
            DocumentUploadManager.getInstance().addPath((String) view.getTag(R.id.uploader_id), result.path, documentidentificationType);
            view.setTag(R.id.uploader_id, result.path);
            textViewAddIdentificationMessage.setVisibility(View.GONE);
            showThumbnail(thumbnailView, result.bitmap);
         }
      } else {
         Toast.makeText(getActivity(), result.error.getMessage(), Toast.LENGTH_LONG).show();
      }
   }

   private void onIdProofClickInternal(View view) {
      // Same picker setup as the address proof. Only the result handler differs.
      ImagePickerSetup setup = new ImagePickerSetup();
      setup.sources = new ImageSource[]{ImageSource.CAMERA, ImageSource.GALLERY};
      setup.titleRes = R.mipmap.ic_image_picker_title;
      setup.messageRes = R.mipmap.ic_image_picker_message;
      setup.multiple = true;

      ImagePickerDialog picker = new ImagePickerDialog();
      Bundle arguments = new Bundle();
      arguments.putSerializable("SETUP_TAG", setup);
      picker.setArguments(arguments);
      picker.listener = result -> onIdProofResult(view, result);
      picker.show(getChildFragmentManager());
   }

   private void onIdTypeChanged(RadioGroup group, int checkedId) {
      // Choosing a type disables the name and country inputs. South African ID also disables its
      // ID number input. The presenter removes the other type's fields before loading this type's
      // fields.
      if (rbPassport.isChecked()) {

         textViewProofIdentificationTitle.setText(getResources().getString(R.string.proof_of_identification) + " (" + getResources().getString(R.string.passport_message) + ")");

         editTextFirstName.setEnabled(false);
         editTextLastName.setEnabled(false);
         autoCompleteTxtCountry.setEnabled(false);
         documentType = DOCUMENT_TYPE_PASSPORT;
         profilePresenter.removeAdditionalRSAField();
         profilePresenter.loadAdditionalPassportFields();

      } else if (rbSouthAfrican.isChecked()) {

         textViewProofIdentificationTitle.setText(getResources().getString(R.string.proof_of_identification) + " (South Africa ID)");

         editTextLastName.setEnabled(false);
         editTextFirstName.setEnabled(false);
         autoCompleteTxtCountry.setEnabled(false);
         editTextIdNumber.setEnabled(false);
         documentType = DOCUMENT_TYPE_RSA;
         profilePresenter.removeAdditionalPassportFields();
         profilePresenter.loadAdditionalRSAField();

      }
   }

   private void onAddressThumbnailClick(View thumbnail) {
      // Only an image picked in this fragment instance can be previewed.
      if (imageUrlAddress != null) {
         previewUploadedDocument(imageUrlAddress);
      } else {
         Toast.makeText(getContext(), "You should upload document in order to preview", Toast.LENGTH_SHORT).show();
      }
   }

   private void previewUploadedDocument(Bitmap photo) {
      // Opens a transparent dialog showing the full bitmap, with an OK button that closes it.
      final Dialog view = new Dialog(getContext());
      view.setContentView(R.layout.dialog_preview);
      Button submit = (Button) view.findViewById(R.id.preview_dialog_btn_ok);
      ImageView preview_image = (ImageView) view.findViewById(R.id.preview_image);
      submit.setOnClickListener(v -> view.dismiss());
      view.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
      view.show();
      preview_image.setImageBitmap(photo);
   }

   private void onSubmitClick(View view) {
      // The error panel is hidden before the presenter handles the update, so only errors from
      // this attempt are shown.
      layoutError.setVisibility(View.GONE);
      profilePresenter.requestUpdateProfile();
   }

   private void reloadProfile(View view) {
      // A fresh presenter is created for each retry, and the old one is dropped.
      profilePresenter = new ProfilePresenter(this);
      profilePresenter.loadProfileDetails();
   }

   private void onUpdateConfirmed(DialogInterface dialog, int which) {
      // The update is requested before the dialog closes.
      profilePresenter.requestUpdateProfile();
      dialog.dismiss();
   }

   private void onIdThumbnailClick(View thumbnail) {
      if (imageUrlId != null) {
         previewUploadedDocument(imageUrlId);
      } else {
         Toast.makeText(getContext(), "You should upload document in order to preview", Toast.LENGTH_SHORT).show();
      }
   }

   private void onDatePicked(Dialog dialog, View view) {
      // mDate was set when the dialog opened and by each onDateChanged, so it always holds the
      // date last shown.
      editTextPassportExpiry.setText(mDate);
      dialog.dismiss();
   }

   @Override
   public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      // Builds "dd MMM yyyy" from the picker. For example, day 5 and month index 2 give "05 Mar …"
      // in an English locale.
      Calendar calendar = Calendar.getInstance();
      String newDay = String.valueOf(view.getDayOfMonth());
      newDay = newDay.length() == 1 ? "0" + newDay : newDay;
      String newYear = String.valueOf(view.getYear());
      // The day is set to 1 before the month so a day such as 31 cannot roll a short month forward
      // into the next one.
      calendar.set(Calendar.DAY_OF_MONTH, 1);
      calendar.set(Calendar.MONTH, view.getMonth());
      // The month name depends on the device locale, so the three-letter prefix is locale-specific
      // too. The parsers use the default locale as well.
      String newMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());

      mDate = newDay + " " + newMonth.substring(0, 3) + " " + newYear;
   }

   private void showProvinceSelectionDialog() {

      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      builder.setTitle("Please select province");
      // Nine fixed provinces, with the first one preselected in the dialog.
      String[] items = {
            "Eastern Cape",
            "Free State",
            "Gauteng",
            "Kwazulu Natal",
            "Limpopo",
            "Mpumalanga",
            "North West",
            "Northern Cape",
            "Western Cape"
      };
      builder.setSingleChoiceItems(items, 0, (dialog, which) -> onProvinceSelected(items, dialog, which));

      AlertDialog dialog = builder.create();
      dialog.show();
   }


   /**
    * Opens a date picker limited to dates at least three months after today. With an empty field
    * it starts on that minimum; otherwise it starts on the date in the field.
    */
   private void showDatePickerDialog() throws ParseException {
      final Dialog dialog = new Dialog(getActivity());

      dialog.setContentView(R.layout.dialog_calendar_view);
      DatePicker datePicker = dialog.findViewById(R.id.dlgcalbtnDatePicker);

      Button btnSelect = dialog.findViewById(R.id.calendar_order_btn_select);


      Calendar calendar = Calendar.getInstance();
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int month = calendar.get(Calendar.MONTH);
      int year = calendar.get(Calendar.YEAR);


      // the passport must stay valid for at least three more months
      Date currentDate = new Date();
      // The minimum is today plus three calendar months. Calendar.add clamps the day, so the 31st
      // plus three months can land on the 30th.
      Calendar minimumDate = Calendar.getInstance();
      minimumDate.setTime(currentDate);
      minimumDate.add(Calendar.MONTH, 3);
      datePicker.setMinDate(minimumDate.getTime().getTime());

      if (TextUtils.isEmpty(editTextPassportExpiry.getText().toString())) {
         calendar.add(Calendar.MONTH, 3);
         int months = calendar.get(Calendar.MONTH);
         day = calendar.get(Calendar.DAY_OF_MONTH);
         year = calendar.get(Calendar.YEAR);

         String newMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());

         // The day is padded to two digits. For example, 7 becomes "07" and 17 stays "17".
         mDate = (day < 10 ? "0" + day : String.valueOf(day)) + " " + newMonth.substring(0, 3) + " " + year;

         datePicker.init(year, months, day, ProfileFragment.this);
      } else {

         mDate = editTextPassportExpiry.getText().toString();
         Date convertedDate = null;
         // The field text must be in "dd MMM yyyy" form, which onDatePicked and
         // formatExpiryDateForDisplay both produce.
         convertedDate = Helper.getDateFromString("dd MMM yyyy", editTextPassportExpiry.getText().toString());

         Calendar cal = Calendar.getInstance();
         cal.setTime(convertedDate);

         datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
               cal.get(Calendar.DAY_OF_MONTH), ProfileFragment.this);

      }


      btnSelect.setOnClickListener(view -> onDatePicked(dialog, view));
      dialog.show();

   }

   private void onProvinceClick(View view) {
      showProvinceSelectionDialog();
   }


   /**
    * Turns the backend's "yyyy-MM-dd" into "dd MMM yyyy". For example, month 07 and day 09 become
    * "09 Jul" in an English locale. Null or unparseable input is returned unchanged.
    */
   private String formatExpiryDateForDisplay(String expiryDate) {

      String formattedexpirydate = expiryDate;
      try {
         SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
         Date d = null;
         try {
            d = parser.parse(expiryDate);//catch exception
         } catch (ParseException e) {
            e.printStackTrace();
         }

         SimpleDateFormat formatter = new SimpleDateFormat();
         formatter.applyPattern("dd MMM yyyy");
         if (d != null) {
            formattedexpirydate = formatter.format(d.getTime());
         }
      } catch (Exception ex) {
         ExceptionLogger.log(ex, new StringBuilder("could not format expiry date before display "), TAG);
      }
      return formattedexpirydate;
   }


   /**
    * Reverses the display format back to "yyyy-MM-dd". Any parse failure, including an empty
    * field, returns the input unchanged, so an empty expiry stays empty.
    */
   private String formatExpiryDateForSubmit(String expirtdateFromUI) {
      String formatted = expirtdateFromUI;

      try {
         SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
         Date inputdate = sdf.parse(expirtdateFromUI);
         SimpleDateFormat formatter = new SimpleDateFormat();
         formatter.applyPattern("yyyy-MM-dd");
         formatted = formatter.format(inputdate.getTime());
      } catch (Exception ex) {
         ex.getMessage();
      }
      return formatted;
   }

   private void scrollToErrors() {
      ((NestedScrollView) rootView).fullScroll(View.FOCUS_UP);
   }


   private void informUserProfileUpdateFailed(String message) {

      // Shows the backend's failure text in a single-button dialog.
      new AlertDialog.Builder(getContext())
            .setTitle(getResources().getString(R.string.general_update))
            .setMessage(message)
            .setPositiveButton(getResources().getString(R.string.got_it), (dialog, which) -> closeUpdateFailedPopUp(dialog, which))
            .create().show();
   }

   private void informUserProfileHasBeenUpdated() {
      // A detached fragment has no context, so the dialog is skipped.
      if (getContext() != null) {
         new AlertDialog.Builder(getContext())
               .setTitle(getResources().getString(R.string.general_update))
               .setMessage(getResources().getString(R.string.profile_updated_successfully))
               .setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> onProfileUpdatedConfirmed(dialog, which))
               .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> closeProfileUpdatedPopUp(dialog, which))
               .create().show();
      }
   }

   private void showThumbnail(ImageView thumbnailView, Bitmap bitmap) {
      thumbnailView.setBackgroundResource(android.R.color.transparent);
      // The bitmap is cropped to the view's current size, so the thumbnail fills its frame.
      thumbnailView.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, thumbnailView.getWidth(), thumbnailView.getHeight()));
   }

   /**
    * Clears the error panel, then checks every mapped input that has a FieldValidation record. It
    * returns false if any checked input fails, except the ID input of the type not selected, which
    * is skipped with continue.
    */
   @Override
   public boolean isAllFieldsValid() {
      boolean result = true;

      //all errors reset
      FieldValidation validation;
      EditText editText;
      String key;

      textViewErrorLog.setText("");
      layoutError.setVisibility(View.GONE);
      for (String s : editTextFieldMapping.keySet()) {
         key = s;
         editText = editTextFieldMapping.get(key);
         validation = (FieldValidation) editText.getTag(R.id.profile_field_validation);

         if (validation == null) {
            // Inputs without a record are not counted against the result.
            if (editText.getId() == editTextPassportExpiry.getId()) {
               String expiryDate = formatExpiryDateForSubmit(editText.getText().toString());
               boolean isvalid = FieldValidation.validate(expiryDate, validation);
            } else {
               AppLogger.debug(TAG, "*** Field validation was null for key " + key + " ***");
            }
         } else {
            boolean isValid;
            if (editText.getId() == editTextPassportExpiry.getId()) {
               String expiryDate = formatExpiryDateForSubmit(editText.getText().toString());
               isValid = FieldValidation.validate(expiryDate, validation);
            } else if (editText.getId() == editTextPassportNumber.getId()) {

               //profile passport validation
               validation.setMessage("Passport is not valid");
               isValid = Validation.validateProfilePassportNumber(editText.getText().toString());
            } else {
               isValid = FieldValidation.validate(editText.getText().toString(), validation);
            }

            if (isValid) {
               ((TextInputLayout) editText.getTag(R.id.validator)).setError(null);

            } else {

               AppLogger.debug(TAG, "*** Validation failed for key " + key + " *** " + editText.getText().toString());

               // The continue also skips showProfileValidationErrors for that input, so the unused
               // ID type never reaches the error log.
               if (editText.getId() == editTextPassportNumber.getId() && rbSouthAfrican.isChecked()) {
                  //skip passport required/optional errors
                  continue;
               } else if (editText.getId() == editTextIdNumber.getId() && rbPassport.isChecked()) {
                  //skip south african ID required/optional errors
                  continue;
               } else {

                  ((TextInputLayout) editText.getTag(R.id.validator)).setError(validation.getMessage());
                  result = false;
               }
            }

            // Runs for valid inputs too, since the log also reports required inputs that are empty
            // in both the text and the backend value.
            showProfileValidationErrors(editText, validation);

         }
      }
      if (result) {
         textViewErrorLog.setText("");
         layoutError.setVisibility(View.GONE);

      }

      return result;
   }

   /**
    * Appends one line per failing input to the error log and reveals the panel. Records without a
    * regex are ignored, as are the unselected ID type and the passport expiry.
    */
   private void showProfileValidationErrors(EditText editText,  FieldValidation validation) {

      if (TextUtils.isEmpty(validation.getRegex())) {
         return;
      }

      //do not display errors for South African ID/Passport fields based on navigation display condition
      if (rbPassport.isChecked() && (editText.getId() == editTextIdNumber.getId())) {
         //do not display South African ID errors
      } else if (rbSouthAfrican.isChecked() && editText.getId() == editTextPassportNumber.getId()) {
         //do not display Passport errors
      } else if (editTextPassportExpiry.getId() == editText.getId()) {
         //do not display passport expiry date
      } else {
         if (validation.getIsRequired()) {

            // For a required input, an empty field with no stored value is reported at once.
            // Otherwise the typed text is validated.
            if (TextUtils.isEmpty(editText.getText().toString())
                  && TextUtils.isEmpty(validation.getValue())) {

               if (layoutError.getVisibility() != View.VISIBLE) {
                  layoutError.setVisibility(View.VISIBLE);
               }

               TextView errorsTextView = textViewErrorLog;

               String title = validation.getTitle();
               String errorMessage = validation.getMessage();
               String newlineMessagePrefix = "\n- ";
               // The first entry has no leading newline. For example, two failures give "- A" and
               // then "\n- B".
               if (TextUtils.isEmpty(errorsTextView.getText().toString())) {
                  newlineMessagePrefix = "- ";
               }

               errorsTextView.setText(errorsTextView.getText().toString() + newlineMessagePrefix + errorMessage);

            } else {
               if (!FieldValidation.validate(editText.getText().toString(), validation)) {
                  if (layoutError.getVisibility() != View.VISIBLE) {
                     layoutError.setVisibility(View.VISIBLE);
                  }

                  TextView errorsTextView = textViewErrorLog;
                  String title = validation.getTitle();
                  String errorMessage = validation.getMessage();
                  String newlineMessagePrefix = "\n- ";
                  if (TextUtils.isEmpty(errorsTextView.getText().toString())) {
                     newlineMessagePrefix = "- ";
                  }

                  errorsTextView.setText(errorsTextView.getText().toString() + newlineMessagePrefix + errorMessage);
               }
            }
         } else {
            // An optional input is checked only when either its text or its stored value is empty.
            // An input with both filled is never reported here.
            if (TextUtils.isEmpty(editText.getText().toString())
                  || TextUtils.isEmpty(validation.getValue())) {
               if (!FieldValidation.validate(editText.getText().toString(), validation)) {
                  if (layoutError.getVisibility() != View.VISIBLE) {
                     layoutError.setVisibility(View.VISIBLE);
                  }

                  TextView errorsTextView = textViewErrorLog;
                  String title = validation.getTitle();
                  String errorMessage = validation.getMessage();
                  String newlineMessagePrefix = "\n- ";
                  if (TextUtils.isEmpty(errorsTextView.getText().toString())) {
                     newlineMessagePrefix = "- ";
                  }

                  errorsTextView.setText(errorsTextView.getText().toString() + newlineMessagePrefix + errorMessage);
               }
            }
         }
      }
   }

   /**
    * Attaches a record to an input, shows its value, and checks it immediately. Live checks follow
    * on focus loss and while typing. A null input means the title has no mapping, so the record is
    * dropped.
    */
   private void initialiseFieldValidation(String key, EditText editText, FieldValidation validation) {
      if (editText == null) {
         AppLogger.debug(TAG, "*** view for " + key + " does not exist ***");
         return;
      }
      editText.setTag(R.id.profile_field_validation, validation);

      // The backend value replaces whatever the user had typed.
      editText.setText(validation.getValue());

      if (FieldValidation.validate(editText.getText().toString(), validation)) {
         ((TextInputLayout) editText.getTag(R.id.validator)).setError(null);
      } else {
         AppLogger.debug(TAG, key + " failed validation");
         ((TextInputLayout) editText.getTag(R.id.validator)).setError(validation.getMessage());
      }

      // The focus listener replaces any earlier one. The TextWatcher below is added on every call,
      // so after a reload earlier watchers keep running alongside the new one.
      editText.setOnFocusChangeListener((v, hasFocus) -> onFieldFocusChanged(editText, validation, v, hasFocus));

      editText.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing only clears an error, and only once the text is longer than one character.
            // New errors appear on focus loss or on submit.
            if (s != null && s.length() > 1) {
               if (FieldValidation.validate(editText.getText().toString(), validation)) {
                  ((TextInputLayout) editText.getTag(R.id.validator)).setError(null);
               }
            }
         }

         @Override
         public void afterTextChanged(Editable s) {

         }
      });
   }


}
