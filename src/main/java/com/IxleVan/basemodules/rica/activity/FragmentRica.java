package com.IxleVan.basemodules.rica.activity;

import analytics.AnalyticsTracker;

import app.callbacks.ExceptionLogger;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import logging.AppLogger;

import androidx.core.view.ViewCompat;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse;
import com.IxleVan.basemodules.Airtime.databundles.models.RicaSimSerialProperties;
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkViewModel;
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkViewModelFactory;
import com.IxleVan.basemodules.Airtime.interfaces.OnLoadCountry;
import com.IxleVan.basemodules.AsynctaskGetCountryList;
import com.IxleVan.basemodules.DialogDropDown;
import com.IxleVan.basemodules.OnRowSelected;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.interfaces.FragmentLifeCycle;
import com.IxleVan.basemodules.registration.SetGet.DocumentType;
import com.IxleVan.basemodules.rica.Asynctasks.AsyncRicaTransactions;
import com.IxleVan.basemodules.rica.Asynctasks.AsyncTaskForRicaSub;
import com.IxleVan.basemodules.rica.Asynctasks.AsyncTaskForVerifySimSerial;
import com.IxleVan.basemodules.rica.Interfaces.VerifySimSerial;
import com.IxleVan.basemodules.rica.Interfaces.onRicaSubmitSuccess;
import com.IxleVan.basemodules.rica.Interfaces.onSubmitRicaSuccess;
import com.IxleVan.basemodules.rica.models.CachedSimSerial;
import com.IxleVan.basemodules.rica.postcodeValidation.interfaces.PostCodeValidationContract;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoCity;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoSuburb;
import com.IxleVan.basemodules.rica.postcodeValidation.presenter.PostCodeValidationPresenter;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Interface.onGettingLastTenTransaction;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Parser.LastTenTransactionsSetGet;
import com.IxleVan.basemodules.wallet.Base.SectionType;
import com.IxleVan.basemodules.wallet.Base.TransactionAdapter;
import com.IxleVan.basemodules.wallet.Base.TransactionItem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own callback for the country list task, view clicks, the transaction list task, the
 * tab lifecycle hooks and the postcode presenter, so the results of each arrive as the overridden
 * methods below.
 */
public class FragmentRica extends Fragment implements OnLoadCountry<String>,
        View.OnClickListener, onRicaSubmitSuccess, onGettingLastTenTransaction, FragmentLifeCycle,
        PostCodeValidationContract.IPostCodeValidationView {
    public final static boolean isRICA = true;
    private static final String TAG = FragmentRica.class.getName();
    private static final int MAX_RICA_BEFORE_CLEAR = 10;
    /**
     * Rebuilt by init with two document types, ID "1" then ID "2". Other code relies on that
     * order: index 0 is the type chosen for a number that passes the SA ID check, and index 1 is
     * chosen otherwise. Being static, the list is shared by every instance of this fragment.
     */
    private static ArrayList<DocumentType> arrDocuments;
    /**
     * Choices shown in the province dropdown; the chosen text is passed unchanged to the postcode
     * presenter.
     */
    private static String[] provinces = {"EASTERN CAPE", "FREE STATE", "GAUTENG", "KWAZULU-NATAL", "LIMPOPO", "MPUMALANGA",
            "NORTHERN CAPE", "NORTH WEST", "WESTERN CAPE"};
    private ImageButton refreshBtn;
    /**
     * Static gate for callSimSerial. The serial watcher sets it when the text differs from the SIM
     * number stored in prefs, and onResume forces it. It is cleared as soon as a check is
     * considered, so repeated focus loss on an unchanged serial does not send a second request.
     */
    static boolean textChanged = false;
    AsyncTaskForVerifySimSerial mAsyncTaskForVerifySimSerial;
    /**
     * Read from the serial field in doSubmitTask and passed to the submission task.
     */
    String simserial = "";
    /**
     * Submission values copied from the form by getDataForRicaSub; identification holds the chosen
     * document's ID rather than its display name.
     */
    private String firstname = "", surname = "", identification = "", idNumber = "";
    private String nationality = "", country = "", streetNumber = "", streetName = "";
    /**
     * networkCodeDomestic starts as the network button text and is replaced by the bind id from
     * hMapNetwork when a name matches; SIM verification can also set it directly to the operator
     * code.
     */
    private String suburb = "", city = "", postalCode = "", province = "", networkCodeDomestic = null;
    private EditText edit_barcodeResult, edit_name, edit_surname, edit_postalcode, edit_streetName, edit_streetNumber, edt_doc_id;
    /**
     * edit_Id and edt_province are buttons whose text serves as the field value, because the
     * document type and the province are picked from lists rather than typed.
     */
    private Button btn_Continue, btn_cancel, btn_Continue_top, btn_cancel_top, edit_Id, edt_province;
    /**
     * Shows the chosen network's display name; getDataForRicaSub maps this text through
     * hMapNetwork to a bind id, and verification may lock it.
     */
    Button txtNetwork;
    private CompoundBarcodeView barcode_scanner_sim;
    private boolean verifySimStat = false;
    /**
     * When true, every edit of the document number also clears name and surname; a failed SIM
     * check sets it back to false.
     */
    boolean ricaSuccess = false;
    IxleVanDialogs mIxleVanDialogs;
    private FlieldsValidationHelper mFlieldsValidationHelper;
    private LayoutInflater mInflater;
    /**
     * Toggle flags, one for the document-type panel and one for the network panel. Each click
     * passes the current value to the dialog helper and flips it, so consecutive clicks alternate
     * between the two values.
     */
    boolean editClicked_DocType = true;
    boolean editClicked_Network = true;
    private LinearLayout ll_DynamicDocType, ll_DynamicNetwork;
    /**
     * Country name to country code, replaced by onSuccess when the country task finishes; typed
     * names are matched against its keys ignoring case.
     */
    private HashMap<String, String> mapCountry;
    /**
     * Network display name to bind id, in operator order; it stays null until the operators have
     * loaded.
     */
    private LinkedHashMap<String, String> hMapNetwork;
    private AutoCompleteTextView edit_Country, edit_city, edit_suburb;
    /**
     * Shared toggle for both scan buttons. It flips on each scan click and on each successful
     * decode, so after a decode the next click on either button opens the camera again.
     */
    private boolean show_rica_camera = false;
    private ArrayList<String> arrMaps;

    private IxleVanProgressDialog progressDialog;
    private Prefs prefs;
    private ImageButton btn_scanCode, btn_doc_id_scan;
    /**
     * While false, leaving the city or suburb field replaces any typed text with the last item
     * picked from the dropdown.
     */
    private boolean isSelectionFromDropdown = false;
    /**
     * Set just before clear() after a document type is picked, so that clear keeps the serial,
     * network, document type and document number. clear resets it after that single use.
     */
    private boolean docTypeStat = false;
    /**
     * Document ID, parsed as an int, to type name; it is refilled from arrDocuments every time the
     * type panel is toggled.
     */
    private HashMap<Integer, String> hMapDocument = new HashMap<>();
    private DialogDropDown dialogDropdown;
    private ArrayList<String> arrProvinces = new ArrayList<>(Arrays.asList(provinces));
    /**
     * The last city and suburb picked from the suggestion lists. They are written back when the
     * user leaves a field with free text, and both are reset to empty when a new province is
     * chosen.
     */
    private String cityInputFromSelection;
    private String suburbInputFromSelection;
    private View emptyView;
    ListView mainListView;
    private LocalDataNetworkViewModel localDataNetworkViewModel;
    private TransactionAdapter adapter;
    private AsyncRicaTransactions asyncTransactions;
    private PostCodeValidationPresenter presenter;
    private List<GeoSuburb> geoSuburbArrayList = new ArrayList<>();
    /**
     * Backing lists of the city and suburb adapters; they are cleared and refilled in place, so an
     * adapter built over one of them sees the new names after notifyDataSetChanged.
     */
    private ArrayList<String> autocompleteCityList = new ArrayList<>();
    private ArrayList<String> autocompleteSuburbList = new ArrayList<>();
    /**
     * Backing list of the transaction adapter; its contents are replaced in place with sectioned
     * rows.
     */
    private ArrayList<SectionType> transactionItems = new ArrayList<>();
    int simRicaCounter = 0;
    private AsynctaskGetCountryList asynctaskGetCountryList;
    private Handler handler;
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> suburbAdapter;
    private String[] arrayNetwork;

    /**
     * Serial rules for each network, keyed by the same stripped display name the network button
     * shows, so onBarcodeTouch can look them up from the button text.
     */
    private Map<String, RicaSimSerialProperties> simSerialPropertiesMap = new HashMap<>();

    /**
     * Handler for the header refresh button, attached in initHeaderView.
     */
    private View.OnClickListener clickRefreshButton = v -> refreshLatestTransactions();

    /**
     * Single-shot scan handler for the identity document. It pauses and hides the shared scanner,
     * writes the decoded text into the document number field, and flips show_rica_camera back so
     * the toggle matches the closed scanner.
     */
    private BarcodeCallback idcallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() != null) {
                result.getText();
                barcode_scanner_sim.pause();
                barcode_scanner_sim.setVisibility(View.GONE);
                // Setting the text fires the document number watcher, which clears the document
                // type, country and address before doIdTask derives them again.
                edt_doc_id.setText(result.getText());
                show_rica_camera = !show_rica_camera;
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Shows the shared scanner view, asks for one decode delivered to idcallback and starts the
     * preview with resume. It runs only after LaunchScan or onRequestPermissionsResult has
     * confirmed camera permission.
     */
    private void LaunchIdCamera() {
        barcode_scanner_sim.setVisibility(View.VISIBLE);
        barcode_scanner_sim.setStatusText("");
        barcode_scanner_sim.decodeSingle(idcallback);
        barcode_scanner_sim.resume();
    }

    /**
     * Same as LaunchIdCamera, except the single decode goes to callback and fills the SIM serial
     * field; invalidate asks the view to redraw before scanning.
     */
    private void LaunchRicaCamera() {
        barcode_scanner_sim.setVisibility(View.VISIBLE);
        barcode_scanner_sim.setStatusText("");
        barcode_scanner_sim.invalidate();
        barcode_scanner_sim.decodeSingle(callback);
        barcode_scanner_sim.resume();
    }

    /**
     * Checks camera permission and then either requests it or opens a scanner at once. requestCode
     * is carried to onRequestPermissionsResult; 100 opens the SIM serial scanner and any other
     * code opens the document scanner, and the callers pass 100 or 101.
     */
    private void LaunchScan(int requestCode) {
        int permission_storage;
        int apiLevel = 0;
        try {

            // Reads the app's own target SDK. If the lookup throws, apiLevel stays 0 and the
            // compat permission check is used.
            PackageInfo applicationinfo = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
            apiLevel = applicationinfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.d(TAG, "LaunchScan " + e.getMessage());
        }
        if (apiLevel >= Build.VERSION_CODES.M) {
            permission_storage = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
        } else {
            permission_storage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        }

        if (permission_storage != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which opens the matching scanner
            // only if the camera was granted.
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    requestCode);
        } else {
            if (requestCode == 100) {
                LaunchRicaCamera();
            } else {
                LaunchIdCamera();
            }
        }
    }

    /**
     * Single-shot scan handler for the SIM serial. It pauses and hides the scanner, writes the
     * decoded text into the serial field and flips show_rica_camera back.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() != null) {
                result.getText();
                barcode_scanner_sim.pause();
                barcode_scanner_sim.setVisibility(View.GONE);
                // Setting the text fires the serial watcher, which marks textChanged when the text
                // differs from the stored SIM number; verification itself waits until the field
                // loses focus or the screen resumes.
                edit_barcodeResult.setText(result.getText());
                show_rica_camera = !show_rica_camera;
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * InputFilter that rejects a whole insertion if any character in it is not a Unicode letter or
     * digit (returning "" drops it) and keeps it unchanged otherwise (returning null). For
     * example, pasting "AB-12" inserts nothing, while "AB12" is kept.
     */
    private static CharSequence filterLettersOrDigits(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }

    /**
     * Applies the same letter-or-digit rule as filterLettersOrDigits; onBarcodeTouch uses it when
     * the selected network's serial properties allow letters.
     */
    private static CharSequence filterAlphanumeric(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }

    /**
     * Keeps an insertion only if it is empty or consists entirely of ASCII letters and spaces, and
     * drops it whole otherwise. For example, a single paste of "Main Road" is kept, while "12
     * Main" is rejected completely.
     */
    private static CharSequence filterLettersAndSpaces(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        if (source.equals("") || source.toString().matches("[a-zA-Z ]+")) {
            return source;
        }
        return "";
    }

    /**
     * Resets the form. Right after a document type pick, docTypeStat is set, so the serial,
     * network, document type and number are kept and only the personal and address fields are
     * emptied; the flag is consumed here. Each setText fires that field's watcher; for example,
     * emptying edt_doc_id also clears the type, country and address through its watcher.
     */
    void clear() {
        if (!docTypeStat) {
            edit_barcodeResult.setText("");
            txtNetwork.setText("");
            edit_Id.setText("");
            edt_doc_id.setText("");
        } else {
            docTypeStat = false;
        }

        edit_Country.setText("");
        edit_name.setText("");
        edit_surname.setText("");
        edit_postalcode.setText("");
        edit_city.setText("");
        edit_suburb.setText("");
        edit_streetName.setText("");
        edit_streetNumber.setText("");
        edt_province.setText("");
    }

    /**
     * Re-derives the document type, the country and the document number's input rules from the
     * current number; most focus changes and clicks call it. A number that
     * AppData.isValidSAIDNumber accepts sets the country to South Africa (nationality "ZAF") and
     * the type to arrDocuments[0], and locks both. Any other number unlocks them and selects
     * arrDocuments[1]. Province, city and suburb are saved first and written back at the end,
     * because setting the country text fires its watcher, which empties them.
     */
    private void doIdTask() {
        try {
            String tempPro = edt_province.getText().toString();
            String tempCity = edit_city.getText().toString();
            String tempSuburb = edit_suburb.getText().toString();
            if (edt_doc_id.getText().toString() != null && !edt_doc_id.getText().toString().equalsIgnoreCase("")) {
                if (AppData
                        .isValidSAIDNumber(edt_doc_id.getText().toString(), getActivity())) {
                    edit_Country.setText("South Africa");
                    nationality = "ZAF";
                    edit_Country.setEnabled(false);
                    if (arrDocuments != null && !arrDocuments.isEmpty()
                            && arrDocuments.get(0).getDocumentType() != null) {
                        edit_Id.setText(arrDocuments.get(0).getDocumentType());
                    }
                    edit_Id.setEnabled(false);
                } else {
                    edit_Country.setEnabled(true);
                    if (arrDocuments != null && !arrDocuments.isEmpty()
                            && arrDocuments.get(0).getDocumentType() != null) {
                        edit_Id.setText(arrDocuments.get(1).getDocumentType());
                    }
                    edit_Id.setEnabled(true);
                }
                // The input rules follow whichever type is now shown: the first type limits the
                // field to 13 digits, and any other type or an empty type allows 20 characters of
                // text and unlocks the country.
                if (edit_Id.getText().toString() != null && !edit_Id.getText().toString().equalsIgnoreCase("")) {
                    if (arrDocuments != null && !arrDocuments.isEmpty() && edit_Id.getText().toString()
                            .equalsIgnoreCase(arrDocuments.get(0).getDocumentType())) {

                        edt_doc_id.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                        edt_doc_id.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        edt_doc_id.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        edt_doc_id.setInputType(InputType.TYPE_CLASS_TEXT);
                        edit_Country.setEnabled(true);
                    }
                } else {
                    edt_doc_id.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    edt_doc_id.setInputType(InputType.TYPE_CLASS_TEXT);
                    edit_Country.setEnabled(true);
                }
            }
            // Writes back the address that the country watcher cleared while the country was being
            // set above.
            edt_province.setText(tempPro);
            edit_city.setText(tempCity);
            edit_suburb.setText(tempSuburb);
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("doIdTask "), TAG);
        }
    }

    /**
     * Validates and sends the registration. The bottom Continue button is disabled and a delayed
     * post re-enables it after 3 seconds, whatever happens to the request, so quick repeat taps
     * are ignored. An empty serial or no connection stops here with a toast. Otherwise the form is
     * copied into fields, checked by the validation helper against both values and views, and only
     * then sent by AsyncTaskForRicaSub together with the last coordinates held in AppData.
     */
    private void doSubmitTask() {
        hideSoftInputView(btn_Continue);
        btn_Continue.setEnabled(false);
        try {
            // handler is created in onCreateView, so the re-enable runs on the main thread after
            // 3000 ms.
            handler.postDelayed(() -> enableContinueButton(), 3000);
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("doSubmitTask "), TAG);
        }

        simserial = edit_barcodeResult.getText().toString();
        if (simserial != null && !simserial.equalsIgnoreCase("")) {
            if (FlieldsValidationHelper.isOnline(getActivity())) {
                // Must run before validation, because it refreshes identification, nationality,
                // networkCodeDomestic and the other values the validator receives.
                getDataForRicaSub();
                if (mFlieldsValidationHelper
                        .validateRicaSubInputsNew(networkCodeDomestic, identification, idNumber,
                                country, firstname, surname, postalCode, city, suburb, streetName,
                                streetNumber, province, edit_barcodeResult, txtNetwork,
                                edit_Id, edt_doc_id, edit_name,
                                edit_surname, edit_Country, edt_province,
                                edit_city, edit_suburb, edit_streetNumber, edit_streetName, edit_postalcode)) {
                    try {
                        new AsyncTaskForRicaSub(getActivity(), simserial,
                                networkCodeDomestic,
                                txtNetwork.getText().toString(), firstname,
                                surname, identification, idNumber,
                                nationality,
                                streetNumber, streetName, suburb, city,
                                postalCode, country,
                                province,
                                String.valueOf
                                        (AppData.deviceLatittude),
                                String.valueOf(AppData.deviceLongitude), new onSubmitRicaSuccess() {
                            @Override
                            public void onSubmitRicaSuccessResponse(String message) {
                                Tracker tracker = Helper.getTracker(getActivity().getApplication());
                                tracker.send(new HitBuilders
                                                .EventBuilder()
                                                .setCategory(getActivity().getString(R.string.analytics_category_rica))
                                                .setAction("Transaction Success")
                                        .setLabel(new Prefs(getActivity()).getQAgentId())
                                        .setCustomDimension(2, message)
                                        .build());
                                AppData.showToast(message, getActivity());
                                clear();
                                edit_barcodeResult.requestFocus();
                            }

                            @Override
                            public void onSubmitRicaFailResponse(String errorCode,
                                    String errorDesc) {
                                Tracker tracker = Helper.getTracker(getActivity().getApplication());
                                tracker.send(new HitBuilders
                                                .EventBuilder()
                                                .setCategory(getActivity().getString(R.string.analytics_category_rica))
                                                .setAction("Transaction Fail")
                                        .setLabel(new Prefs(getActivity()).getQAgentId())
                                        .setCustomDimension(2, errorDesc)
                                        .build());
                                edit_barcodeResult.requestFocus();
                                // A session-expired code shows the message and logs the user out.
                                // Any other result resets AppData.isSIMRICAD, so the serial is
                                // verified again the next time its field loses focus, and shows
                                // the message only when the code is non-empty.
                                if (errorCode != null
                                        && errorCode.equalsIgnoreCase(getString(R.string
                                        .SessionExpiredErrorCode))) {
                                    if (getActivity() != null) {
                                        AppData.showToast(errorDesc, getActivity());
                                        AppData.errorLogout(getActivity(), TAG);
                                    }
                                } else {
                                    AppData.isSIMRICAD = false;
                                    if (errorCode != null && !errorCode.equalsIgnoreCase("")) {
                                        AppData.showToast(errorDesc, getActivity());
                                    }
                                }
                            }
                        }).execute();
                    } catch (Exception e) {
                        ExceptionLogger.log(e, new StringBuilder("mAsyncTaskForRicaSub "), TAG);
                    }
                }
            } else {
                if (isVisible()) {
                    AppData.showToast(getResources().getString(R.string.error_no_internet_connection),
                            getActivity());
                }
            }
        } else {
            edit_barcodeResult.requestFocus();
            if (isVisible()) {
                AppData.showToast(getResources().getString(R.string.toast_enter_sim_serial),
                        getActivity());
            }
        }
    }

    /**
     * Copies form values into the submission fields. identification becomes the ID of the document
     * whose type matches the button text ignoring case, so "RSA ID" gives "1"; with no match it
     * keeps its previous value. nationality becomes the mapCountry code whose key matches the
     * country text, and networkCodeDomestic becomes the bind id whose name matches, or stays as
     * the raw button text. An exception is logged, and every field after the failing step keeps
     * its previous value.
     */
    private void getDataForRicaSub() {
        try {
            String tempIdType = edit_Id.getText().toString();
            if (tempIdType != null) {
                if (arrDocuments != null && !arrDocuments.isEmpty()) {
                    for (int i = 0; i < arrDocuments.size(); i++) {
                        if (arrDocuments.get(i).getDocumentType().equalsIgnoreCase(tempIdType)) {
                            identification = arrDocuments.get(i).getDocumentID();
                        }
                    }
                }
            }
            idNumber = edt_doc_id.getText().toString();
            country = edit_Country.getText().toString();
            for (Map.Entry<String, String> entry : mapCountry.entrySet()) {
                if (country != null && !country.equalsIgnoreCase("") && country.equalsIgnoreCase(entry.getKey())) {
                    nationality = entry.getValue();
                }
            }
            networkCodeDomestic = txtNetwork.getText().toString();
            for (Map.Entry<String, String> entry : hMapNetwork.entrySet()) {
                if (networkCodeDomestic != null && !networkCodeDomestic
                        .equalsIgnoreCase("") && networkCodeDomestic
                        .equalsIgnoreCase(entry.getKey())) {
                    networkCodeDomestic = entry.getValue();
                }
            }
            firstname = edit_name.getText().toString();
            surname = edit_surname.getText().toString();
            postalCode = edit_postalcode.getText().toString();
            city = edit_city.getText().toString();
            suburb = edit_suburb.getText().toString();
            province = edt_province.getText().toString();
            streetName = edit_streetName.getText().toString();
            streetNumber = edit_streetNumber.getText().toString();
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("getDataForRicaSub "), TAG);

        }
    }

    private void hideSoftInputView(View view) {
        CommonHelper.hideKeyboard(getActivity(), view);
    }

    /**
     * Binds the form views and installs their input filters, text watchers, focus and click
     * listeners. It also starts the country list task and builds the two document types.
     * onCreateView calls it before prefs, mFlieldsValidationHelper and presenter are created, and
     * several of these listeners use those objects when they later fire.
     */
    private void init(View fragmentRicaView) {
        progressDialog = new IxleVanProgressDialog();
        edit_barcodeResult = (EditText) fragmentRicaView.findViewById(R
                .id.edit_barcode_result);
        barcode_scanner_sim = (CompoundBarcodeView) fragmentRicaView.findViewById(R.id.barcode_scanner_sim);
        btn_scanCode = (ImageButton) fragmentRicaView.findViewById(R.id.btn_scan_sim);
        btn_scanCode.setOnClickListener(this);
        btn_Continue_top = (Button) fragmentRicaView.findViewById(R.id.btn_submit_top);
        btn_Continue_top.setOnClickListener(this);
        btn_cancel_top = (Button) fragmentRicaView.findViewById(R.id.btn_cancel_top);
        btn_cancel_top.setOnClickListener(this);
        btn_Continue = (Button) fragmentRicaView.findViewById(R.id.btn_submit);
        btn_Continue.setOnClickListener(this);
        btn_cancel = (Button) fragmentRicaView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        btn_doc_id_scan = (ImageButton) fragmentRicaView.findViewById(R.id.btn_scan_id_doc);
        btn_doc_id_scan.setOnClickListener(this);

        edit_Id = (Button) fragmentRicaView.findViewById(R.id.edt_Id);
        edit_Id.setOnClickListener(this);
        edt_doc_id = (EditText) fragmentRicaView.findViewById(R.id.edt_doc_id);
        edt_doc_id.setOnFocusChangeListener((v, hasFocus) -> onDocIdFocusChanged(v, hasFocus));
        mIxleVanDialogs = new IxleVanDialogs();

        // Keeps the document number to letters and digits and resets everything derived from it
        // whenever it changes.
        edt_doc_id.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
                // When characters were inserted and the last character is not a letter or digit,
                // that character is removed and the cursor is moved to the end. The nested setText
                // runs this watcher again on the shorter text. Only the final character is
                // checked, so typing "AB1-" leaves "AB1".
                if (count != 0) {
                    if (!Character.isLetterOrDigit(s.charAt(s.toString().length() - 1))) {
                        edt_doc_id.setText(s.toString().substring(0, s.toString()
                                .length() - 1));
                        edt_doc_id.setSelection(edt_doc_id.getText().toString().length());
                    }
                }
                if (ricaSuccess) {
                    edit_name.setText("");
                    edit_surname.setText("");
                }
            }

            // Runs after every edit, including setText from code. It closes the type panel, resets
            // its toggle and empties the type, country, nationality and address; doIdTask later
            // fills in the type and country again from the new number.
            public void afterTextChanged(Editable s) {
                editClicked_DocType = true;
                ll_DynamicDocType.setVisibility(View.GONE);
                edit_Id.setEnabled(true);
                edit_Id.setText("");
                edit_Country.setText("");
                nationality = "";
                edit_Country.setEnabled(true);
                edt_province.setText("");
                edit_city.setText("");
                edit_suburb.setText("");
                edit_streetNumber.setText("");
                edit_streetName.setText("");
                edit_postalcode.setText("");
            }
        });

        edit_Country = (AutoCompleteTextView) fragmentRicaView.findViewById(R.id.edt_country);
        // Country suggestions appear after one typed character.
        edit_Country.setThreshold(1);
        edit_Country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                edt_province.setText("");
                edit_city.setText("");
                edit_suburb.setText("");
            }
        });
        edit_Country
                .setOnFocusChangeListener((v, hasFocus) -> onCountryFocusLost(v, hasFocus));

        // Unlike filterLettersAndSpaces, this filter keeps the allowed characters of an insertion
        // and drops only the others, so pasting "Jo3hn" gives "John". It returns null to keep the
        // source as it is when nothing had to be removed.
        InputFilter inputFilterLettersAndSpaces = (source, start, end, dest,
                dstart, dend) -> {
            StringBuilder builder = new StringBuilder(end - start);

            boolean allAllowed = true;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isCharAllowed(c))
                    builder.append(c);
                else allAllowed = false;
            }

            if (allAllowed)
                return null; // keep original

            else {
                // Styled input keeps its spans, which are copied onto the filtered text.
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(builder);
                    TextUtils.copySpansFrom((Spanned) source,
                            start,
                            builder.length(),
                            null,
                            sp,
                            0);
                    return sp;
                } else {
                    return builder;
                }
            }
        };

        edit_name = (EditText) fragmentRicaView.findViewById(R.id.edt_first_name);
        // Name and surname use the character-dropping filter, so invalid characters disappear
        // while the valid ones in the same insertion stay.
        edit_name.setFilters(new InputFilter[]{inputFilterLettersAndSpaces});

        edit_surname = (EditText) fragmentRicaView.findViewById(R.id.edt_surname);
        edit_surname.setFilters(new InputFilter[]{inputFilterLettersAndSpaces});
        edt_province = (Button) fragmentRicaView.findViewById(R.id.edt_province);
        edt_province.setOnClickListener(this);

        edit_postalcode = (EditText) fragmentRicaView.findViewById(R.id.edt_postalcode);
        // The postal code starts read-only; displayPostalCode and the lookup failure callbacks
        // unlock it when no code is found.
        edit_postalcode.setEnabled(false);
        edit_city = (AutoCompleteTextView) fragmentRicaView.findViewById(R.id.edt_city);
        edit_suburb = (AutoCompleteTextView) fragmentRicaView.findViewById(R.id.edt_suburb);
        edit_streetName = (EditText) fragmentRicaView.findViewById(R.id.edt_streetname);
        // Street names reject any whole insertion that contains something other than ASCII letters
        // and spaces.
        edit_streetName.setFilters(new InputFilter[]{FragmentRica::filterLettersAndSpaces});
        edit_streetNumber = (EditText) fragmentRicaView.findViewById(R.id.edt_streetnumber);
        ll_DynamicDocType = (LinearLayout) fragmentRicaView.findViewById(R.id.ll_doc_type);
        txtNetwork = (Button) fragmentRicaView.findViewById(R.id.txt_network);
        txtNetwork.setOnClickListener(this);
        ll_DynamicNetwork = (LinearLayout) fragmentRicaView.findViewById(R.id.ll_network);
        mInflater = (LayoutInflater) getActivity().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        edit_barcodeResult.clearFocus();
        // Losing focus here starts SIM verification through onBarcodeFocusChanged.
        edit_barcodeResult.setOnFocusChangeListener((v, hasFocus) -> onBarcodeFocusChanged(v, hasFocus));

        // Emptied now and replaced by the task result in onSuccess.
        mapCountry = new HashMap<>();
        // populate the country dropdown
        try {
            asynctaskGetCountryList = new AsynctaskGetCountryList(getActivity(),
                    this);
            asynctaskGetCountryList.execute();
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("Failed to fetch countries "), TAG);
        }

        // The IDs are parsed as integers by openDocTypeDialog and sent as identification on
        // submit.
        arrDocuments = new ArrayList<>();
        DocumentType mDocType = new DocumentType();
        mDocType.setDocumentID("1");
        mDocType.setDocumentType("RSA ID");
        DocumentType mDocType2 = new DocumentType();
        mDocType2.setDocumentID("2");
        mDocType2.setDocumentType("Passport Asylum");
        arrDocuments.add(mDocType);
        arrDocuments.add(mDocType2);
        // A touch on the serial field sets its filters and keyboard type from the chosen network
        // before typing starts.
        edit_barcodeResult.setOnTouchListener((v, event) -> onBarcodeTouch(v, event));
        edit_barcodeResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A serial that differs from the one stored in prefs is marked for verification,
                // unlocks the network button and clears the verified state. Writing the stored
                // value back, as onResume does, leaves these flags unchanged.
                if (!edit_barcodeResult.getText().toString().equalsIgnoreCase(prefs.getRicaSimNumber
                        ())) {
                    textChanged = true;
                    txtNetwork.setEnabled(true);

                    AppData.isSIMRICAD = false;
                }
            }
        });

        // The keyboard action on each field moves focus to the next field in form order. The
        // handlers return false, so the action is not marked as consumed.
        edit_name.setOnEditorActionListener((view, actionId, event) -> moveFocusToSurname(view, actionId, event));
        edit_name.setOnFocusChangeListener((v, hasFocus) -> onNameFocusChanged(v, hasFocus));
        edit_surname.setOnEditorActionListener((view, actionId, event) -> moveFocusToCountry(view, actionId, event));
        edit_surname.setOnFocusChangeListener((v, hasFocus) -> onSurnameFocusChanged(v, hasFocus));
        edit_Country.setOnItemClickListener((parent, view, position, id) -> onCountrySelected(parent, view, position, id));
        edit_city.setOnEditorActionListener((view, actionId, event) -> moveFocusToSuburb(view, actionId, event));
        edit_city.setOnFocusChangeListener((v, hasFocus) -> onCityFocusChanged(v, hasFocus));
        edit_suburb.setOnEditorActionListener((view, actionId, event) -> moveFocusToStreetNumber(view, actionId, event));
        edit_suburb.setOnFocusChangeListener((v, hasFocus) -> onSuburbFocusChanged(v, hasFocus));
        edit_streetNumber.setOnEditorActionListener((view, actionId, event) -> moveFocusToStreetName(view, actionId, event));
        edit_streetNumber.setOnFocusChangeListener((v, hasFocus) -> onStreetNumberFocusChanged(v, hasFocus));
        edit_streetName.setOnEditorActionListener((view, actionId, event) -> moveFocusToPostalCode(view, actionId, event));
        edit_streetName.setOnFocusChangeListener((v, hasFocus) -> onStreetNameFocusChanged(v, hasFocus));
    }

    /**
     * Runs when the field gains focus and when it loses it.
     */
    void onDocIdFocusChanged(View v, boolean hasFocus) {
        doIdTask();
    }

    private boolean moveFocusToPostalCode(TextView view, int actionId, KeyEvent event) {
        edit_postalcode.requestFocus();
        return false;
    }

    private void onStreetNameFocusChanged(View v, boolean hasFocus) {
        doIdTask();
    }

    private boolean moveFocusToStreetName(TextView view, int actionId, KeyEvent event) {
        edit_streetName.requestFocus();
        return false;
    }

    private void onStreetNumberFocusChanged(View v, boolean hasFocus) {
        doIdTask();
    }

    private boolean moveFocusToStreetNumber(TextView view, int actionId, KeyEvent event) {
        edit_streetNumber.requestFocus();
        return false;
    }

    /**
     * On leaving the suburb field, an empty suburb also clears the postal code, and any other text
     * is replaced by the last picked suburb. Then, on any loss of focus, a toast asks for
     * province, city and suburb if any of them is still empty.
     */
    private void onSuburbFocusChanged(View v, boolean hasFocus) {
        doIdTask();
        if (v.getId() == R.id.edt_suburb) {

            //Handle onblurred
            if (!hasFocus) {
                AutoCompleteTextView autoCompleteTextLayout = (AutoCompleteTextView) v;
                autoCompleteTextLayout.performValidation();

                if (!isSelectionFromDropdown) {
                    if (edit_suburb.getText().toString().equalsIgnoreCase("")) {
                        edit_postalcode.setText("");
                    } else {
                        // suburbInputFromSelection is null until a suburb has been picked, and
                        // setText(null) leaves the field empty.
                        edit_suburb.setText(suburbInputFromSelection);
                    }
                }
            }
        }
        /**
         * If province, suburb or city is left empty after the field loses focus
         */
        if (!hasFocus) {
            String province = edt_province.getText().toString();
            String suburb = edit_suburb.getText().toString();
            String city = edit_city.getText().toString();

            if (province.equalsIgnoreCase("") || suburb.equalsIgnoreCase("") || city.equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), getResources().getText(R.string.toast_select_province_city_suburb), Toast.LENGTH_SHORT).show();
            }
        }
    }

    boolean moveFocusToSuburb(TextView view, int actionId, KeyEvent event) {
        edit_suburb.requestFocus();
        return false;
    }

    /**
     * On leaving the city field, text not taken from the list is replaced by the last picked city,
     * which is null or empty until one is picked and so leaves the field blank.
     */
    private void onCityFocusChanged(View v, boolean hasFocus) {
        doIdTask();
        if (!hasFocus) {
            if (v.getId() == R.id.edt_city) {
                AutoCompleteTextView autoCompleteTextLayout = (AutoCompleteTextView) v;
                autoCompleteTextLayout.performValidation();

                if (!isSelectionFromDropdown) {
                    edit_city.setText(cityInputFromSelection);
                }
            }
        }
    }

    /**
     * Stores the picked city, clears the suburb and postal code, and asks the presenter to look up
     * postal data for this province and city with no suburb; the presenter answers through the
     * display and handle methods of this class.
     */
    void onCitySelected(AdapterView<?> parent, View view, int position, long id) {
        edit_city.setText(parent.getItemAtPosition(position).toString());
        cityInputFromSelection = parent.getItemAtPosition(position).toString();
        province = edt_province.getText().toString();
        city = edit_city.getText().toString();
        edit_suburb.setText("");
        presenter.retrievePostalCode(province, null, city);
        edit_postalcode.setText("");
        edit_suburb.requestFocus();
    }

    private void onCountrySelected(AdapterView<?> parent, View view, int position, long id) {
        CommonHelper.hideKeyboard(getActivity(), edit_Country);
    }

    void onSurnameFocusChanged(View v, boolean hasFocus) {
        doIdTask();
    }

    private boolean moveFocusToCountry(TextView view, int actionId, KeyEvent event) {
        edit_Country.requestFocus();
        return false;
    }

    private void onNameFocusChanged(View v, boolean hasFocus) {
        doIdTask();
    }

    private boolean moveFocusToSurname(TextView view, int actionId, KeyEvent event) {
        edit_surname.requestFocus();
        return false;
    }

    /**
     * Sets the serial field's filters and keyboard type before typing. With a network chosen, its
     * serial properties give the maximum length and decide between letters-and-digits text and a
     * numeric keypad. With no network, letters and digits up to 30 characters are allowed. New
     * filters do not trim text that is already there. Returning false lets the touch reach the
     * field as usual.
     */
    private boolean onBarcodeTouch(View v, MotionEvent event) {
        if (txtNetwork.getText().toString() != null && !txtNetwork.getText().toString()
                .equalsIgnoreCase("")) {

            RicaSimSerialProperties simSerialPropertiesForSelectedNetwork = simSerialPropertiesMap.get(txtNetwork.getText().toString());
                /*If simSerialPropertiesForSelectedNetwork is alpha numeric*/
            if (simSerialPropertiesForSelectedNetwork.isAlphanumeric()) {
                InputFilter inputFilterAlphabetsAndNumbers = FragmentRica::filterAlphanumeric;

                edit_barcodeResult.setFilters(new InputFilter[]{inputFilterAlphabetsAndNumbers, new InputFilter
                        .LengthFilter(simSerialPropertiesForSelectedNetwork.getSerialLength())});
                edit_barcodeResult.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                edit_barcodeResult.setFilters(new InputFilter[]{new InputFilter.LengthFilter
                        (simSerialPropertiesForSelectedNetwork.getSerialLength())});
                edit_barcodeResult.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        } else {
            InputFilter inputFilterAlphabetsAndNumbers = FragmentRica::filterLettersOrDigits;
            edit_barcodeResult.setFilters(new InputFilter[]{inputFilterAlphabetsAndNumbers, new InputFilter
                    .LengthFilter(30)});
            edit_barcodeResult.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        return false;
    }

    private void enableContinueButton() {
        btn_Continue.setEnabled(true);
    }

    /**
     * Returns true for an ASCII letter or space, and also for any other Unicode space character,
     * such as a no-break space, through isSpaceChar.
     */
    private boolean isCharAllowed(char c) {
        Pattern ps = Pattern.compile("[a-zA-Z ]+");
        Matcher ms = ps.matcher(Character.toString(c));
        if (!ms.matches() && !Character.isSpaceChar(c)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Leaving the serial field while this screen is shown saves the serial to prefs and starts
     * verification. It does not do so when the serial is already marked verified in
     * AppData.isSIMRICAD or when a check is already running.
     */
    private void onBarcodeFocusChanged(View v, boolean hasFocus) {
        doIdTask();
        if (!hasFocus) {
            if (isVisible() && AppData.isFragmentRicaVisible) {
                AppData.IsQrCodeScanned_Manual = true;
                if (!AppData.isSIMRICAD && !AppData.isSimSerialTaskRunning) {
                    prefs.setRicaSimNumber(edit_barcodeResult.getText().toString());
                    callSimSerial();
                }
            }
        }
    }

    /**
     * Verifies the serial in the field in the background, after cancelling any earlier check.
     * Offline, it only shows a toast, and an empty serial does nothing. A trimmed length outside
     * 10 to 30 shows a length toast, so 9 characters fail and 20 pass. Otherwise a request starts
     * only if textChanged is set, which is then cleared, and only if CachedSimSerial does not
     * already hold a valid result for this serial.
     */
    private void callSimSerial() {
        if (mAsyncTaskForVerifySimSerial != null) {
            mAsyncTaskForVerifySimSerial.cancel(true);
        }
        // Kept as a final copy, so the callbacks cache and log the serial that was actually
        // checked even if the field changes meanwhile.
        final String _simSerial = edit_barcodeResult.getText().toString();
        if (!FlieldsValidationHelper.isOnline(getActivity())) {
            AppData.showToast(getResources().getString(R.string.toast_rica_no_internet), getActivity());
            return;
        }
        if (_simSerial != null && _simSerial.length() > 0) {
            if (_simSerial.trim().length() < 10 || _simSerial.trim().length() > 30) {
                if (isVisible()) {
                    AppData
                            .showToast(getResources().getString(R.string.toast_sim_serial_length),
                                    getActivity());
                }
            } else {
                try {
                    if (textChanged) {
                        textChanged = false;
                        if (!CachedSimSerial.getInstance().isValid(_simSerial)) {
                            mAsyncTaskForVerifySimSerial = new AsyncTaskForVerifySimSerial(getActivity(),
                                    _simSerial, new VerifySimSerial() {
                                @Override
                                public void onVerifySimSerialFailure(String errorCode, String errorMessage) {
                                    CachedSimSerial.getInstance().reset();
                                    edit_barcodeResult.setText("");
                                    if (errorCode != null && !errorCode.equalsIgnoreCase("")) {
                                        mFlieldsValidationHelper.ShowValidatedError(errorCode, errorMessage);
                                        if (errorCode.equalsIgnoreCase("-9998") ||
                                                errorCode.equalsIgnoreCase("-9999")) {
                                            AppData.showToast(errorMessage, getActivity());
                                            Tracker tracker = Helper.getTracker(getActivity().getApplication());
                                            tracker.send(new HitBuilders
                                                            .EventBuilder()
                                                            .setCategory(getActivity().getString(R.string.analytics_category_rica))
                                                            .setAction("Fail")
                                                    .setLabel(new Prefs(getActivity()).getQAgentId())
                                                    .setCustomDimension(6, _simSerial)
                                                    .setCustomDimension(2, errorMessage)
                                                    .build());

                                        } else {
                                            if (errorCode.equalsIgnoreCase("1820")) {
                                                Tracker tracker = Helper.getTracker(getActivity().getApplication());
                                                tracker.send(new HitBuilders
                                                        .EventBuilder()
                                                        .setCategory(getActivity().getString(R.string.analytics_category_rica))
                                                        .setAction("Sim Serial Failure")
                                                        .setLabel(new Prefs(getActivity())
                                                                .getQAgentId())
                                                        .setCustomDimension(6, _simSerial)

                                                        .build());

                                            }
                                        }
                                    } else {
                                        if (isVisible()) {
                                            AppData
                                                    .showToast(getResources().getString(R.string.toast_sim_serial_check_failed), getActivity());
                                        }
                                    }
                                    ricaSuccess = false;
                                }

                                @Override
                                public void onVerifySimSerialSuccess(boolean simStatus, String networkOperator) {
                                    AppData.isSIMRICAD = true;
                                    CachedSimSerial.getInstance().setSimserial(_simSerial, simStatus, networkOperator);

                                    Tracker tracker = Helper.getTracker(getActivity().getApplication());
                                    tracker.send(new HitBuilders
                                            .EventBuilder()
                                            .setCategory(getActivity().getString(R.string.analytics_category_rica))
                                            .setAction("Sim Serial Success")
                                            .setLabel(new Prefs(getActivity()).getQAgentId())
                                            .setCustomDimension(6, simserial)
                                            .build());
                                    if (simStatus) {
                                        verifySimStat = simStatus;
                                        // A null map is treated as an empty one, so the loop
                                        // simply does not run.
                                        for (String s : hMapNetwork == null ? new ArrayList<String>() : hMapNetwork.keySet()) {
                                            String hVal = hMapNetwork.get(s);
                                            if (hVal.equals(networkOperator)) {
                                                setTextToButton(txtNetwork, s);
                                                txtNetwork.setEnabled(false);
                                                txtNetwork.requestFocus();
                                                networkCodeDomestic = networkOperator;
                                                if (isVisible()) {
                                                    AppData.showToast(getResources().getString
                                                            (R.string.toast_sim_network_selected), getActivity());
                                                }
                                                return;
                                            }
                                        }

                                    } else {

                                        for (String s : hMapNetwork == null ? new ArrayList<String>() : hMapNetwork.keySet()) {
                                            String hVal = hMapNetwork.get(s);
                                            if (hVal.equals(networkOperator)) {
                                                setTextToButton(txtNetwork, s);
                                                txtNetwork.setEnabled(false);
                                                txtNetwork.requestFocus();
                                                networkCodeDomestic = networkOperator;
                                            }
                                        }
                                        if (isVisible()) {
                                            AppData.showToast(getResources().getString(R.string.toast_sim_not_verified), getActivity());
                                        }
                                    }
                                }
                            });
                            mAsyncTaskForVerifySimSerial.execute();
                        } else {
                            System.currentTimeMillis();
                            CachedSimSerial.getInstance().getLastCheckDone();
                        }
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e, new StringBuilder(""), TAG);
                }
            }
        }
    }

    private void setTextToButton(Button button, String s) {
        button.setText(s);
    }

    /**
     * Refills hMapDocument from arrDocuments and toggles the type panel through the dialog helper.
     * Consecutive calls alternate the flag they pass, true and then false, and use
     * onDocTypeSelected or onDocTypeSelectedAgain as the pick handler. A document ID that is not
     * numeric stops before the helper is called.
     */
    private void openDocTypeDialog() {

        try {

            if (arrDocuments != null && !arrDocuments.isEmpty()) {
                try {
                    LayoutInflater mInflater1 = (LayoutInflater) getActivity().getSystemService
                            (Context
                                    .LAYOUT_INFLATER_SERVICE);
                    for (int i = 0; i < arrDocuments.size(); i++) {
                        hMapDocument.put(Integer.parseInt(arrDocuments.get(i).getDocumentID()),
                                arrDocuments.get(i).getDocumentType());
                    }

                    if (editClicked_DocType) {
                        mIxleVanDialogs.showHideViewWithAnimation(getActivity(), mInflater1,
                                ll_DynamicDocType, hMapDocument, editClicked_DocType, edit_Id,
                                edt_doc_id, position -> onDocTypeSelected(position));
                        editClicked_DocType = false;

                    } else {
                        editClicked_DocType = true;
                        mIxleVanDialogs.showHideViewWithAnimation(getActivity(), mInflater1,
                                ll_DynamicDocType, hMapDocument, editClicked_DocType, edit_Id,
                                edt_doc_id, position -> onDocTypeSelectedAgain(position));

                    }

                } catch (NumberFormatException e) {
                    AppLogger.d(TAG, "NumberFormatException " + e.getMessage());
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("Exception "), TAG);
        }
    }

    /**
     * Applies a picked type. docTypeStat makes the following clear() keep the serial, network,
     * type and document number while emptying the name and address; focus then moves to the first
     * name with the keyboard shown.
     */
    private void onDocTypeSelected(int position) {
        if (position > arrDocuments.size()) {
            return;
        }
        if (arrDocuments.get(position).getDocumentType() != null) {
            edit_Id.setText(arrDocuments.get(position).getDocumentType());
        }
        docTypeStat = true;
        clear();
        edit_name.requestFocus();
        mIxleVanDialogs.showKeyBoard(getActivity());
    }

    /**
     * Handles picks made through the alternate panel call exactly as onDocTypeSelected does.
     */
    private void onDocTypeSelectedAgain(int position) {
        if (position > arrDocuments.size()) {
            return;
        }
        if (arrDocuments.get(position).getDocumentType() != null) {
            edit_Id.setText(arrDocuments.get(position).getDocumentType());
        }
        docTypeStat = true;
        clear();
        edit_name.requestFocus();
        mIxleVanDialogs.showKeyBoard(getActivity());
    }

    /**
     * Empties the country map, cancels any running country task and starts a new one; onSuccess
     * installs the new map and the suggestion adapter when it finishes.
     */
    private void reFetchCountries() {
        if (mapCountry != null) {
            mapCountry.clear();
        }
        try {
            if (asynctaskGetCountryList != null) {
                asynctaskGetCountryList.cancel(true);
                asynctaskGetCountryList = null;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("Error "), TAG);
        }
        try {
            asynctaskGetCountryList = new AsynctaskGetCountryList(getActivity(),
                    this);
            asynctaskGetCountryList.execute();
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("Exception "), TAG);
        }

    }

    /**
     * Accepts the country only if it equals a loaded country name ignoring case, so "south africa"
     * passes when "South Africa" is a key. Otherwise, or when no countries are loaded yet, in
     * which case a reload is also started, the country, province, city, suburb and postal code are
     * cleared and an error is shown on the field.
     */
    private void onCountryFocusLost(View v, boolean hasFocus) {
        if (!hasFocus) {
            String country = edit_Country.getText().toString();
            if (mapCountry != null && mapCountry.size() != 0) {
                for (String s : mapCountry.keySet()) {
                    if (s.equalsIgnoreCase(country)) {
                        edit_Country.setError(null);
                        return;
                    }
                }
            } else {
                reFetchCountries();
            }
            edit_Country.setText("");
            edit_Country.setError("Please specify a country");
            edt_province.setText("");
            edit_city.setText("");
            edit_suburb.setText("");
            edit_postalcode.setText("");
        }
    }

    /**
     * Pauses the camera if the scanner is open and cancels the country and SIM tasks. It also
     * saves a non-blank serial to prefs so onResume can put it back, and clears the stored verify
     * ID, so onResume restores a document number only if one is stored after this pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (barcode_scanner_sim != null && barcode_scanner_sim.getVisibility() == View.VISIBLE) {
            barcode_scanner_sim.pause();
        }
        try {
            if (asynctaskGetCountryList != null) {
                asynctaskGetCountryList.cancel(true);
                asynctaskGetCountryList = null;
            }
            if (mAsyncTaskForVerifySimSerial != null) {
                mAsyncTaskForVerifySimSerial.cancel(true);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("onPause "), TAG);
        }

        if (edit_barcodeResult.getText().toString().trim().length() > 0) {
            prefs.setRicaSimNumber(edit_barcodeResult.getText().toString());
        }
        prefs.setVerifyID("");
    }

    /**
     * Finishes LaunchScan once the permission dialog closes. With the camera granted, code 100
     * opens the SIM serial scanner and 101 the document scanner; a denial resets show_rica_camera,
     * so the next scan click asks again. Results whose first entry is not the camera permission
     * are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        int permissionsLength = permissions.length;
        switch (requestCode) {
            case 100:
                if (permissionsLength > 0 && grantResults.length > 0
                        && permissions[0].equalsIgnoreCase(Manifest.permission.CAMERA)) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        LaunchRicaCamera();
                    } else {
                        show_rica_camera = false;
                    }
                }
                break;
            case 101:
                if (permissionsLength > 0 && grantResults.length > 0
                        && permissions[0].equalsIgnoreCase(Manifest.permission.CAMERA)) {

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        LaunchIdCamera();
                    } else {
                        show_rica_camera = false;
                    }
                }
                break;

        }
    }

    /**
     * Restores the screen after a pause: it resumes an open scanner and reports the screen name.
     * If the tab was switched, the form and the saved serial are cleared and nothing else runs.
     * Otherwise a stored document number is filled in and the type and country are derived from
     * it, as doIdTask does; then the saved serial is put back and verified.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (barcode_scanner_sim != null && barcode_scanner_sim.getVisibility() == View.VISIBLE) {
            barcode_scanner_sim.resume();
        }

        ((IxleVanApplicationClass) getActivity().getApplication()).setScreenName(R.string.screen_rica);

        // The switch flag is consumed here, so only the first resume after a switch resets the
        // form.
        if (AppData.ricatabSwitchedStat) {
            AppData.ricatabSwitchedStat = false;
            clear();
            prefs.setRicaSimNumber("");
            return;
        } else if (prefs.getVerifyID() != null && !prefs.getVerifyID().equalsIgnoreCase("")) {
            edt_doc_id.requestFocus();
            // Setting the text fires the document number watcher, which clears the type and
            // country; the checks below set them again.
            edt_doc_id.setText(prefs.getVerifyID());
            edit_Id.setEnabled(true);
            if (edt_doc_id.getText().toString() != null && !edt_doc_id
                    .getText().toString().equalsIgnoreCase("")) {
                if (AppData
                        .isValidSAIDNumber(edt_doc_id.getText().toString(), getActivity())) {
                    edit_Country.setText("South Africa");
                    nationality = "ZAF";
                    edit_Country.setEnabled(false);
                    if (arrDocuments != null && !arrDocuments.isEmpty()
                            && arrDocuments.get(0).getDocumentType() != null) {
                        edit_Id.setText(arrDocuments.get(0).getDocumentType());
                    }
                    edit_Id.setEnabled(false);
                } else {
                    edit_Country.setEnabled(true);
                    if (arrDocuments != null && !arrDocuments.isEmpty()
                            && arrDocuments.get(0).getDocumentType() != null) {
                        edit_Id.setText(arrDocuments.get(1).getDocumentType());
                    }
                    edit_Id.setEnabled(true);
                }
            }
            edt_doc_id.setEnabled(true);
        }

        // onBarcodeFocusChanged checks this flag before it saves the serial and starts a check.
        AppData.isFragmentRicaVisible = true;
        if (edit_barcodeResult != null) {
            edit_barcodeResult.setText(prefs.getRicaSimNumber());
            edit_barcodeResult.requestFocus();
        }

        // Forced so that callSimSerial does not skip the check just because the restored serial
        // equals the stored one; a valid cached result for the same serial still avoids a new
        // request.
        textChanged = true;
        callSimSerial();

    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }

    /**
     * Does nothing while the fragment is detached, because the progress dialog needs a context.
     */
    @Override
    public void showLoadingUI() {
        if (getContext() == null) {
            return;
        }

        progressDialog.showProgress(getContext());
    }

    /**
     * Shows a toast only when no suburb suggestions are loaded, so a failed refresh after a
     * successful one stays silent.
     */
    @Override
    public void handleSuburbAutocompleteError(com.IxleVan.basemodules.market.qmart.client.modelV2
            .Error error) {
        if (autocompleteSuburbList.isEmpty() && getContext() != null) {
            AppData.showToast(getContext().getResources()
                    .getString(R.string.toast_suburb_search_failed), getContext());
        }
    }

    /**
     * When the postal lookup fails, the field is unlocked so the user can type the code.
     */
    @Override
    public void handlePostCodeError(com.IxleVan.basemodules.market.qmart.client.modelV2
            .Error error) {
        edit_postalcode.setEnabled(true);
    }

    @Override
    public void handleCityAutocompleteError(com.IxleVan.basemodules.market.qmart.client.modelV2
            .Error error) {
        if (autocompleteCityList.isEmpty() && getContext() != null) {
            AppData.showToast(getContext().getResources().getString(R.string.toast_city_search_failed),
                    getContext());
        }
    }

    @Override
    public void handleEmptyResponse(boolean simpleSuburbSearch) {
    }

    @Override
    public void handleEmptyCitySuburbInformation() {

        if (getContext() == null) {
            return;
        }
        AppData.showToast(getContext().getResources().getString(R.string.toast_no_city_suburb_information),
                getContext());

    }

    /**
     * Replaces the suburb suggestions with the names the presenter returned. A new adapter is
     * built over the shared list, which is then cleared and refilled in place, so
     * notifyDataSetChanged shows the new names. It also hides the loading dialog and attaches the
     * pick handler.
     */
    @Override
    public void displaySuburbAutoComplete(List<GeoSuburb> geoSuburbArrayList) {

        if (getContext() == null) {
            return;
        }
        this.geoSuburbArrayList = geoSuburbArrayList;

        if (suburbAdapter != null) {
            suburbAdapter.notifyDataSetInvalidated();
        }
        suburbAdapter = new ArrayAdapter<>(getContext(),
                R.layout.autocomplete_item_rica, autocompleteSuburbList);
        edit_suburb.setThreshold(1); //will start working from first character eg mang -> manga
        edit_suburb.setAdapter(suburbAdapter);
        autocompleteSuburbList.clear();

        for (int index = 0; index < this.geoSuburbArrayList.size(); index++) {
            String suburbName = this.geoSuburbArrayList.get(index).getSuburbName();
            autocompleteSuburbList.add(suburbName);
        }
        suburbAdapter.notifyDataSetChanged();
        edit_suburb.clearListSelection();
        dismissLoadingUI();
        edit_suburb.setOnItemClickListener((parent, view, position, id) -> onSuburbSelected(parent, view, position, id));
    }

    /**
     * Uses the same pattern as displaySuburbAutoComplete, for city names; picking a city calls
     * onCitySelected.
     */
    @Override
    public void displayCityAutoComplete(List<GeoCity> geoCityArrayList) {

        if (getContext() == null) {
            return;
        }

        if (cityAdapter != null) {
            cityAdapter.notifyDataSetInvalidated();
        }
        cityAdapter = new ArrayAdapter<>(getContext(),
                R.layout.autocomplete_item_rica, autocompleteCityList);
        edit_city.setThreshold(1); //will start working from first character eg mang -> manga
        edit_city.setAdapter(cityAdapter);
        autocompleteCityList.clear();
        for (int index = 0; index < geoCityArrayList.size(); index++) {
            String cityName = geoCityArrayList.get(index).getCityName();
            autocompleteCityList.add(cityName);
        }
        cityAdapter.notifyDataSetChanged();
        edit_city.clearListSelection();
        dismissLoadingUI();
        edit_city.setOnItemClickListener((parent, view, position, id) -> onCitySelected(parent, view,
                position, id));
    }

    /**
     * Stores the picked suburb and asks the presenter for the postal code of this province, city
     * and suburb from local data; the result comes back through the presenter's view callbacks,
     * such as displayPostalCode.
     */
    private void onSuburbSelected(AdapterView<?> parent, View view, int position, long id) {
        edit_suburb.setText(parent.getItemAtPosition(position).toString());
        suburbInputFromSelection = parent.getItemAtPosition(position).toString();
        province = edt_province.getText().toString();
        city = edit_city.getText().toString();
        suburb = edit_suburb.getText().toString();
        presenter.retrievePostalCodeLocally(province, city, suburb);
        edit_streetNumber.requestFocus();
    }

    @Override
    public void displayPostalCode(String postalCode) {

        // A non-empty code is shown and locked against editing.
        if (postalCode != null && !postalCode.isEmpty() && !postalCode.equalsIgnoreCase("")) {
            edit_postalcode.setEnabled(false);
            edit_postalcode.setText(postalCode);
        } else {
            // No postal code found, let the user enter it
            edit_postalcode.setEnabled(true);
        }
    }

    @Override
    public void displayNoPostalCodeFound() {
        edit_postalcode.setEnabled(true);
    }

    /**
     * Receives the country map from the country task; its keys, in the map's iteration order,
     * become the country suggestions. A null map leaves the current one in place, which
     * reFetchCountries may already have emptied.
     */
    @Override
    public void onSuccess(HashMap<String, String> mapCountry) {
        if (mapCountry != null) {
            try {
                this.mapCountry = mapCountry;
                arrMaps = new ArrayList<>(this.mapCountry.keySet());
                ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),
                        R.layout.autocomplete_item_rica, arrMaps);
                edit_Country.setAdapter(arrayAdapter);
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("onSuccess "), TAG);
            }
        }
    }

    /**
     * Dispatches a click by comparing the view with each stored field, and ignores clicks while
     * the fragment is detached. Most branches call doIdTask first, so the type and country match
     * the current document number before anything else runs.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() != null) {
            // Logs the click, clears the document number and the stored verify ID, then toggles
            // the scanner. Opening goes through LaunchScan with code 101 for the permission check;
            // closing pauses and hides the scanner.
            if (v == btn_doc_id_scan) {

                Tracker tracker = Helper.getTracker(getActivity().getApplication());
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory(getResources().getString(R.string.analytics_category_rica) + " - UI/UX")
                        .setAction("Document Scan Button Clicked");
                AnalyticsTracker.sendEvent(new Prefs(getActivity()), builder, tracker);
                doIdTask();
                hideSoftInputView(btn_doc_id_scan);
                edt_doc_id.setText("");
                edit_Id.setEnabled(true);
                try {
                    prefs.setVerifyID("");
                    show_rica_camera = !show_rica_camera;
                    if (show_rica_camera) {
                        LaunchScan(101);
                    } else {
                        if (barcode_scanner_sim != null && barcode_scanner_sim.getBarcodeView() != null) {
                            barcode_scanner_sim.pause();
                            barcode_scanner_sim.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e, new StringBuilder("onClick "), TAG);
                }
            } else if (v == btn_scanCode) {

                Tracker tracker = Helper.getTracker(getActivity().getApplication());
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory(getResources().getString(R.string.analytics_category_rica) + " - UI/UX")
                        .setAction("Sim Scan Button Clicked");
                AnalyticsTracker.sendEvent(new Prefs(getActivity()), builder, tracker);
                doIdTask();
                hideSoftInputView(btn_scanCode);
                try {
                    prefs.setRicaSimNumber("");
                    edit_barcodeResult.setText("");
                    AppData.isSIMRICAD = false;
                    show_rica_camera = !show_rica_camera;
                    if (show_rica_camera) {
                        LaunchScan(100);
                    } else {
                        if (barcode_scanner_sim != null && barcode_scanner_sim.getBarcodeView() != null) {
                            barcode_scanner_sim.pause();
                            barcode_scanner_sim.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e, new StringBuilder("onClick "), TAG);
                }
            } else if (v == edt_province) {
                edit_barcodeResult.clearFocus();
                doIdTask();
                if (arrProvinces != null && !arrProvinces.isEmpty()) {
                    CommonHelper.hideKeyboard(getActivity(), edt_province);
                    dialogDropdown = new DialogDropDown(getActivity(), arrProvinces,
                            new OnRowSelected() {
                                @Override
                                public void onSelected(String title, String valueFromList) {
                                    edt_province.setText(title);
                                    edit_city.setText("");
                                    edit_suburb.setText("");
                                    edit_postalcode.setText("");
                                    cityInputFromSelection = "";
                                    suburbInputFromSelection = "";
                                    dialogDropdown.dismiss();
                                    province = edt_province.getText().toString();
                                    if (province != null) {
                                        edit_suburb.setText("");
                                        presenter.retrievePostalCode(province, null, null);
                                        edit_city.requestFocus();
                                        mIxleVanDialogs.showKeyBoard(getActivity());
                                    }
                                }

                                @Override
                                public void onSelected(Object data) {
                                }
                            }, "Select a Province");
                    dialogDropdown.show();
                }
            } else if (v == btn_Continue) {
                doIdTask();
                hideSoftInputView(btn_Continue);
                doSubmitTask();
            } else if (v == btn_Continue_top) {
                doIdTask();
                hideSoftInputView(btn_Continue_top);
                doSubmitTask();
            } else if (v == btn_cancel_top) {
                doIdTask();
                hideSoftInputView(btn_cancel_top);
                clear();
            } else if (v == btn_cancel) {
                doIdTask();
                hideSoftInputView(btn_cancel);
                clear();
            } else if (v == edit_Country) {
                doIdTask();
            } else if (v == edit_city) {
                doIdTask();

            } else if (v == edit_Id) {

                if (arrDocuments != null && !arrDocuments.isEmpty()) {
                    doIdTask();
                    hideSoftInputView(edit_Id);
                    // Runs 500 ms later. Clearing focus fires onBarcodeFocusChanged if the serial
                    // field had focus, which may start a SIM check.
                    handler.postDelayed(() -> clearBarcodeFocus(), 500);
                    if (edt_doc_id.getText().toString() != null
                            && !edt_doc_id.getText().toString().equalsIgnoreCase("")) {
                        if (AppData
                                .isValidSAIDNumber(edt_doc_id.getText().toString(), getActivity())) {
                            edit_Country.setText("South Africa");
                            nationality = "ZAF";
                            edit_Country.setEnabled(false);
                            edit_Id.setEnabled(false);
                        } else {
                            edit_Country.setEnabled(true);
                            edit_Id.setEnabled(true);
                            openDocTypeDialog();
                        }
                    } else {
                        edit_Id.setEnabled(true);
                        openDocTypeDialog();
                    }
                    edit_name.requestFocus();
                    if (ll_DynamicDocType.getVisibility() == View.VISIBLE) {
                        ll_DynamicDocType.setVisibility(View.GONE);
                    } else {
                        ll_DynamicDocType.setVisibility(View.VISIBLE);
                    }
                } else if (arrDocuments != null && !arrDocuments.isEmpty()) {

                    doIdTask();
                    hideSoftInputView(edit_Id);
                    handler.postDelayed(() -> clearBarcodeFocusAfterIdTap(), 500);
                    if (edt_doc_id.getText().toString() != null
                            && !edt_doc_id.getText().toString().equalsIgnoreCase("")) {
                        if (AppData
                                .isValidSAIDNumber(edt_doc_id.getText().toString(), getActivity())) {
                            edit_Country.setText("South Africa");
                            nationality = "ZAF";

                            if (arrDocuments != null && !arrDocuments.isEmpty()
                                    && arrDocuments.get(0).getDocumentType() != null) {
                                edit_Id.setText(arrDocuments.get(0).getDocumentType());
                            }

                            edit_Id.setEnabled(false);

                        } else {

                            edit_Country.setEnabled(true);
                            edit_Id.setEnabled(true);
                            openDocTypeDialog();
                        }

                    } else {

                        edit_Id.setEnabled(true);

                        openDocTypeDialog();

                    }

                    edit_name.requestFocus();
                    if (ll_DynamicDocType.getVisibility() == View.VISIBLE) {
                        ll_DynamicDocType.setVisibility(View.GONE);
                    } else {
                        ll_DynamicDocType.setVisibility(View.VISIBLE);
                    }
                }
            } else if (v == txtNetwork) {

                doIdTask();

                hideSoftInputView(edit_Id);
                try {
                    edit_barcodeResult.setText("");
                    if (editClicked_Network) {
                        mIxleVanDialogs.showHideViewWithAnimationNew(getActivity(), mInflater,
                                ll_DynamicNetwork, hMapNetwork, editClicked_Network, txtNetwork,
                                edit_barcodeResult);
                        editClicked_Network = false;
                    } else {
                        mIxleVanDialogs.showHideViewWithAnimationNew(getActivity(), mInflater,
                                ll_DynamicNetwork, hMapNetwork, editClicked_Network, txtNetwork);
                        editClicked_Network = true;
                    }
                } catch (NumberFormatException e) {
                    AppLogger.d(TAG, "NumberFormatException " + e.getMessage());
                }
            }
        }
    }

    /**
     * Clearing focus fires onBarcodeFocusChanged if the field had focus, which may start a SIM
     * check.
     */
    private void clearBarcodeFocus() {
        edit_barcodeResult.clearFocus();
    }

    private void clearBarcodeFocusAfterIdTap() {
        edit_barcodeResult.clearFocus();
    }

    /**
     * Inflates the layout and binds views in init. It then creates prefs, the validation helper,
     * the transaction list and the postcode presenter, and starts loading network operators, with
     * the loading dialog shown until one of the observers reports back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        handler = new Handler();

        View rootContainer = inflater.inflate(R.layout.fragment_rica, null);
        init(rootContainer);
        initHeaderView(rootContainer);
        if (getActivity() == null) {
            return null;
        }
        prefs = new Prefs(getActivity());
        mFlieldsValidationHelper = new FlieldsValidationHelper(getActivity());

        emptyView = rootContainer.findViewById(R.id.fragment_rica_empty_view);

        mainListView = (ListView) rootContainer.findViewById(R.id.listview_main);
        adapter = new TransactionAdapter(getActivity(), transactionItems);
        mainListView.setAdapter(adapter);
        presenter = new PostCodeValidationPresenter(this);

        LocalDataNetworkViewModelFactory factory = new LocalDataNetworkViewModelFactory(getActivity());
        // The view model is scoped to the activity, so it and its loaded data outlive this
        // fragment's view.
        localDataNetworkViewModel = new ViewModelProvider(getActivity(), factory).get(LocalDataNetworkViewModel.class);
        showLoadingUI();
        // Requests the operators for "ZAF", the same code set as nationality for South African ID
        // numbers.
        localDataNetworkViewModel.getNetworkOperator("ZAF");
        setUpNetworkOperatorsObserver();

        ListView lv = this.mainListView;
        ViewCompat.setNestedScrollingEnabled(lv, true);
        return rootContainer;
    }

    private void initHeaderView(View rootView) {
        refreshBtn = (ImageButton) rootView.findViewById(R.id.refreshBtn);

        refreshBtn.setOnClickListener(clickRefreshButton);
    }

    /**
     * Observes the operator list, error and no-network results with the view lifecycle. Each
     * handler removes its own observer on the first value, so at most one delivery of each is
     * handled per view.
     */
    private void setUpNetworkOperatorsObserver() {
        localDataNetworkViewModel.getLocalDataNetworkOperators().observe(getViewLifecycleOwner(), localDataNetworkResponse -> {
            onNetworkOperatorsLoaded(localDataNetworkResponse);
        });

        localDataNetworkViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), errorMessage -> {
            onNetworkError(errorMessage);
        });

        localDataNetworkViewModel.getNoNetworkLiveData().observe(getViewLifecycleOwner(), noNetworkErrorMessage -> {
            onNoNetworkMessage(noNetworkErrorMessage);
        });
    }

    /**
     * Removes operators that have no bind id, so none of them reach hMapNetwork, then hides the
     * loading dialog and builds the network lists. removeIf needs API 24, so older devices use the
     * iterator.
     */
    private void onNetworkOperatorsLoaded(List<LocalDataNetworkResponse> localDataNetworkResponse) {
        localDataNetworkViewModel.getLocalDataNetworkOperators().removeObservers(getViewLifecycleOwner());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            localDataNetworkResponse.removeIf(response -> response.getBindId() == null);
        } else {
            // Operators without a bindId are removed
            Iterator<LocalDataNetworkResponse> iterator = localDataNetworkResponse.iterator();
            while (iterator.hasNext()) {
                LocalDataNetworkResponse response = iterator.next();
                if (response.getBindId() == null) {
                    iterator.remove();
                }
            }
        }

        dismissLoadingUI();
        prepareNetworkList(localDataNetworkResponse);
    }

    /**
     * For each operator, removes "South Africa" from the name and trims it. An operator "Alpha
     * South Africa" with bind id "7" thus becomes "Alpha:7" in arrayNetwork and the key "Alpha" in
     * simSerialPropertiesMap.
     */
    private void prepareNetworkList(List<LocalDataNetworkResponse> localDataNetworkResponse) {
        arrayNetwork = new String[localDataNetworkResponse.size()];
        int i = 0;
        for (LocalDataNetworkResponse localData : localDataNetworkResponse) {
            String operatorName = localData.getOperatorName().replace("South Africa", "").trim();
            String preparedString = operatorName + ":" + localData.getBindId();
            arrayNetwork[i] = preparedString;

            simSerialPropertiesMap.put(operatorName, localData.getSimSerialProperties());
            i++;
        }
        populateNetworkMap();
    }

    /**
     * Splits each "name:bindId" entry at its colons into hMapNetwork, keeping operator order. For
     * example, "A:B:7" maps "A" to "B". An entry without a colon throws; the exception is logged,
     * and the map keeps the entries that came before it.
     */
    private void populateNetworkMap() {
        try {
            hMapNetwork = new LinkedHashMap<>();
            String tempArr[];
            for (String item : arrayNetwork) {
                tempArr = item.split(":");
                hMapNetwork.put(tempArr[0], tempArr[1]);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(
                    "populateNetworkMap "), TAG);
        }
    }

    /**
     * Shows the view model's error once and hides the loading dialog.
     */
    private void onNetworkError(String errorMessage) {
        localDataNetworkViewModel.getErrorLiveData().removeObservers(getViewLifecycleOwner());
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
        dismissLoadingUI();
    }

    /**
     * Shows the no-network message once and hides the loading dialog.
     */
    private void onNoNetworkMessage(String noNetworkErrorMessage) {
        localDataNetworkViewModel.getNoNetworkLiveData().removeObservers(getViewLifecycleOwner());
        Toast.makeText(getContext(), noNetworkErrorMessage, Toast.LENGTH_LONG).show();
        dismissLoadingUI();
    }

    /**
     * Shows a waiting message, spins and disables the refresh button, and fetches the
     * "transactions/rica" list. The result arrives in afterGettingLastTenTransactionSuccess or
     * afterGettingLastTenTransactionFailed, and both of them re-enable the button and stop the
     * spin. It does nothing before onCreateView has created the adapter.
     */
    private void refreshLatestTransactions() {

        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetInvalidated();
        showInformationView("Please wait while we fetch the latest transactions...");
        animateRefreshBtn();
        refreshBtn.setEnabled(false);
        try {
            asyncTransactions = new AsyncRicaTransactions(getActivity(), "transactions/rica", this);
            asyncTransactions.execute();
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("refreshLatestTransactions "), TAG);
        }
    }

    private void animateRefreshBtn() {//spin it while transactions are being fetched
        Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_refresh);
        // INFINITE repetition keeps the icon turning until stopRefreshAnimation clears it.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        refreshBtn.startAnimation(rotateAnimation);
    }


    /**
     * Fades the message panel out over 500 ms, swaps in the new text once it is invisible, then
     * fades it back in.
     */
    private void showInformationView(String message) {
        emptyView.clearAnimation();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setAlpha(1f);
        emptyView.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((TextView) emptyView
                        .findViewById(
                                R.id.txtNoInformation)).setText(message);
                emptyView.animate().alpha(1f).setDuration(500).setListener(null);
            }
        });
    }

    /**
     * Fades the panel out over 500 ms, then removes it from the layout and drops its click
     * listener.
     */
    private void hideInformationView() {
        if (emptyView == null) {
            return;
        }
        emptyView.clearAnimation();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setAlpha(1f);
        emptyView.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                emptyView.setAlpha(0f);
                emptyView.setOnClickListener(null);
                emptyView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * A null or empty list shows a no-transactions message and stops. Otherwise each row becomes a
     * TransactionItem with its amount and cost parsed as doubles, empty text counting as 0, and
     * its date in milliseconds; a date that fails to parse is logged and left unset.
     * buildAdapterList turns the items into sectioned rows that replace the adapter's list, and
     * the list view is then sized to fit all rows.
     */
    @Override
    public void afterGettingLastTenTransactionSuccess(ArrayList<LastTenTransactionsSetGet> lastTenTransactionsParserArrayList) {
        refreshBtn.setEnabled(true);
        stopRefreshAnimation();

        if (lastTenTransactionsParserArrayList == null || lastTenTransactionsParserArrayList
                .isEmpty())

        {
            showInformationView("No Transactions found for this product/s");
            return;
        }

        if (getActivity() != null) {
            Tracker tracker = Helper.getTracker(getActivity().getApplication());
            AnalyticsTracker.sendEvent(new Prefs(getActivity()), new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.analytics_category_rica))
                    .setAction("Last 10 Transactions"), tracker);
        }
        hideInformationView();
        adapter.notifyDataSetInvalidated();
        ArrayList<TransactionItem> items = new ArrayList<>();
        for (LastTenTransactionsSetGet lastTenTransactionsSetGet : lastTenTransactionsParserArrayList) {
            TransactionItem ti = new TransactionItem();
            // Non-numeric amount or cost text throws NumberFormatException here, because only
            // empty text is mapped to 0.
            ti.setAmount(lastTenTransactionsSetGet.getAmount().equalsIgnoreCase("") ? 0 : Double
                    .parseDouble(lastTenTransactionsSetGet.getAmount()));
            ti.setCost(lastTenTransactionsSetGet.getCost().equalsIgnoreCase("") ? 0 : Double
                    .parseDouble(lastTenTransactionsSetGet.getCost()));
            ti.setLinkedto(lastTenTransactionsSetGet.getLinkedTo());
            ti.setRecipient(lastTenTransactionsSetGet.getRecipient());
            ti.setRefNumber(lastTenTransactionsSetGet.getTransactionRefNum());
            try {
                ti.setTransactionDate(Helper.getDate(lastTenTransactionsSetGet.getTransactionDate()).getTime());//setting the date in milliseconds
            } catch (ParseException e) {
                AppLogger.d("ParseException ", "" + e);
            }
            ti.setTransactionStatus(lastTenTransactionsSetGet.getTransactionStatus());
            items.add(ti);
        }
        transactionItems.clear();
        transactionItems.addAll(TransactionItem.buildAdapterList(items));
        adapter.notifyDataSetChanged();
        // resize the listview height to fit all of its items
        setListViewHeightBasedOnChildren(mainListView);
    }

    /**
     * Sets the list height to its padding, plus every row's measured height, plus one divider
     * between each pair of rows. For example, three 100 px rows, 10 px padding at top and bottom
     * and a 2 px divider give 20 + 300 + 4 = 324. An empty adapter gives the padding minus one
     * divider height.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem instanceof ViewGroup) {
                listItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Both measure specs are 0, meaning UNSPECIFIED, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Re-enables refresh and stops the spin. A non-empty error code is shown through the
     * validation helper; otherwise the connection-refused flag is reset. The panel then shows "No
     * Transactions found" and fades in.
     */
    @Override
    public void afterGettingLastTenTransactionFailed(String errorCode, String errorMessage) {
        refreshBtn.setEnabled(true);
        stopRefreshAnimation();
        if (errorCode != null && !errorCode.equalsIgnoreCase("")) {
            mFlieldsValidationHelper.ShowValidatedError(errorCode, errorMessage);

        } else {
            if (AppData.httpConnectionRefused) {
                AppData.httpConnectionRefused = false;
            }
        }
        ((TextView) emptyView
                .findViewById(
                        R.id.txtNoInformation))
                .setText("No Transactions found");

        emptyView.animate().alpha(1f).setDuration(500).setListener(null);

    }

    /**
     * Ends the endless rotation started by animateRefreshBtn.
     */
    public void stopRefreshAnimation() {
        refreshBtn.clearAnimation();
    }

    /**
     * Tab-level resume hook: if the switch flag is set, it is consumed and the form and saved
     * serial are cleared, as in onResume.
     */
    @Override
    public void onResumeFragment() {
        if (AppData.ricatabSwitchedStat) {
            AppData.ricatabSwitchedStat = false;
            clear();
            prefs.setRicaSimNumber("");
        }
    }

    @Override
    public void onPauseFragment() {

    }

    /**
     * Scrolls the list view's content to a vertical offset equal to the view's own top position in
     * its parent.
     */
    @Override
    public void afterRicaSubmitSuccess() {
        mainListView.scrollTo(0, mainListView.getTop());
    }

}
