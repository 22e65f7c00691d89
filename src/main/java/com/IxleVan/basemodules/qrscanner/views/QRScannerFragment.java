/*
 * Collects a salesman name, a yes/no answer and a device location, and only then lets the user
 * scan a QR code whose text is sent with those values to a reward view model. Three flags
 * (isSalesmanNameValid, isQuestionAnswered, isLocationObtained) are set by a text watcher, a
 * radio-group listener and the location callbacks, and whichever of them completes the set enables
 * the scan button. Location comes first from the fused provider's last known fix and falls back to
 * live updates when that fix is null or the lookup fails; onResume repeats the fallback while
 * requestLocationUpdateNeeded holds. initialise must run after the view fields are bound, because
 * it reads them and creates the client, dialogs and view model that later calls use.
 */
package com.IxleVan.basemodules.qrscanner.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.GeneralLiveDataRepository;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.profile.model.LoginResponse;
import com.IxleVan.basemodules.qrscanner.getReward.GetRewardViewModel;
import com.IxleVan.basemodules.qrscanner.getReward.GetRewardViewModelFactory;
import com.IxleVan.basemodules.qrscanner.model.GetRewardRequest;
import com.IxleVan.basemodules.qrscanner.model.GetRewardResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.zxing.integration.android.IntentIntegrator;

public class QRScannerFragment extends BaseFragment implements IGeneralView {

    private final String tag = QRScannerFragment.class.getSimpleName();

    /**
     * The view fields are null until a subclass binds them, and they may be nulled again when the
     * view is destroyed, so code that touches them must run while the view exists.
     */
    TextView textViewQuestion;

    Button buttonScan;

    EditText etDealerCode;

    EditText etSalesmanName;

    RadioGroup toggleAnswerButton;

    private GetRewardViewModel getRewardViewModel;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationClient;
    private Prefs prefs;
    private Dialog customDialog;
    private IxleVanProgressDialog progressDialog;
    private IxleVanDialogs ixleVanDialog;
    private IntentIntegrator integrator;

    /**
     * Each gating flag starts false, and the scan button is enabled only when all three are true;
     * of the three, only the salesman flag is ever set back to false.
     */
    private boolean isSalesmanNameValid = false;
    private boolean isQuestionAnswered = false;
    private boolean isLocationObtained = false;
    /**
     * Set when the last known fix was null, so onResume restarts live updates; cleared once a
     * non-null last known fix arrives.
     */
    private boolean requestLocationUpdateNeeded = false;
    private boolean locationSettingTurnOn = false;

    /**
     * These stay 0.0 until a fix arrives, and the button that leads to a request is enabled only
     * after one has.
     */
    private double longitude, latitude;
    /**
     * answer holds the upper-cased first letter of the chosen radio button's label; for example,
     * "Yes" gives "Y".
     */
    private String qrCode = "", answer = "";

    /**
     * Activity-result launchers must be registered before the fragment is created, so this is done
     * in the field initialiser; every scan result goes to handleScanResult.
     */
    private final ActivityResultLauncher<Intent> scanQrActivityResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> handleScanResult(result)
            );

    /**
     * The subclass built here binds the views and runs initialise. The switcher is set directly as
     * a field and not through the arguments bundle.
     */
    public static QRScannerFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        QRScannerFragment fragment = QRScannerFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    /**
     * Returns early when the fragment is detached. It sets up the scanner for QR codes only, on
     * camera 0, with no beep and with the barcode image saved.
     */
    public void initialise() {
        if (getActivity() == null)
            return;

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_qr_scanner));
        integrator = new IntentIntegrator(getActivity());
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("Scanning QRCode");
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.setOrientationLocked(false);
        integrator.setCameraId(0);

        toggleAnswerButton.clearCheck();

        // The client and the callback must exist before getLastKnownLocation, because its fallback
        // passes both to requestLocationUpdates.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        getLocationCallBack();
        getLastKnownLocation();

        // The question text comes from the cached login response; if no response is cached, the
        // view keeps its layout text.
        LoginResponse loginResponse = GeneralLiveDataRepository.getLiveDataRepo().getLoginModelResponseMutableLiveData().getValue();
        if (loginResponse != null)
            textViewQuestion.setText(loginResponse.getQrScanQuestion());

        addTextWatcherSalesman();
        // The button starts disabled and is enabled only when the last of the three flags becomes
        // true.
        disableScanButtonClick();
        addAnswerButtonClickListener(getActivity());

        progressDialog = new IxleVanProgressDialog();
        ixleVanDialog = new IxleVanDialogs();
        customDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view model is scoped to the activity, so it outlives this fragment and is the same
        // instance for any caller using that activity.
        getRewardViewModel = new ViewModelProvider(getActivity(), new GetRewardViewModelFactory(getActivity())).get(GetRewardViewModel.class);
        getRewardViewModel.clearDown();
    }

    private void addTextWatcherSalesman() {
        etSalesmanName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace counts toward the length. "Tom" (3 characters) is invalid and
                // disables the button, while "Tomi" clears the error but enables the button only
                // if a location and an answer are already present.
                if (TextUtils.isEmpty(s) || s.length() < 4) {
                    isSalesmanNameValid = false;
                    etSalesmanName.setError("Invalid Salesman Name");
                    disableScanButtonClick();
                    return;
                }

                etSalesmanName.setError(null);
                isSalesmanNameValid = true;
                if (isLocationObtained && isQuestionAnswered)
                    enableScanButtonClick();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // When the GPS provider is off, this prompts the user and skips location work; coming back
        // from the settings screen resumes the fragment, so the check runs again.
        if (!silentCheckLocationSetting()) {
            checkIfLocationIsOn();
            return;
        }

        // After a null last fix, this restarts live updates and calls getLastKnownLocation again
        // after 5000 ms. That method checks getActivity itself, so the retry does nothing once the
        // fragment has detached.
        if (requestLocationUpdateNeeded && getActivity() != null) {
            setUpLocationRequest();
            startLocationUpdates();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLastKnownLocation();
                }
            }, 5000);
        }
    }

    @Override
    public void onDestroyView() {
        // Updates are stopped before the view is torn down, so the callback, which touches the
        // scan button, stops firing.
        stopLocationUpdates();
        super.onDestroyView();
    }

    /**
     * Only the GPS provider is checked, so network-only location counts as off. The dialog's OK
     * button opens the system location settings.
     */
    private void checkIfLocationIsOn() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Turn on Location and set Locating method to 'GPS, Wi-Fi, and mobile networks' to proceed")
                    .setPositiveButton("OK", (dialog, which) -> onLocationSettingClick(dialog, which));

            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }

        locationSettingTurnOn = true;
    }

    /**
     * Returns the GPS provider state and also stores it in locationSettingTurnOn through the
     * assignment expression.
     */
    private boolean silentCheckLocationSetting() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationSettingTurnOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void onLocationSettingClick(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        dialog.dismiss();
    }

    /**
     * Set up the LocationRequest for location updates
     */
    private void setUpLocationRequest() {
        // Requests high accuracy at a 20000 ms (20 s) interval. The request is rebuilt before each
        // startLocationUpdates call, because that call passes locationRequest to the client.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(20000);
    }

    /**
     * Makes two separate getLastLocation calls, one for the success listener and one for the
     * failure listener. Both listeners are tied to the activity, so the Tasks API drops them when
     * the activity stops.
     */
    private void getLastKnownLocation() {
        if (getActivity() == null)
            return;

        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        onLastKnownLocation(location);
                    }
                });

        fusedLocationClient.getLastLocation().addOnFailureListener(getActivity(), e -> onLastKnownLocationFailure(e));

    }

    /**
     * A non-null fix stores the coordinates, marks the location as obtained and stops any running
     * updates. A null fix, meaning no cached location, starts live updates and sets the flag that
     * makes onResume restart them.
     */
    private void onLastKnownLocation(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            isLocationObtained = true;
            requestLocationUpdateNeeded = false;
            stopLocationUpdates();
            if (isSalesmanNameValid && isQuestionAnswered)
                enableScanButtonClick();

            return;
        }

        requestLocationUpdateNeeded = true;
        setUpLocationRequest();
        startLocationUpdates();

    }

    /**
     * Starts live updates but leaves requestLocationUpdateNeeded unchanged, so onResume does not
     * restart updates after a failure.
     */
    private void onLastKnownLocationFailure(Exception e) {
        setUpLocationRequest();
        startLocationUpdates();
    }

    /**
     * Each non-null location in a batch overwrites the coordinates, so the last one wins. Updates
     * are removed on the first one, but the loop still finishes the batch.
     */
    private void getLocationCallBack() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                if (locationResult == null)
                    return;

                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        isLocationObtained = true;
                        stopLocationUpdates();
                        if (isSalesmanNameValid && isQuestionAnswered)
                            enableScanButtonClick();
                    }
                }

            }
        };
    }

    /**
     * Callbacks arrive on the main looper, so they can change the flags and the button without any
     * threading work. The null check covers calls made before initialise has created the client.
     */
    private void startLocationUpdates() {
        if (fusedLocationClient != null)
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

    }

    private void stopLocationUpdates() {
        if (fusedLocationClient != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);

    }

    /**
     * Returns silently when Helper.hasCameraPermission reports false.
     */
    public void scanQRCode() {
        if (!Helper.hasCameraPermission(getActivity()))
            return;

        Intent scanIntent = integrator.createScanIntent();
        scanQrActivityResultLauncher.launch(scanIntent);
    }

    /**
     * On RESULT_OK, this reads the decoded text from the "SCAN_RESULT" extra, shows progress,
     * sends the request and then attaches the observers. Any other result code, including a
     * cancelled scan, shows a toast.
     */
    private void handleScanResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            qrCode = result.getData().getStringExtra("SCAN_RESULT");

            showLoadingUI();
            getRewardViewModel.fetchReward(constructGetRewardRequest());
            observeGetMakoyaMoolaReward();
        }
        else {
            Toast.makeText(getActivity(), "Scan Failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A dealer code that is blank after trimming is left unset. Every other field is always set,
     * with coordinates as decimal strings (for example, -33.9 becomes "-33.9") and the device id
     * read from Prefs.
     */
    private GetRewardRequest constructGetRewardRequest() {
        GetRewardRequest request = new GetRewardRequest();
        prefs = new Prefs(getActivity());
        String dealerCode = etDealerCode.getText().toString().trim();
        if (!TextUtils.isEmpty(dealerCode))
            request.setDealerCode(dealerCode);

        request.setGpsLat(String.valueOf(latitude));
        request.setGpsLon(String.valueOf(longitude));
        request.setQRCodeText(qrCode);
        request.setDeviceId(prefs.getIMEI());
        request.setQuestionAnswer(answer);
        request.setSalesmanName(etSalesmanName.getText().toString().trim());
        return request;
    }

    /**
     * The three observers cover success, server error and network failure. They are bound to the
     * view lifecycle, so they stop when the view is destroyed.
     */
    private void observeGetMakoyaMoolaReward() {
        getRewardViewModel.getRewardLiveData().observe(getViewLifecycleOwner(), response -> handleRewardResponse(response));
        getRewardViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), error -> handleRewardError(error));
        getRewardViewModel.getNetworkFailure().observe(getViewLifecycleOwner(), message -> handleNetworkFailure(message));
    }

    /**
     * Removes the reward observer and then shows the server's message in the shared custom dialog.
     */
    private void handleRewardResponse(GetRewardResponse response) {
        clearObserver();
        dismissLoadingUI();
        ixleVanDialog.showChashOutDialog(customDialog, response.getMessage());
        buttonScan.setVisibility(View.VISIBLE);
    }

    private void handleRewardError(String error) {
        dismissLoadingUI();
        ixleVanDialog.showChashOutDialog(customDialog, error);
        buttonScan.setVisibility(View.VISIBLE);
    }

    /**
     * The message argument is not shown; a fixed text is displayed instead.
     */
    private void handleNetworkFailure(String message) {
        dismissLoadingUI();
        ixleVanDialog.showChashOutDialog(customDialog, "No network available");
        buttonScan.setVisibility(View.VISIBLE);
    }

    private void clearObserver() {
        getRewardViewModel.getRewardLiveData().removeObservers(getViewLifecycleOwner());
    }

    /**
     * Returns early before the views are bound or after the fragment detaches; otherwise it
     * applies the disabled drawable and text colour.
     */
    private void disableScanButtonClick() {
        if (getActivity() == null || buttonScan == null)
            return;

        buttonScan.setEnabled(false);
        buttonScan.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_button_disabled));
        buttonScan.setTextColor(ContextCompat.getColor(getActivity(), R.color.button_disabled_text));
    }

    private void enableScanButtonClick() {
        if (getActivity() == null || buttonScan == null)
            return;

        buttonScan.setEnabled(true);
        buttonScan.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_button_enabled));
        buttonScan.setTextColor(ContextCompat.getColor(getActivity(), R.color.button_enabled_text));
    }

    /**
     * A label starting with "y" or "Y" gives "Y" and the yes background, and any other first
     * letter gives the no background. Choosing either answer marks the question as answered.
     */
    private void addAnswerButtonClickListener(final Activity activity) {
        toggleAnswerButton.setOnCheckedChangeListener((group, checkedId) -> {
            // checkedId is the RadioButton selected
            RadioButton rb = group.findViewById(checkedId);

            answer = String.valueOf(rb.getText().charAt(0)).trim().toUpperCase();
            if (answer.equals("Y")) {
                toggleAnswerButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_answer_yes));
            }
            else {
                toggleAnswerButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_answer_no));
            }

            isQuestionAnswered = true;

            if (isSalesmanNameValid && isLocationObtained)
                enableScanButtonClick();

        });

    }

    /**
     * Intentionally does nothing for this screen.
     */
    @Override
    public void handleEmptyResponse(boolean status) {

    }

    @Override
    public void showLoadingUI() {
        if (getActivity() == null)
            return;

        progressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }
}
