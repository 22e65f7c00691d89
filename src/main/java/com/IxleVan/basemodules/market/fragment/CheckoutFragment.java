/*
 * Collects a shipping address on the checkout screen, saves it to Prefs and asks a
 * ShippingPresenter to create a customer before switching to tab 1. After the view is built, an
 * AsyncUITask runs loadInBackground to parse the bundled city and suburb CSV resources into
 * city_list and suburb_list, and updateUI saves them through DBFlow transactions. The autocomplete
 * fields are filled from the stored models while the view is being built, which is before that
 * load runs. When no street name is stored, onResume checks Play services and location permission
 * and registers a receiver that fills address fields from a "fetch_location_data" broadcast. An
 * MD5 hash of the entered fields decides whether a new customer request is sent or the stored
 * customer is reused.
 */
package com.IxleVan.basemodules.market.fragment;

import app.callbacks.ExceptionLogger;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.Interface.IShippingView;
import com.IxleVan.basemodules.market.core.CheckoutListener;
import com.IxleVan.basemodules.market.Cache.CacheProductIntent;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.model.AllCityModel;
import com.IxleVan.basemodules.market.model.AllSuburbModel;
import com.IxleVan.basemodules.profile.helper.CSVFile;
import com.IxleVan.basemodules.profile.model.City;
import com.IxleVan.basemodules.profile.model.Suburb;
import com.IxleVan.basemodules.market.presenter.ShippingPresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerRequest;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponseUpdated;
import com.IxleVan.basemodules.market.qmart.client.modelV2.PaymentSettingsDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShippingDetail;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import logging.AppLogger;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the checkout view (ITabUpdatable), as the presenter's callback target (IShippingView)
 * and as the background job for AsyncUITask (IUIExpensiveTask).
 */
public class CheckoutFragment extends BaseFragment implements ITabUpdatable, IShippingView, AsyncUITask.IUIExpensiveTask{

    private static final String TAG = CheckoutFragment.class.getName();
    private static final int MY_LOCATION_REQUEST = 1;
    /**
     * Request code passed to AsyncUITask. The background methods here ignore it, because this
     * fragment starts only one kind of job.
     */
    private static final int LOAD_IN_BACKGROUND = 100;
    /**
     * Request code for the Play services error dialog that checkPlayServices shows.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 912021;
    /**
     * Action name used both to build the IntentFilter and to match incoming intents in mReceiver.
     */
    public static final String mBroadcastAction = "fetch_location_data";


    /**
     * The city and suburb fields offer suggestions only after 3 characters are typed, because of
     * setThreshold(3) in the autocomplete setup.
     */
    private AutoCompleteTextView city, suburb;
    private LinearLayout linearLayoutCheckout;
    private EditText editTextFirstName, editTextLastName, editTextCompany, editTextProvince, editTextPostalCode,
            editTextMobNum, editTextAddInfo, editTextStreetName;
    private Prefs pref;
    /**
     * Filled by loadInBackground and read by updateUI. Each load appends to the existing contents
     * and never clears them.
     */
    private List<AllCityModel> city_list = new ArrayList<>();
    private List<AllSuburbModel> suburb_list = new ArrayList<>();
    private ShippingPresenter presenter;
    private CheckoutListener listener;
    /**
     * Makes the location setup in onResume run once per start. onStop resets it, so the setup runs
     * again after the fragment has been stopped.
     */
    private boolean mIsServiceStarted = false;
    /**
     * Set by populateDataForExistingUser when a street name is stored. onResume then skips the
     * location lookup so the stored address is not overwritten.
     */
    private boolean addressInfoExists = false;
    private IxleVanProgressDialog dialog;
    private IntentFilter mIntentFilter;

    /**
     * Registered in onResume, or in onRequestPermissionsResult once permission is granted, and
     * unregistered in onPause.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals(mBroadcastAction)) {
                // The address values arrive in a Bundle extra named "Data" under the keys "city",
                // "suburb", "postal code", "province" and "street name". A missing key leaves its
                // field empty, because getString returns null.
                final Bundle b = intent.getBundleExtra("Data");
                city.setText(b.getString("city"));
                suburb.setText(b.getString("suburb"));
                editTextPostalCode.setText(b.getString("postal code"));
                editTextProvince.setText(b.getString("province"));
                editTextStreetName.setText(b.getString("street name"));
            }
        }
    };

    /**
     * Returns true only when availability is ConnectionResult.SUCCESS. For any other result it
     * returns false and shows the Play services dialog only if the error is user resolvable.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int result = apiAvailability.isGooglePlayServicesAvailable(getActivity());
        if (result != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(result)) {
                apiAvailability.getErrorDialog(getActivity(), result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            AppLogger.log(TAG, "Google play services unavailable");
            return false;
        }
        AppLogger.log(TAG, "Google play services available");
        return true;
    }

    /**
     * Sets the switcher and listener straight on the new instance. The listener must be non-null
     * before the checkout button or a presenter callback fires, because both call it.
     */
    public static CheckoutFragment getInstance(FragmentSwitcher fragmentSwitcher, CheckoutListener listener) {
        CheckoutFragment fragment = new CheckoutFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.listener = listener;
        return fragment;
    }

    private boolean validateCheckout() {
        if (editTextFirstName.getText().toString() != null && !editTextFirstName.getText().toString().equalsIgnoreCase("")) {
            if (editTextLastName.getText().toString() != null && !editTextLastName.getText().toString().equalsIgnoreCase("")) {
                if (editTextCompany.getText().toString().isEmpty()) {
                    editTextCompany.setError("Please insert dealer code");
                    editTextCompany.requestFocus();
                    return false;
                }
                if (editTextStreetName.getText().toString() != null && !editTextStreetName.getText().toString().equalsIgnoreCase("")) {
                    if (city.getText().toString() != null && !city.getText().toString().equalsIgnoreCase("")) {
                        if (editTextProvince.getText().toString() != null && !editTextProvince.getText().toString().equalsIgnoreCase("")) {
                            if (editTextPostalCode.getText().toString() != null && !editTextPostalCode.getText().toString().equalsIgnoreCase("")) {
                                if (editTextMobNum.getText().toString() != null && !editTextMobNum.getText().toString().equalsIgnoreCase("")) {

                                    listener.setUserInfoValid(true);
                                    return true;
                                } else {
                                    editTextMobNum.setError("Please insert mobile number");
                                    editTextMobNum.requestFocus();
                                    return false;
                                }
                            } else {
                                editTextPostalCode.setError("Please insert postal code");
                                editTextPostalCode.requestFocus();
                                return false;
                            }
                        } else {
                            editTextProvince.setError("Please insert province name");
                            editTextProvince.requestFocus();
                            return false;
                        }
                    } else {
                        city.setError("Please insert city");
                        city.requestFocus();
                        return false;
                    }
                } else {
                    editTextStreetName.setError("Please insert street name");
                    editTextStreetName.requestFocus();
                    return false;
                }
            } else {
                editTextLastName.setError("Please insert last name");
                editTextLastName.requestFocus();
                return false;
            }
        } else {
            editTextFirstName.setError("Please insert first name");
            editTextFirstName.requestFocus();
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In navigate-back mode no view is created. The fragment count is still decremented, just
        // as on the normal path below.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }
        Helper.decrementFragmentCount();



        // A detached fragment returns no view, so the setup below, which needs the activity for
        // Prefs and the adapters, never runs.
        if (getActivity() == null) return null;
        UIHelper.setScreenName(getActivity(), R.string.screen_name_country_list);
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        CacheProductIntent.getInstance().setSelectedScreen("SCREEN_CHECKOUT_ADDRESS");
        pref = new Prefs(getActivity());

        // Built here so it exists before onResume and onRequestPermissionsResult pass it to
        // registerReceiver.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(mBroadcastAction);

        dialog = new IxleVanProgressDialog();

        editTextFirstName = view.findViewById(R.id.editTextfirstName);
        editTextLastName = view.findViewById(R.id.editTextlastName);
        editTextCompany = view.findViewById(R.id.edCompany);
        editTextStreetName = view.findViewById(R.id.editTextStreetName);
        suburb = view.findViewById(R.id.autoCompleteSuburb);
        city = view.findViewById(R.id.autoCompleteCity);
        editTextProvince = view.findViewById(R.id.editTextProvince);
        editTextPostalCode = view.findViewById(R.id.editTextPostalCode);
        editTextMobNum = view.findViewById(R.id.editTextMobNum);
        editTextAddInfo = view.findViewById(R.id.editTextAddInfo);
        linearLayoutCheckout = view.findViewById(R.id.buttonCheckout);

        // Province is not typed. Focusing the field opens the fixed-choice dialog from showDialog.
        editTextProvince.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showDialog();
            }
        });

        // Saves all fields to Prefs, hashes the saved values, then either reuses the existing
        // customer or calls createCustomer when the hash is new or different.
        linearLayoutCheckout.setOnClickListener(v -> {

            if (UIHelper.softKeyboardChecks(getActivity(), getView())) {
                hideKeyboard(v);
            }

            // The fields are written to Prefs first so the hash below is built from the values as
            // Prefs stores and returns them.
            pref.setFirstName(editTextFirstName.getText().toString());
            pref.setLastName(editTextLastName.getText().toString());
            pref.setCompany(editTextCompany.getText().toString());
            pref.setStreetName(editTextStreetName.getText().toString());
            pref.setSuburb(suburb.getText().toString());
            pref.setCity(city.getText().toString());
            pref.setProvince(editTextProvince.getText().toString());
            pref.setPostalCode(editTextPostalCode.getText().toString());
            pref.setMobileNumber(editTextMobNum.getText().toString());
            pref.setAddInfo(editTextAddInfo.getText().toString());
            listener.setUserInfoValid(true);
            // Fields are joined in this fixed order with no separator. Changing the order or the
            // set of fields changes every stored user's hash, which sends a new createCustomer
            // request on their next click.
            String hashableData = pref.getFirstName() + pref.getLastName() + pref.getCompany()
                    + pref.getStreetName() + pref.getSuburb() + pref.getCity() + pref.getProvince()
                    + pref.getPostalCode() + pref.getMobileNumber() + pref.getAddInfo();
            String customerInfoHash = createCustomerHash(hashableData);

            // The customer is only created again when the entered details differ from the stored hash
            if(!TextUtils.isEmpty(pref.getCustomerInfoHash())){
                // The hash is lower-case hex, so a case-insensitive match acts like an exact match
                // against a hash this method stored.
                if(pref.getCustomerInfoHash().equalsIgnoreCase(customerInfoHash)){
                    pref.setBoolean("IsUserValid", true);
                    // A mobile number shorter than 9 characters stops here with a toast and does
                    // not move on, even though the address is unchanged.
                    if (editTextMobNum.getText().length() < 9){
                        Toast.makeText(getContext(), "Check if you have typed your phone number properly", Toast.LENGTH_SHORT).show();
                        return;
                    }else
                    if (listener.getUserInfoValid()) {
                        // Tab 1 follows this address tab. The same move happens after a customer
                        // is created in handleCustomerCreated.
                        listener.moveToTab(1);
                        
                    }else
                        Toast.makeText(getActivity(), "User information is not valid.  Please verify and try again", Toast.LENGTH_LONG).show();
                }else{
                    // The new hash is stored before the request is sent. showErrorMessage clears
                    // it to "" on failure, so the next click tries creation again.
                    pref.setCustomerInfoHash(customerInfoHash);
                    createCustomer();
                }
            }else{
                // No hash is stored yet, for example on first use or after a failed creation, so a
                // customer is always requested.
                pref.setCustomerInfoHash(customerInfoHash);
                createCustomer();
            }
           

        });

        // Must run before onResume, which reads the addressInfoExists flag set here.
        populateDataForExistingUser();
        autocompleteForCity();
        autocompleteForSuburbs();

        return view;
    }

    /**
     * Builds the city suggestions from the stored AllCityModel rows, with double quotes removed
     * from each name. Nothing is attached when there are no rows.
     */
    public void autocompleteForCity() {
        if (!AllCityModel.retrieveCities().isEmpty()) {
            List<AllCityModel> cityList = AllCityModel.retrieveCities();
            List<String> CityNames = new ArrayList<>();
            for (int i = 0; i < cityList.size(); i++) {
                String s = cityList.get(i).getCity_name().replace("\"", "");
                CityNames.add(s);
            }
            ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, CityNames);
            // Picking a suggested city only tries to move focus to province. It does not open the
            // province dialog directly.
            city.setOnItemClickListener((parent, view, position, id) -> {
                if (editTextProvince.getText() == null) {
                    editTextProvince.requestFocus();
                }
            });
            city.setThreshold(3);
            city.setAdapter(cityAdapter);
        }
    }


    /**
     * Same as autocompleteForCity, but for suburbs. Picking a suggestion moves focus to the city
     * field, in address order.
     */
    public void autocompleteForSuburbs() {
        if (!AllSuburbModel.retrieveSuburbs().isEmpty()) {
            List<AllSuburbModel> suburbList = AllSuburbModel.retrieveSuburbs();
            List<String> suburbNames = new ArrayList<>();
            for (int i = 0; i < suburbList.size(); i++) {
                String s = suburbList.get(i).getSuburb_name().replace("\"", "");
                suburbNames.add(s);
            }
            ArrayAdapter<String> suburbAdapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, suburbNames);
            suburb.setOnItemClickListener((parent, view, position, id) -> city.requestFocus());
            suburb.setThreshold(3);
            suburb.setAdapter(suburbAdapter);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Closes the progress dialog opened by showLoadingUI in onViewCreated.
        dismissLoadingUI();
        if (getActivity() != null && !mIsServiceStarted) {
            mIsServiceStarted = true;
            // The lookup is tried only when no street name was loaded from Prefs and Play services
            // is available.
            if (!addressInfoExists && checkPlayServices()) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The receiver is registered later, in onRequestPermissionsResult, if the user
                    // grants the permission.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_LOCATION_REQUEST);
                } else {
                    getActivity().registerReceiver(mReceiver, mIntentFilter);
                }
            }
        }
    }


    /**
     * Hides the soft keyboard for the window that holds the given view. A missing
     * InputMethodManager is skipped.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When isAlreadyLoaded is false, shows progress and hands this fragment to AsyncUITask as
        // its IUIExpensiveTask with request code LOAD_IN_BACKGROUND.
        if (!isAlreadyLoaded) {
            showLoadingUI();

            AsyncUITask asyncUITask = new AsyncUITask(this, LOAD_IN_BACKGROUND);
            asyncUITask.execute(new Void[0]);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, for example when an address was stored or permission was denied. The
        // exception is only logged, so pausing continues.
        try {
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("Exception "), "On Pause ");
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_LOCATION_REQUEST) {
            // Only one permission was requested, so only the first result is checked. A denial or
            // an empty result, as on a cancelled request, leaves the receiver unregistered.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (getActivity() != null) {
                    getActivity().registerReceiver(mReceiver, mIntentFilter);
                }
            }
        } else {
            // Other request codes go on to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Clears the flag so that the next onResume after a stop runs the Play services and
        // permission checks again.
        if (mIsServiceStarted) {
            mIsServiceStarted = false;
        }
    }

    /**
     * Marks the user valid and builds a CustomerRequest from the current field texts, not from
     * Prefs. A new presenter is made on each call with this fragment as its IShippingView, whose
     * handleCustomerCreated and showErrorMessage methods act on the outcome.
     */
    public void createCustomer() {

        pref.setBoolean("IsUserValid", true);

        CustomerRequest customerRequest = new CustomerRequest();
        customerRequest.setFirstName(editTextFirstName.getText().toString());
        customerRequest.setLastName(editTextLastName.getText().toString());
        customerRequest.setCompany(editTextCompany.getText().toString());
        customerRequest.setStreetName(editTextStreetName.getText().toString());
        customerRequest.setSuburb(suburb.getText().toString());
        customerRequest.setCity(city.getText().toString());
        customerRequest.setProvince(editTextProvince.getText().toString());
        customerRequest.setPostalCode(editTextPostalCode.getText().toString());
        customerRequest.setMobileNumber(editTextMobNum.getText().toString());
        customerRequest.setAdditionalInfo(editTextAddInfo.getText().toString());

        presenter = new ShippingPresenter(this);
        presenter.createCustomer(customerRequest);

    }

    /**
     * Hashes the default-charset bytes of the input with MD5 and returns them as lower-case hex,
     * or null if MD5 is unavailable. Each byte is masked with 0xff to get 0..255 and appended
     * without padding. For example byte -1 gives "ff", while byte 5 gives only "5", so the result
     * can be shorter than 32 characters.
     */
    public String createCustomerHash(String hashableData) {

        String customerInfoHash;
        MessageDigest md;

        try {

            md = MessageDigest.getInstance("MD5");
            md.update(hashableData.getBytes());
            byte[] bytes = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                sb.append(Integer.toHexString(bytes[i] & 0xff));
            }
            customerInfoHash = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            AppLogger.d("createCustomerHash", " NoSuchAlgorithmException " + e.getMessage());
            return null;
        }
        return customerInfoHash;

    }


    /**
     * Copies each non-null stored value into its field. Focus goes to the first name field when
     * one is stored.
     */
    public void populateDataForExistingUser() {
        if (pref.getFirstName() != null) {
            editTextFirstName.setText(pref.getFirstName());
            editTextFirstName.requestFocus();
        }
        if (pref.getLastName() != null) {
            editTextLastName.setText(pref.getLastName());
        }
        if (pref.getCompany() != null) {
            editTextCompany.setText(pref.getCompany());
        }
        if (pref.getStreetName() != null) {
            // addressInfoExists depends only on the street name. Other stored fields do not affect
            // the location lookup.
            addressInfoExists = true;
            editTextStreetName.setText(pref.getStreetName());
        }
        if (pref.getSuburb() != null) {
            suburb.setText(pref.getSuburb());
        }
        if (pref.getCity() != null) {
            city.setText(pref.getCity());
        }
        if (pref.getProvince() != null) {
            editTextProvince.setText(pref.getProvince());
        }
        if (pref.getPostalCode() != null) {
            editTextPostalCode.setText(pref.getPostalCode());
        }
        if (pref.getMobileNumber() != null) {
            editTextMobNum.setText(pref.getMobileNumber());
        }
        if (pref.getAddInfo() != null) {
            editTextAddInfo.setText(pref.getAddInfo());
        }
    }

    @Override
    public void loadInBackground(int requestCode) {

        // Parses both raw CSV resources and turns each City and Suburb into a model appended to
        // the lists. No database writes happen here; updateUI does them.
        InputStream inputStream = getResources().openRawResource(R.raw.cities);
        CSVFile csvFile = new CSVFile(inputStream);
        List<City> cities = csvFile.read("cities");

        InputStream inputStreamSuburb = getResources().openRawResource(R.raw.suburbs);
        CSVFile csvFileSuburb = new CSVFile(inputStreamSuburb);
        List<Suburb> suburbs = csvFileSuburb.read("suburbs");

        for (City cityObject : cities) {
            AllCityModel cityLocal = new AllCityModel();
            cityLocal.setCity_name(cityObject.getCity_name());
            cityLocal.setCityId(cityObject.getCity_id());
            city_list.add(cityLocal);
        }

        for (Suburb suburbObject : suburbs) {
            AllSuburbModel suburbLocal = new AllSuburbModel();
            suburbLocal.setSuburb_name(suburbObject.getSuburb_name());
            suburbLocal.setSuburb_id(suburbObject.getSuburb_id());
            suburb_list.add(suburbLocal);
        }

    }


    @Override
    public void updateUI(int requestCode) {
        if (getActivity() == null) {
            return;
        }
        // Posts the work to the main looper. It builds two DBFlow transactions, one saving every
        // suburb in suburb_list and one saving every city in city_list, and executes the suburb
        // transaction first.
        Handler handler = new Handler(getActivity().getMainLooper());
        handler.post(() -> {
            DatabaseDefinition database = FlowManager.c();
            //inserts all suburbs
            ProcessModelTransaction.Builder<AllSuburbModel> suburbBuilder = new ProcessModelTransaction.Builder<>(
                    new ProcessModelTransaction.ProcessModel<AllSuburbModel>() {
                        @Override
                        public void processModel(AllSuburbModel model, DatabaseWrapper wrapper) {
                            // Each model is saved through the transaction's own DatabaseWrapper,
                            // so all saves for one list share a single transaction.
                            model.save(wrapper);
                        }
                    });
            suburbBuilder.addAll(suburb_list);
            ProcessModelTransaction<AllSuburbModel> suburbTransaction = new ProcessModelTransaction<>(suburbBuilder);
            Transaction.Builder build = new Transaction.Builder(suburbTransaction, database);
            build.error = new Transaction.Error() {
                @Override
                public void onError(Transaction task, Throwable throwable) {
                }
            };

            build.success = new Transaction.Success() {
                @Override
                public void onSuccess(Transaction task) {
                    Objects.toString(task);
                }
            };
            new Transaction(build).execute();
            //End of all suburbs insertion

            // Insert all cities
            DatabaseDefinition databaseCity = FlowManager.c();
            ProcessModelTransaction.Builder<AllCityModel> cityBuilder = new ProcessModelTransaction.Builder<>(
                    new ProcessModelTransaction.ProcessModel<AllCityModel>() {
                        @Override
                        public void processModel(AllCityModel model, DatabaseWrapper wrapper) {
                            model.save(wrapper);
                        }
                    });
            cityBuilder.addAll(city_list);
            ProcessModelTransaction<AllCityModel> cityTransaction = new ProcessModelTransaction<>(cityBuilder);
            Transaction.Builder buildC = new Transaction.Builder(cityTransaction, databaseCity);
            buildC.error = new Transaction.Error() {
                @Override
                public void onError(Transaction task, Throwable throwable) {
                }
            };

            buildC.success = new Transaction.Success() {
                @Override
                public void onSuccess(Transaction task) {
                }
            };
            new Transaction(buildC).execute();
            // End of all cities insertion



        });

    }

    @Override
    public void preconfigure(int requestCode) {

    }

    @Override
    public void update() {

    }

    @Override
    public void showLoadingUI() {
        // Does nothing once the fragment has no context, because the progress dialog needs one to
        // show.
        if (getContext() == null) {
            return;
        }
        dialog.showProgress(getContext());
    }

    @Override
    public void dismissLoadingUI() {
        hideLoadingUI();
    }

    public void hideLoadingUI() {

        // dialog is created only in onCreateView, so it is null when that method returned early.
        if (dialog != null) {
            dialog.hideProgress();
        }
    }

    @Override
    public void paymentSettingReceived(PaymentSettingsDetails paymentSettingsDetails) {
        AppLogger.d(TAG, "*** paymentSettingReceived not yet implemented ***");
    }

    @Override
    public void invalidateAccessToken() {
        AppLogger.d(TAG, "*** invalidateAccessToken not yet implemented ***");
    }

    @Override
    public void handleCustomerCreated(List<CustomerResponseUpdated> customerResponseList) {

        int customerSize = customerResponseList.size();

        SQLite.select().from(CustomerResponseUpdated.class).queryList();
        // Copies the customer, address and shop ids from each response into a new
        // CustomerResponseUpdated and saves it on the writable database for that table.
        for (int i = 0; i < customerResponseList.size(); i++) {

            Integer customerId = customerResponseList.get(i).getCustomerId();
            Integer addressId = customerResponseList.get(i).getAddressId();
            Integer shopId = customerResponseList.get(i).getShopId();

            CustomerResponseUpdated customer = new CustomerResponseUpdated();
            customer.setCustomerId(customerResponseList.get(i).getCustomerId());
            customer.setAddressId(customerResponseList.get(i).getAddressId());
            customer.setShopId(customerResponseList.get(i).getShopId());

            customer.save(FlowManager.getWritableDatabaseForTable(CustomerResponseUpdated.class));

        }

        int size2 = CustomerResponseUpdated.retrieveCustomer().size();
        
        // The analytics event reads the first response's customer and address ids. An empty list
        // or a null id throws inside this try and is only logged, so the tab switch below still
        // happens.
        try {
            Tracker googleAnalyticsTracker = Helper.getTracker(getActivity().getApplication());
            googleAnalyticsTracker.send(new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.analytics_category_cart)).setAction("Proceed Click").setLabel(new Prefs(getActivity()).getQAgentId()).setCustomDimension(10, customerResponseList.get(0).getCustomerId().toString()).setCustomDimension(18, customerResponseList.get(0).getAddressId().toString()).build());
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("e: "), TAG);
        }

        listener.moveToTab(1);

    }




    @Override
    public void displayShippingDetails(List<ShippingDetail> shippingDetails) {
        // Not yet implemented.
        AppLogger.d(TAG, "*** displayShippingDetails not yet implemented ***");
    }

    @Override
    public void showEmptyShippingDetails() {
        // Not yet implemented.
        AppLogger.d(TAG, "*** showEmptyShippingDetails not yet implemented ***");
    }

    @Override
    public void showErrorMessage(String msg) {

        // When the mobile number is shorter than 9 characters, the server message is replaced with
        // a phone number message.
        if (editTextMobNum.getText().length() < 9) {
            msg = "Phone Number Invalid";
        }

        // Marks the user invalid and clears the stored hash, so the next checkout click sends
        // createCustomer again even if nothing was edited.
        listener.setUserInfoValid(false);
        pref.setCustomerInfoHash("");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Address Information")
                .setMessage(msg)
                .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();

    }

    @Override
    public void handleShippingError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        // Not yet implemented.
        AppLogger.d(TAG, "*** handleShippingError not yet implemented ***");
    }

    @Override
    public void handlePaymentSettingError(String message) {
        // Not yet implemented.
        AppLogger.d(TAG, "*** handlePaymentSettingError not yet implemented ***");
    }

    /**
     * Offers the nine fixed province names. Only tapping an item sets the province text, closes
     * the dialog and moves focus to postal code. The preselected first item is not applied unless
     * it is tapped.
     */
    public void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle("Please select province");

        final String[] selectProvince = {"Eastern Cape", "Free State", "Gauteng", "Kwazulu Natal", "Limpopo", "Mpumalanga", "North West", "Northern Cape", "Western Cape"};

        builder.setSingleChoiceItems(selectProvince, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editTextProvince.setText(selectProvince[which]);
                dialog.dismiss();
                editTextPostalCode.requestFocus();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public void broadcastValidAccessToken() {
        AppLogger.d(TAG, "*** broadcastValidAccessToken not yet implemented ***");
    }

}
