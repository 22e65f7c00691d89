/*
 * Fragment that collects a wallet registration form (names, identity document, country and
 * address), validates it and submits it. On view creation it starts asynchronous loads of the
 * country list and the city list, and their callbacks fill autocomplete adapters. Picking a
 * province reloads the cities, and picking a city loads its suburbs. The document ID drives the
 * form: an ID that passes the SA ID check locks the country to South Africa / ZAF and the document
 * type to the first entry, and editing the ID or the country clears the fields that depend on it.
 * Submission runs a registration task whose callbacks record an analytics event and then show
 * errors or hand off to OTP verification, which uses authenticationFlow without a null check, so
 * setAuthenticationFlow must be called before a registration can succeed.
 */
package com.IxleVan.basemodules.registration;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import listeners.CompletionListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.interfaces.OnLoadCountry;
import com.IxleVan.basemodules.AsyncCityName;
import com.IxleVan.basemodules.AsyncSuburbNameWithRespectToCity;
import com.IxleVan.basemodules.AsynctaskGetCountryList;
import com.IxleVan.basemodules.DialogDropDown;
import com.IxleVan.basemodules.OnLoadData;
import com.IxleVan.basemodules.OnRowSelected;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.login.Interface.AuthenticationFlow;
import com.IxleVan.basemodules.qvoucher.fragment.SwitchingInputFilter;
import com.IxleVan.basemodules.registration.AsyncTasks.AsyncTaskForRegisterWalletOnly;
import com.IxleVan.basemodules.registration.Interfaces.RegisterWallet;
import com.IxleVan.basemodules.registration.Interfaces.VerifyOTPDialog;
import com.IxleVan.basemodules.registration.Interfaces.onGettingAllDocuments;
import com.IxleVan.basemodules.registration.SetGet.DocumentType;
import com.IxleVan.basemodules.registration.SetGet.RegistrationForm;
import com.IxleVan.basemodules.rica.activity.FocusChangeRouter;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the listener for its own clicks and as the callback target for wallet registration, OTP
 * dialog, document list, country list and city list results, so all async results land back on the
 * instance fields below.
 */
public class RegistrationActivity extends Fragment implements View.OnClickListener, RegisterWallet, VerifyOTPDialog, onGettingAllDocuments, OnLoadCountry<String>, OnLoadData<String> {

    /**
     * Request code that onActivityResult matches to handle a scanned document ID delivered as the
     * "SCAN_RESULT" extra.
     */
    public final int BARCODE_DOC_ID = 1002;
    /**
     * Request code passed with the USSD call intent in makeRequestForOTP; any result carrying it
     * makes onActivityResult switch to RegistrationByUSSDActivity.
     */
    public final int VERIFYOTP_REQUEST_CODE = 101;
    /**
     * Fixed province list, copied into arrProvinces and shown by the province dropdown in onClick.
     */
    private static String[] provinces = {"Eastern Cape", "Free State", "Gauteng", "Kwazulu Natal", "Limpopo", "Mpumalanga", "Northern Cape", "North West", "Western Cape"};
    protected Prefs pref;
    /**
     * Country code that goes into the submitted form, kept apart from the text in edtCountryCode.
     * It is set to "ZAF" by the SA ID check and by a mapCountry lookup on country selection, and
     * reset to "" by clearEditFields and clearCountryCode.
     */
    private String countryCode;
    private View mainView;
    private ArrayList<String> arrProvinces = new ArrayList<String>(Arrays.asList(provinces));
    /**
     * Document types. initialize seeds index 0 as "RSA ID" with ID "1" and index 1 as "Passport
     * Asylum" with ID "2", and the handlers treat index 0 as the SA ID type. The document
     * callbacks replace the list only when the new list is non-empty.
     */
    private ArrayList<DocumentType> arrDocuments = new ArrayList<>();
    private DialogDropDown dialogDropdown;
    /**
     * Maps a country name to its code, filled by onSuccess. A name missing from the map makes
     * HashMap.get return null, and that null becomes countryCode.
     */
    private HashMap<String, String> mapCountry;
    private TextView txtHeaderLabel;
    private EditText edtFirstname;
    private EditText edtLastname;
    private EditText edtDocId;
    private AutoCompleteTextView edtCountry;
    private EditText edtCountryCode;
    private EditText edtStreetNumber, edtStreetName;
    private AutoCompleteTextView editCity;
    private AutoCompleteTextView editSuburb;
    private Button edtProvince;
    private EditText edtPostalCode;
    private EditText edtContactNumber;
    private Button btnSubmit, btnDocumentType, btnDocVerify;
    private ScrollView mainScrollLayout;
    /**
     * Suburbs for the last selected city. The suburb callback replaces the list reference each
     * time.
     */
    private ArrayList<String> arrSuburbs;
    private AsyncCityName mAsyncCityName;
    private AsyncSuburbNameWithRespectToCity mAsyncSuburbNameWithRespectToCity;
    private AuthenticationFlow authenticationFlow;
    private CompoundBarcodeView idNumberBarcode;
    private LinearLayout layoutBarcodeReader;

    /**
     * One-shot scan handler armed by decodeSingle. It pauses the scanner, writes the decoded text
     * into the document ID field and hides the reader panel. Writing the text fires the document
     * ID watcher, which clears the document type, country and address fields.
     */
    private BarcodeCallback getResultFromBarcodeReader = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() != null) {
                String TAG = getTag();
                String Barcode = result.getText();
                idNumberBarcode.pause();
                edtDocId.setText(result.getText());
                layoutBarcodeReader.setVisibility(View.GONE);
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * The static accessors and forwarders from here on only read or write a private field, or
     * delegate to a private handler, with no checks. Anonymous classes and listener objects reach
     * this instance through them, passing RegistrationActivity.this.
     */
    public static ArrayList getSuburbs(RegistrationActivity f){
        return f.arrSuburbs;
    }

    public static Button getDocumentTypeButton(RegistrationActivity f){
        return f.btnDocumentType;
    }

    public static DialogDropDown getDialogDropdown(RegistrationActivity f){
        return f.dialogDropdown;
    }

    public static AutoCompleteTextView getCityField(RegistrationActivity f){
        return f.editCity;
    }

    public static AutoCompleteTextView getSuburbField(RegistrationActivity f){
        return f.editSuburb;
    }

    public static AutoCompleteTextView getCountryField(RegistrationActivity f){
        return f.edtCountry;
    }

    public static EditText getCountryCodeField(RegistrationActivity f){
        return f.edtCountryCode;
    }

    public static EditText getDocIdField(RegistrationActivity f){
        return f.edtDocId;
    }

    public static Button getProvinceButton(RegistrationActivity f){
        return f.edtProvince;
    }

    public static CompoundBarcodeView getIdNumberBarcode(RegistrationActivity f){
        return f.idNumberBarcode;
    }

    public static LinearLayout getBarcodeReaderLayout(RegistrationActivity f){
        return f.layoutBarcodeReader;
    }

    public static AsyncCityName getAsyncCityName(RegistrationActivity f){
        return f.mAsyncCityName;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to it show in the
     * suburb adapter.
     */
    public static void setSuburbs(RegistrationActivity f, ArrayList suburbNames){
        f.arrSuburbs = suburbNames;
    }

    /**
     * Clears countryCode to "" rather than null.
     */
    public static void clearCountryCode(RegistrationActivity f){
        f.countryCode = "";
    }

    public static void setAsyncCityName(RegistrationActivity f, AsyncCityName mAsyncCityName){
        f.mAsyncCityName = mAsyncCityName;
    }

    public static void resetEditFields(RegistrationActivity f){
        f.clearEditFields();
    }

    public static void onDocIdFocusChanged(RegistrationActivity f, View v, boolean hasFocus){
        f.handleDocIdFocusChange(v, hasFocus);
    }

    public static void onCountryItemClick(RegistrationActivity f, AdapterView parent, View view, int position, long id){
        f.handleCountrySelected(parent, view, position, id);
    }

    public static void onCitySelected(RegistrationActivity f, AdapterView parent, View view, int position, long id){
        f.handleCitySelected(parent, view, position, id);
    }

    public static boolean onStreetNumberEditorAction(RegistrationActivity f, TextView v, int actionId, KeyEvent event){
        return f.handleStreetNumberEditorAction(v, actionId, event);
    }

    public static void onTokenTaskComplete(Task task){
        handleTokenResult(task);
    }

    /**
     * Clears the country and address fields but leaves the names, document ID and document type.
     * Setting edtCountry to "" also fires the country watcher, which clears province, city and
     * suburb again.
     */
    private void clearEditFields() {
        edtCountry.setText("");
        edtCountryCode.setText("");
        countryCode = "";
        edtStreetNumber.setText("");
        edtStreetName.setText("");
        edtProvince.setText("");
        editCity.setText("");
        editSuburb.setText("");
        edtPostalCode.setText("");
        edtContactNumber.setText("");
    }

    /**
     * Builds the submission from the current view state. The identification ID comes from a
     * case-insensitive match of the document type button label against arrDocuments: a label of
     * "rsa id" matches "RSA ID" and gives "1". With no match, setIdentification is never called.
     * The loop does not break, so the last match wins. The country code comes from the countryCode
     * field, not from the code text box, and the MSISDN comes from prefs.
     */
    private RegistrationForm getFormInputs() {
        RegistrationForm form = new RegistrationForm();
        form.setFirstName(edtFirstname.getText().toString());
        form.setSurname(edtLastname.getText().toString());

        String docType = btnDocumentType.getText().toString();
        if (docType != null) {
            for (int i = 0; i < arrDocuments.size(); i++) {
                if (arrDocuments.get(i).getDocumentType().equalsIgnoreCase(docType)) {
                    form.setIdentification(arrDocuments.get(i).getDocumentID());
                }
            }
        }
        form.setIdNumber(edtDocId.getText().toString());
        form.setCountry(edtCountry.getText().toString());
        form.setCountryCode(countryCode);

        form.setStreetNumber(edtStreetNumber.getText().toString());
        form.setStreetName(edtStreetName.getText().toString());

        form.setCity(editCity.getText().toString());
        form.setSuburb(editSuburb.getText().toString());
        form.setProvince(edtProvince.getText().toString());

        form.setPostalCode(edtPostalCode.getText().toString());
        form.setMsisdn(pref.getMSISDN());
        form.setContactNumber(edtContactNumber.getText().toString());
        return form;
    }

    /**
     * Public InputFilter-shaped entry point. It returns the inserted text unchanged when that text
     * is empty or made only of ASCII letters and spaces, and otherwise returns "", which drops the
     * whole insertion.
     */
    public static CharSequence filterLettersOnly(CharSequence source, int start, int end,
                                                 Spanned dest, int dstart, int dend) {
        return filterLettersOnlyImpl(source, start, end, dest, dstart, dend);
    }

    public static CharSequence filterLettersOnlyAlternate(CharSequence source, int start, int end,
                                                          Spanned dest, int dstart, int dend) {
        return filterLettersOnlyAlternateImpl(source, start, end, dest, dstart, dend);
    }

    /**
     * Needs mainView to be inflated already, since every view is looked up from it. It binds the
     * views, starts the country and city loads, seeds the document types and then attaches the
     * listeners.
     */
    private void initialize() {
        edtStreetNumber = (EditText) mainView.findViewById(R.id._et_street_no);
        edtStreetName = (EditText) mainView.findViewById(R.id._et_street_name);
        editCity = (AutoCompleteTextView) mainView.findViewById(R.id._et_city);
        editSuburb = (AutoCompleteTextView) mainView.findViewById(R.id._et_suburb);
        edtProvince = (Button) mainView.findViewById(R.id._edt_province);
        edtPostalCode = (EditText) mainView.findViewById(R.id._et_postal_code);
        edtContactNumber = (EditText) mainView.findViewById(R.id.edtContactnumber);
        mainScrollLayout = (ScrollView) mainView.findViewById(R.id.main_scroll);
        btnSubmit = (Button) mainView.findViewById(R.id._btn_submit);
        edtFirstname = (EditText) mainView.findViewById(R.id._txtFirstname);

        btnDocumentType = (Button) mainView.findViewById(R.id.spDocumentId);
        btnDocVerify = (Button) mainView.findViewById(R.id.btnDocVerify);
        edtDocId = (EditText) mainView.findViewById(R.id._edtDocID);
        edtCountry = (AutoCompleteTextView) mainView.findViewById(R.id.spCountry);
        edtLastname = (EditText) mainView.findViewById(R.id.edtLastName);
        edtCountryCode = (EditText) mainView.findViewById(R.id.spCountryCode);
        txtHeaderLabel = (TextView) mainView.findViewById(R.id.reg_textview);
        idNumberBarcode = (CompoundBarcodeView) mainView.findViewById(R.id.reader);
        layoutBarcodeReader = (LinearLayout) mainView.findViewById(R.id.barcodeReader);

        // A failure to start either load is only logged, so the form still opens with empty
        // country or city suggestions.
        try {
            AsynctaskGetCountryList getCountryList = new AsynctaskGetCountryList(getActivity(), this);
            getCountryList.execute(new Void[0]);
        } catch (Exception e) {
            ExceptionLogger.appendMessageAndLog(e, new StringBuilder("Failed to fetch countries "), "Error");
        }
        try {
            mAsyncCityName = new AsyncCityName(getActivity(), this);
            mAsyncCityName.execute(new Void[0]);
        } catch (Exception e) {
            AppLogger.log("Error", e.getMessage());
        }
        pref = new Prefs(getActivity());
        // The header shows the registration label followed on a new line by the MSISDN stored in
        // prefs.
        txtHeaderLabel.setText(getResources().getString(R.string.reg_header_label) + "\n" + pref.getMSISDN());

        // The order of these entries matters: the ID classification code reads index 0 as the SA
        // ID type and index 1 as the alternative type.
        DocumentType indentitydocument = new DocumentType();
        indentitydocument.setDocumentID("1");
        indentitydocument.setDocumentType("RSA ID");

        DocumentType indentitydocument2 = new DocumentType();
        indentitydocument2.setDocumentID("2");
        indentitydocument2.setDocumentType("Passport Asylum");

        arrDocuments.add(indentitydocument);
        arrDocuments.add(indentitydocument2);
        // Empty until onSuccess delivers the country list, so a lookup before then returns null.
        mapCountry = new HashMap<String, String>();

        btnSubmit.setOnClickListener(this);

        edtFirstname.setFilters(new InputFilter[]{new InputFilterDispatcher(0)});
        edtLastname.setFilters(new InputFilter[]{new SwitchingInputFilter(1)});

        btnDocumentType.setOnClickListener(this);

        btnDocVerify.setOnClickListener(this);

        edtDocId.setOnFocusChangeListener(new FocusChangeRouter(this, 2));

        edtDocId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

                // count is the number of characters just inserted. If the text now ends in a
                // character that is not a letter or digit, that last character is dropped. The
                // setText call re-enters this watcher, so trimming repeats until the text ends in
                // a letter or digit or is empty. Emptying the text inserts nothing, so count is 0 and
                // the loop stops.
                if ((count != 0)) {
                    char typedNumber = sequence.charAt(sequence.toString().length() - 1);
                    if (!Character.isLetterOrDigit(typedNumber)) {
                        edtDocId.setText(sequence.toString().substring(0, sequence.toString().length() - 1));
                        edtDocId.setSelection(edtDocId.getText().toString().length());
                    }

                }
            }

            // Runs after every change to the ID, including scanner and programmatic setText. It
            // resets the document type, country and address fields and re-enables them, so the ID
            // is classified again on the next focus change or document type tap.
            @Override
            public void afterTextChanged(Editable editable) {
                btnDocumentType.setEnabled(true);
                btnDocumentType.setText("");
                edtCountry.setText("");
                edtCountryCode.setText("");
                clearCountryCode(RegistrationActivity.this);
                edtCountry.setEnabled(true);
                edtCountryCode.setEnabled(true);
                edtProvince.setText("");
                editCity.setText("");
                editSuburb.setText("");
            }
        });

        // Threshold 1 shows suggestions after the first typed character.
        edtCountry.setThreshold(1);
        edtCountry.setOnClickListener(this);


        //Changing the country clears the province, city and suburb fields
        edtCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            // Also runs on programmatic changes, so writing "South Africa" during the SA ID check
            // clears the province, city and suburb as well.
            @Override
            public void afterTextChanged(Editable editable) {
                edtProvince.setText("");
                editCity.setText("");
                editSuburb.setText("");
            }
        });


        editCity.setThreshold(1);
        editCity.setOnClickListener(this);

        editSuburb.setThreshold(1);
        editSuburb.setOnClickListener(this);

        edtProvince.setOnClickListener(this);

        // Autocomplete item clicks go through the static forwarders to handleCountrySelected and
        // handleCitySelected.
        edtCountry.setOnItemClickListener((parent, view, position, id) -> onCountryItemClick(this, parent, view, position, id));


        editCity.setOnItemClickListener((parent, view, position, id) -> onCitySelected(this, parent, view, position, id));

        // The suburb field's editor action is handled by an EditorActionDispatcher built with this
        // fragment and 0.
        editSuburb.setOnEditorActionListener(new EditorActionDispatcher(this, 0));

    }

    /**
     * String.matches needs the whole inserted text to match. Inserting "Ann" passes unchanged,
     * while pasting "Ann1" returns "" and inserts nothing.
     */
    private static CharSequence filterLettersOnlyImpl(CharSequence source, int start, int end, Spanned dest,
                                                      int dstart, int dend) {
        if (source.equals("") || source.toString().matches("[a-zA-Z ]+")) {
            return source;
        }
        return "";
    }

    /**
     * Applies the same letters-and-spaces rule as filterLettersOnlyImpl.
     */
    private static CharSequence filterLettersOnlyAlternateImpl(CharSequence source, int start, int end,
                                                               Spanned dest, int dstart, int dend) {
        if (source.equals("") || source.toString().matches("[a-zA-Z ]+")) {
            return source;
        }
        return "";
    }

    //On focus change of document ID field, the value in the field is analyzed accordingly
    private void handleDocIdFocusChange(View v, boolean hasFocus) {
        btnDocumentType.setEnabled(true);
        if (edtDocId.getText().toString() != null && !edtDocId.getText().toString().equalsIgnoreCase("")) {
            if (AppData.isValidSAIDNumber(edtDocId.getText().toString(), getContext())) {
                edtCountry.setText("South Africa");
                edtCountryCode.setText("ZAF");
                countryCode = "ZAF";
                edtCountry.setEnabled(false);
                edtCountryCode.setEnabled(false);

                if (arrDocuments.get(0).getDocumentType() != null) {
                    btnDocumentType.setText(arrDocuments.get(0).getDocumentType());
                }

                btnDocumentType.setEnabled(false);
            } else {
                edtCountry.setEnabled(true);
                edtCountryCode.setEnabled(true);

                if (arrDocuments.get(0).getDocumentType() != null) {
                    btnDocumentType.setText(arrDocuments.get(1).getDocumentType());
                }

                btnDocumentType.setEnabled(true);
            }
        }


        // The second stage sets the input rules from the type label. A label equal to the index 0
        // type allows 13 numeric characters. Any other label, or an empty one, allows 20 text
        // characters. setFilters replaces the whole filter array on the field.
        if (btnDocumentType.getText().toString() != null && !btnDocumentType.getText().toString().equalsIgnoreCase("")) {
            if (arrDocuments != null && !arrDocuments.isEmpty() && btnDocumentType.getText().toString().equalsIgnoreCase(arrDocuments.get(0).getDocumentType())) {
                edtDocId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                edtDocId.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                edtDocId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                edtDocId.setInputType(InputType.TYPE_CLASS_TEXT);
                edtCountry.setEnabled(true);
            }
        } else {
            edtDocId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            edtDocId.setInputType(InputType.TYPE_CLASS_TEXT);
            edtCountry.setEnabled(true);
        }
    }

    /**
     * By the time this runs, the autocomplete has already written the selected text, so the
     * country watcher has cleared province, city and suburb. The code from mapCountry is stored
     * both as countryCode and as the code field's text.
     */
    private void handleCountrySelected(AdapterView parent, View view, int position, long id) {
        CommonHelper.hideKeyboard(getContext(), edtCountry);
        String selection = parent.getItemAtPosition(position).toString();
        String code = mapCountry.get(selection);
        countryCode = code;
        edtCountryCode.setText(code);
    }

    /**
     * Clears the suburb and starts a suburb lookup for the chosen city. Of the listener's
     * callbacks only onSuccessSuburbWithRespectToCity acts: it builds a new adapter from
     * arrSuburbs and moves focus to the suburb field. A null result leaves the previous
     * suggestions in place.
     */
    private void handleCitySelected(AdapterView parent, View view, int position, long id) {
        editSuburb.setText("");

        try {
            String cityName = String.valueOf(parent.getItemAtPosition(position));
            mAsyncSuburbNameWithRespectToCity = new AsyncSuburbNameWithRespectToCity(getContext(), cityName, new OnLoadData<String>() {
                @Override
                public void onSuccessProductList(HashMap<String, String> data) {

                }

                @Override
                public void onSuccessSuburb(ArrayList<String> data) {

                }

                @Override
                public void onSuccessCity(ArrayList<String> data) {

                }

                @Override
                public void onSuccessSuburbWithRespectToCity(ArrayList<String> data) {
                    if (data != null) {

                        setSuburbs(RegistrationActivity.this, new ArrayList());

                        setSuburbs(RegistrationActivity.this, data);
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, getSuburbs(RegistrationActivity.this));
                        getSuburbField(RegistrationActivity.this).setAdapter(adapter);
                        getSuburbField(RegistrationActivity.this).requestFocus();
                    }
                }

                @Override
                public void onSuccessInternationNetwork(HashMap<String, String> data) {

                }

                @Override
                public void onSuccessProductListLinkHash(LinkedHashMap<String, String> data) {

                }
            });
            mAsyncSuburbNameWithRespectToCity.execute(new Void[0]);
        } catch (Exception e) {
            AppLogger.log("Error", e.toString());
        }

    }

    //Moves focus to the street number field on an editor action from the suburb field
    private boolean handleStreetNumberEditorAction(TextView v, int actionId, KeyEvent event) {
        edtStreetNumber.requestFocus();
        return false;
    }

    /**
     * Returns before reading the result when the task failed, because Task.getResult throws on a
     * failed task.
     */
    private static void handleTokenResult(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }
        String token = task.getResult();
    }

    /**
     * Shows the reader panel and arms a single decode before resume starts the camera. After one
     * result the callback pauses the scanner and hides the panel again.
     */
    private void launchCameraForBarcodeView() {
        String TAG = getTag();
        layoutBarcodeReader.setVisibility(View.VISIBLE);
        idNumberBarcode.setStatusText("");
        idNumberBarcode.decodeSingle(getResultFromBarcodeReader);
        idNumberBarcode.resume();
    }

    //To make a request for OTP telephonic verification
    private void makeRequestForOTP() {
        String IMSI = pref.getIMSI();
        // "#" is encoded because a raw '#' in a tel: URI would be read as the start of a fragment
        // and cut off the dialled code.
        String nextCode = Uri.encode("#");
        // The call is made only when prefs hold a non-empty IMSI; otherwise a toast reports that
        // no SIM card was found.
        if (IMSI != null && !IMSI.equalsIgnoreCase("")) {
            String ussdCode = "*130*369*8" + nextCode;
            startActivityForResult(new Intent("android.intent.action.CALL", Uri.parse("tel:" + ussdCode)), VERIFYOTP_REQUEST_CODE);
        } else {
            AppData.showToast(getResources().getString(R.string.reg_sim_card_not_found), getContext());
        }
    }

    //Validates the form and submits the wallet registration
    private void registerWalletOnly() {
        if (getContext() != null) {
            CommonHelper.hideKeyboard(getContext(), btnSubmit);
            final RegistrationForm form = getFormInputs();
            FlieldsValidationHelper flieldsValidationHelper = new FlieldsValidationHelper(getContext());
            boolean isOnline = FlieldsValidationHelper.isOnline(getContext());
            if (!isOnline) {
                AppData.showToast(getActivity().getResources().getString(R.string.dlg_network_problem_detail), getContext());
                return;
            }

            boolean validationPass = flieldsValidationHelper.validateRegisterWalletInputsNew(
                    form,
                    edtFirstname,
                    edtLastname,
                    btnDocumentType,
                    edtDocId,
                    edtCountry,
                    edtCountryCode,
                    edtStreetNumber,
                    edtStreetName,
                    edtProvince,
                    editCity,
                    editSuburb,
                    edtPostalCode,
                    edtContactNumber);

            if (validationPass) {
                try {
                    AsyncTaskForRegisterWalletOnly registerWalletOnly = new AsyncTaskForRegisterWalletOnly(getContext(), form, this);
                    registerWalletOnly.execute(new Void[0]);
                } catch (Exception e) {
                    AppLogger.log("Error", e.getMessage());
                }
            }
        }
    }

    /**
     * These labels match the seeded arrDocuments types, which lets getFormInputs turn the chosen
     * label into a document ID. Choosing one sets the label, closes the dialog, clears the country
     * and address fields and focuses the country field.
     */
    private void openDocTypeDialog() {
        // Stops the scroll view from taking touch events while the dropdown is handled.
        mainScrollLayout.requestDisallowInterceptTouchEvent(true);
        ArrayList<String> arrDocType = new ArrayList<String>();
        arrDocType.add("RSA ID");
        arrDocType.add("Passport Asylum");

        dialogDropdown = new DialogDropDown(getContext(), arrDocType, new OnRowSelected() {
            @Override
            public void onSelected(String itemName, String ItemID) {
                btnDocumentType.setText(itemName);
                getDialogDropdown(RegistrationActivity.this).dismiss();
                resetEditFields(RegistrationActivity.this);
                getCountryField(RegistrationActivity.this).requestFocus();
            }

            @Override
            public void onSelected(Object productModel) {

            }
        }, "Identification");
        dialogDropdown.show();
    }

    /**
     * Records the screen view, inflates the layout, requests the messaging token with a
     * CompletionListener built with 7, then calls initialize. Inflation has to come before
     * initialize, because initialize reads every view from mainView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.ga_registration);
        mainView = inflater.inflate(R.layout.activity_registration, container, false);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new CompletionListener(7));
        initialize();
        return mainView;
    }

    /**
     * Resumes the barcode view's camera whenever the fragment resumes, and onPause pauses it, so
     * the camera follows the fragment lifecycle.
     */
    @Override
    public void onResume() {
        idNumberBarcode.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        idNumberBarcode.pause();
        super.onPause();
    }

    /**
     * Dispatches on the clicked view's ID. Taps on the country and city fields only stop the
     * scroll view from intercepting touches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._btn_submit:
                registerWalletOnly();
                break;

            case R.id.spCountry:
            case R.id._et_city:
                mainScrollLayout.requestDisallowInterceptTouchEvent(true);
                break;

            // Repeats the ID classification. An ID that passes the SA ID check locks the type
            // without a dialog; any other ID, or an empty one, opens the type dialog. Focus then
            // moves to the country field in every case.
            case R.id.spDocumentId:
                CommonHelper.hideKeyboard(getContext(), btnDocumentType);
                if (edtDocId.getText().toString() != null && !edtDocId.getText().toString().equalsIgnoreCase("")) {
                    if (AppData.isValidSAIDNumber(edtDocId.getText().toString(), getContext())) {
                        edtCountry.setText("South Africa");
                        edtCountryCode.setText("ZAF");
                        countryCode = "ZAF";
                        edtCountry.setEnabled(false);
                        edtCountryCode.setEnabled(false);
                        if (arrDocuments.get(0).getDocumentType() != null) {
                            btnDocumentType.setText(arrDocuments.get(0).getDocumentType());
                        }
                        btnDocumentType.setEnabled(false);
                    } else {
                        edtCountry.setEnabled(true);
                        edtCountryCode.setEnabled(true);
                        btnDocumentType.setEnabled(true);
                        openDocTypeDialog();
                    }
                } else {
                    btnDocumentType.setEnabled(true);
                    openDocTypeDialog();
                }
                edtCountry.requestFocus();
                break;

            // A chosen province clears the city and suburb and starts a city lookup for that
            // province. Its result replaces the city suggestions through onSuccessCity.
            case R.id._edt_province:
                if (arrProvinces != null) {
                    mainScrollLayout.requestDisallowInterceptTouchEvent(true);
                    dialogDropdown = new DialogDropDown(getContext(), arrProvinces, new OnRowSelected() {
                        @Override
                        public void onSelected(String itemName, String ItemID) {
                            getProvinceButton(RegistrationActivity.this).setText(itemName);

                            getCityField(RegistrationActivity.this).setText("");
                            getSuburbField(RegistrationActivity.this).setText("");

                            try {
                                mAsyncCityName = new AsyncCityName(getContext(), RegistrationActivity.this, itemName);
                                getAsyncCityName(RegistrationActivity.this).execute(new Void[0]);
                            } catch (Exception e) {
                                AppLogger.log("Error", e.toString());
                            }

                            getDialogDropdown(RegistrationActivity.this).dismiss();
                            getCityField(RegistrationActivity.this).requestFocus();
                        }

                        @Override
                        public void onSelected(Object productModel) {
                        }
                    }, "Province");
                    dialogDropdown.show();
                }
                break;

            // The scanner starts only when camera permission is held and the barcode view and its
            // inner view exist; otherwise the tap does nothing.
            case R.id.btnDocVerify:
                if (Helper.hasCameraPermission(getActivity())) {
                    if (idNumberBarcode != null && idNumberBarcode.getBarcodeView() != null) {
                        launchCameraForBarcodeView();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Any result for the OTP request code, whether success or cancel, opens
     * RegistrationByUSSDActivity and finishes the host activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VERIFYOTP_REQUEST_CODE) {
            //Continue the registration via USSD
            startActivity(new Intent(getActivity(), RegistrationByUSSDActivity.class));
            getActivity().finish();
        } else if (requestCode == BARCODE_DOC_ID) {
            edtDocId.requestFocus();
            if (resultCode == Activity.RESULT_OK) {
                try {
                    edtDocId.setText(data.getStringExtra("SCAN_RESULT"));
                } catch (Exception e) {
                    AppLogger.log("Error", e.toString());
                }
                btnDocumentType.setEnabled(true);
                if (edtDocId.getText().toString() != null && !edtDocId.getText().toString().equalsIgnoreCase("")) {
                    if (AppData.isValidSAIDNumber(edtDocId.getText().toString(), getContext())) {
                        edtCountry.setText("South Africa");
                        edtCountryCode.setText("ZAF");
                        countryCode = "ZAF";
                        edtCountry.setEnabled(false);
                        edtCountryCode.setEnabled(false);
                        if (arrDocuments.get(0).getDocumentType() != null) {
                            btnDocumentType.setText(arrDocuments.get(0).getDocumentType());
                        }
                        btnDocumentType.setEnabled(false);
                    } else {
                        edtCountry.setEnabled(true);
                        edtCountryCode.setEnabled(true);
                        if (arrDocuments.get(0).getDocumentType() != null) {
                            btnDocumentType.setText(arrDocuments.get(1).getDocumentType());
                        }
                        btnDocumentType.setEnabled(true);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED)
                AppData.showToast(getResources().getString(R.string.reg_barcode_reader_failure), getContext());
        }
    }

    /**
     * A non-empty key is treated as a field-level error: it records an analytics event labelled
     * with the MSISDN, and the validator shows the message. A null or empty key falls back to a
     * toast.
     */
    @Override
    public void onRegisterWalletFailure(String key, String message) {
        if (key != null && !key.equalsIgnoreCase("")) {
            Tracker webTracker = Helper.getTracker(getContext());
            webTracker.send(new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.ga_category_registration)).setAction("Register Wallet Failed").setLabel(pref.getMsisdn()).build());

            FlieldsValidationHelper flieldsValidationHelper = new FlieldsValidationHelper(getContext());
            flieldsValidationHelper.ShowValidatedError(key, message);
        } else {
            // The connection-refused flag is reset once read, so the "unable to connect" message
            // shows once per refusal.
            if (AppData.httpConnectionRefused) {
                AppData.httpConnectionRefused = false;
                AppData.showToast(getResources().getString(R.string.dlg_unable_to_connect), getContext());
            } else {
                AppData.showToast(getResources().getString(R.string.dlg_unknown_error), getContext());
            }
        }
    }

    /**
     * Records the event and stores the completed registration status and the pending verification
     * status before handing off to OTP verification.
     */
    @Override
    public void onRegisterWalletSuccess() {
        Tracker webTracker = Helper.getTracker(getContext());
        webTracker.send(new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.ga_category_registration)).setAction("Register Wallet Success").setLabel(pref.getMsisdn()).build());

        pref.setRegistrationCompleteStatus(getResources().getString(R.string.reg_registartion_status_completed));
        pref.setVerifiedAfterRegisterWalletOnlyStatus(getResources().getString(R.string.reg_account_verification_status_pending));
        authenticationFlow.onNavigateToVerifyOTPForRegistration();
    }

    /**
     * Ignored when the fragment is detached. An exit finishes the activity, a verified result
     * shows the header and closes the dialog, and anything else sends a new OTP request over USSD.
     */
    @Override
    public void onVerifyOTP(boolean isExit, boolean isVerified, Dialog dialog) {
        if (getActivity() == null) return;
        if (isExit) {
            getActivity().finish();
        } else if (isVerified) {
            txtHeaderLabel.setVisibility(View.VISIBLE);
            dialog.dismiss();
        } else
            makeRequestForOTP();
    }

    /**
     * Keeps the seeded defaults unless a non-empty list arrives, so the index 0 and 1 lookups
     * still find entries. onSuccess below applies the same rule.
     */
    @Override
    public void afterGettingAllDocumentsFailure(ArrayList<DocumentType> allDocuments) {
        if (!allDocuments.isEmpty()) {
            arrDocuments = allDocuments;
        }
    }

    @Override
    public void afterGettingAllDocumentsSuccess(ArrayList<DocumentType> allDocuments) {
        if (!allDocuments.isEmpty()) {
            arrDocuments = allDocuments;
        }
    }

    /**
     * Used for both the initial city load and the loads for each chosen province. Each result
     * replaces the whole city adapter. Nothing is done when the data is null or the fragment is
     * detached.
     */
    @Override
    public void onSuccessCity(ArrayList<String> data) {
        try {
            if (data != null && getContext() != null) {
                ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.support_simple_spinner_dropdown_item, data);

                editCity.setAdapter(adapter);
            }
        } catch (Exception e) {
            AppLogger.log("Error", e.toString());
        }
    }

    /**
     * Replaces the name-to-code map used by handleCountrySelected. The suggestions come from the
     * HashMap key set, so their order is not defined.
     */
    @Override
    public void onSuccess(HashMap<String, String> data) {
        if (data != null && getContext() != null) {
            mapCountry = data;
            ArrayList<String> titles = new ArrayList(mapCountry.keySet());
            ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.support_simple_spinner_dropdown_item, titles);
            edtCountry.setAdapter(adapter);
        }
    }

    /**
     * The remaining OnLoadData callbacks are empty here: suburbs for this screen arrive through
     * the listener created in handleCitySelected.
     */
    @Override
    public void onSuccessSuburbWithRespectToCity(ArrayList<String> arrList) {

    }

    @Override
    public void onSuccessInternationNetwork(HashMap<String, String> map) {

    }

    @Override
    public void onSuccessProductListLinkHash(LinkedHashMap<String, String> map) {

    }

    @Override
    public void onSuccessProductList(HashMap<String, String> data) {

    }

    @Override
    public void onSuccessSuburb(ArrayList<String> data) {

    }

    /**
     * Must be called before a registration succeeds, because onRegisterWalletSuccess calls this
     * object without a null check.
     */
    public void setAuthenticationFlow(AuthenticationFlow authenticationFlow) {
        this.authenticationFlow = authenticationFlow;
    }
}
