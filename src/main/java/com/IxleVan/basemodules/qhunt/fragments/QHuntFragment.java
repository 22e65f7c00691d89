/*
 * Screen where a user types or scans a SIM serial, sends it through QHuntPresenter and sees the
 * result. Typed input passes through a text watcher that groups digits with spaces; scanned input
 * comes from a barcode view toggled through showCamera. onCheckSimClicked validates the field,
 * strips the spaces and hands a QHuntRequest to the presenter. The presenter answers through the
 * IQHuntView methods: the loading and status layouts, display variants that decode Base64 header
 * and body, error handlers, and analytics events. initialise must run before the check button is
 * used, since it creates the presenter and attaches the watcher.
 */
package com.IxleVan.basemodules.qhunt.fragments;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;


import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qhunt.interfaces.IQHuntView;
import com.IxleVan.basemodules.qhunt.models.QHuntRequest;
import com.IxleVan.basemodules.qhunt.models.QHuntResponse;
import com.IxleVan.basemodules.qhunt.presenter.QHuntPresenter;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.List;

/**
 * Fragment to check sim serial number
 */
public class QHuntFragment extends BaseFragment implements IQHuntView {

    private static final String TAG = QHuntFragment.class.getName();
    TextView textViewSimStatusDescription;
    Button btnCheckSim;
    LinearLayout layoutEditTextSim;
    ImageView imageViewSimStatusIcon;
    WebView webViewSimStatusTitle;
    TextView textViewErrorMessage;
    EditText editTextSimSerialNumber;
    ImageView imageViewBanner;
    ConstraintLayout constraintLayoutCheckingSim;
    ConstraintLayout constraintLayoutSimStatusResponse;
    CompoundBarcodeView barcodeScannerView;
    View separatorTextImage;
    ImageView imageViewBarcodeIcon;
    QHuntPresenter presenter;
    String serialNumber;
    String inputType;
    /**
     * Set to true by the watcher on every edit of the serial field, and reset to false after a
     * scan fills the field.
     */
    private boolean userTypedInput = false;
    /**
     * Whether the scanner should be showing. The scan button flips it, a barcode result flips it
     * back, and onPause resets it from the scanner's real visibility.
     */
    private boolean showCamera = false;

    /**
     * Used with decodeSingle, so it fires for at most one barcode per launch of the camera.
     */
    @SuppressWarnings("deprecation")
    private BarcodeCallback idcallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() != null) {
                barcodeScannerView.pause();
                barcodeScannerView.setVisibility(View.GONE);
                // Flipping back to false means the next scan button press opens the camera again
                // instead of closing it.
                showCamera = !showCamera;
                // setText fires the text watcher, which hides the scanner again, sets
                // userTypedInput to true and may insert a space. That is why the reset below has
                // to come after this line.
                editTextSimSerialNumber.setText(result.getText());
                userTypedInput = false;
                // Only a scan sets inputType. It is sent as a custom dimension in setAnalytics.
                inputType = getContext().getResources().getString(R.string.input_type_barcode);

            }
        }

        public void possibleResultPoints(List<com.google.zxing.ResultPoint> points) {

        }

    };


    public static QHuntFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        QHuntFragment qHuntFragment = new QHuntFragment_.FragmentBuilder_().build();
        qHuntFragment.fragmentSwitcher = fragmentSwitcher;
        return qHuntFragment;
    }


    /**
     * Closes the virtual keyboard.
     * @param view this view used to find the reference of InputMethodManager class.
     */
    private void hideSoftInputView(View view) {
        if (getActivity() == null) return;
        CommonHelper.hideKeyboard(getActivity(), view);
    }

    /**
     * Checks the camera permission, based on the app's target sdk, and either
     * requests it or launches the camera.
     */
    @SuppressWarnings("deprecation")
    private void launchScan(int requestCode) {
        if (getActivity() != null) {
            // Stays 0 if the package lookup fails, which selects ContextCompat below.
            int targetSdkVersion = 0;
            try {
                // Lookup of this app's own package by name; the catch only logs and leaves the
                // version at 0.
                targetSdkVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                AppLogger.d(TAG, "NameNotFoundException " + e.getMessage());
            }
            String permission = Manifest.permission.CAMERA;

            // The branch is chosen by the app's target SDK and the device's API level.
            int permissionGranted = targetSdkVersion >= Build.VERSION_CODES.M
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? getActivity().checkSelfPermission(permission)
                    : ContextCompat.checkSelfPermission(getContext(), permission);
            // When not granted, the permission request is made with the caller's request code (101
            // from onBtnScanClicked), and the scanner is not shown in this call.
            if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);

            } else {
                LaunchCamera();
            }
        }
    }

    /**
     * Guarded on the activity because the screen name and resources need it. The title WebView is
     * made transparent so the status layout's background shows through the loaded HTML.
     */
    public void initialise() {
        if (getActivity() == null) return;
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.verify_sim_for_recharge_screen));
        presenter = new QHuntPresenter(this);
        editTextSimSerialNumber.addTextChangedListener(new SimSerialNumberTextWatcher(editTextSimSerialNumber));
        webViewSimStatusTitle.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * if camera permission are true then show the scan screen.
     */
    @SuppressWarnings("deprecation")
    private void LaunchCamera() {
        barcodeScannerView.setVisibility(View.VISIBLE);
        barcodeScannerView.setStatusText("");
        // decodeSingle stops after the first barcode; resume starts the camera preview that feeds
        // it.
        barcodeScannerView.decodeSingle(idcallback);
        barcodeScannerView.resume();
    }

    @Override
    public void dismissLoadingUI() {

        if (constraintLayoutCheckingSim != null) {
            constraintLayoutCheckingSim.setVisibility(View.GONE);
        }
    }


    @Override
    public void dismissSimStatusLayout() {
        if (constraintLayoutSimStatusResponse != null) {
            constraintLayoutSimStatusResponse.setVisibility(View.GONE);
        }

    }

    /**
     * When user clicks check sim button then validate the input and
     * calls the API.
     */
    public void onCheckSimClicked() {

        if (getContext() == null) return;
        // validateEmptyField also restyles the field and button, so a failed check leaves the red
        // error state visible.
        if (validateEmptyField(editTextSimSerialNumber)) {
            serialNumber = editTextSimSerialNumber.getText().toString().trim();
            // Removes the spaces the watcher inserted, along with any inner spaces, so "1234 5678
            // 9" is sent as "123456789".
            serialNumber = serialNumber.replace(" ", "");

            QHuntRequest request = new QHuntRequest();
            request.setSerialNumber(serialNumber);
            presenter.checkSimSerialNumber(request);

        }
    }

    public void onBtnScanClicked() {
        hideSoftInputView(imageViewBarcodeIcon);
        layoutEditTextSim.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.sim_qrcode_background));
        separatorTextImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        try {
            // The button works as a toggle: odd presses try to open the scanner, even presses
            // pause and hide it.
            showCamera = !showCamera;
            if (showCamera) {
                launchScan(101);
            } else {

                // Nothing to close if the scanner or its inner barcode view is absent.
                if (barcodeScannerView == null || barcodeScannerView.getBarcodeView() == null) {
                    return;
                }
                barcodeScannerView.pause();
                barcodeScannerView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

            // Any exception from the toggle is logged and swallowed, so the screen stays open.
            ExceptionLogger.logException(ex, new StringBuilder(" Exception "), TAG);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeScannerView.pause();
        // Resyncs the flag with what is on screen, so the next scan press toggles from the visible
        // state.
        showCamera = barcodeScannerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onResume() {
        barcodeScannerView.resume();
        super.onResume();
    }

    @Override
    public void setAnalytics(String simTypeValue, com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        if (getActivity() == null) return;
        // A null error means the SIM was accepted. In that case dimensions 6, 8 and 9 carry the
        // serial, the SIM type and the input type. In the other branch, dimension 2 carries the
        // error message and dimension 8 carries the input type. Both events are labelled with the
        // stored agent id. serialNumber is the value stored by the last onCheckSimClicked.
        if (error == null) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.analytics_mqbonus_category))
                    .setAction(getContext().getResources().getString(R.string.analytics_valid_sim_action))
                    .setLabel(new Prefs(getContext()).getQAgentId())
                    .setCustomDimension(6, serialNumber)
                    .setCustomDimension(8, simTypeValue)
                    .setCustomDimension(9, inputType);
            Tracker tracker = Helper.getTracker(getContext());
            tracker.send(eventBuilder.build());

        } else {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.analytics_mqbonus_category))
                    .setAction(getContext().getResources().getString(R.string.analytics_invalid_sim_action))
                    .setLabel(new Prefs(getContext()).getQAgentId())
                    .setCustomDimension(2, error.getErrorMessage())
                    .setCustomDimension(6, serialNumber)
                    .setCustomDimension(8, inputType);

            Tracker tracker = Helper.getTracker(getContext());
            tracker.send(eventBuilder.build());
        }

    }

    @Override
    public void showLoadingUI() {
        hideSoftInputView(editTextSimSerialNumber);
        if (constraintLayoutCheckingSim != null) {
            constraintLayoutCheckingSim.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void showSimStatusLayout() {
        if (constraintLayoutSimStatusResponse != null) {
            constraintLayoutSimStatusResponse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All eight display variants follow one pattern: a background, an optional ic_accepted icon
     * and an optional banner. The four DoubleCommission and four NoBonus variants use the same
     * qbonus background and banner_two. The NotAQMartSim pair uses the normal background and
     * q_qic_banner.
     */
    @Override
    public void displayDoubleCommission(QHuntResponse message) {
        if (getContext() == null) return;
        displaySimStatusInformation(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_qbonus_case_response_background), null,
                message.getHeader(), message.getBody(), null);
    }

    @Override
    public void displayDoubleCommissionWithBanner(QHuntResponse message) {
        if (getContext() == null) return;

        displaySimStatusInformation(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_qbonus_case_response_background), null,
                message.getHeader(), message.getBody(),
                ContextCompat.getDrawable(getContext(), R.drawable.banner_two));

    }

    @Override
    public void displayDoubleCommissionWithImage(QHuntResponse message) {

        if (getContext() == null) return;
        displaySimStatusInformation(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_qbonus_case_response_background),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_accepted),
                message.getHeader(), message.getBody(), null);
    }

    @Override
    public void displayDoubleCommissionWithImageAndBanner(QHuntResponse message) {
        if (getContext() == null) return;
        displaySimStatusInformation(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_qbonus_case_response_background),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_accepted),
                message.getHeader(), message.getBody(),
                ContextCompat.getDrawable(getContext(), R.drawable.banner_two));
    }

    @Override
    public void displayNoBonus(QHuntResponse message) {
        if (getContext() == null) return;
        displaySimStatusInformation(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_qbonus_case_response_background), null,
                message.getHeader(), message.getBody(), null);

    }

    @Override
    public void displayNoBonusWithBanner(QHuntResponse message) {

        if (getContext() == null) return;
        displaySimStatusInformation(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_qbonus_case_response_background), null,
                message.getHeader(), message.getBody(),
                ContextCompat.getDrawable(getContext(), R.drawable.banner_two));

    }

    @Override
    public void displayNoBonusWithImage(QHuntResponse message) {

        if (getContext() == null) return;
        displaySimStatusInformation(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_qbonus_case_response_background),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_accepted),
                message.getHeader(), message.getBody(), null);
    }

    @Override
    public void displayNoBonusWithImageAndBanner(QHuntResponse message) {

        if (getContext() == null) return;
        displaySimStatusInformation(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_qbonus_case_response_background),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_accepted),
                message.getHeader(), message.getBody(),
                ContextCompat.getDrawable(getContext(), R.drawable.banner_two));

    }

    @Override
    public void displayNotAQMartSim(QHuntResponse message) {

        if (getContext() == null) return;
        displaySimStatusInformation(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_normal_case_response_background), null,
                message.getHeader(), message.getBody(), null);
    }

    @Override
    public void displayNotAQMartSimWithBanner(QHuntResponse header) {

        if (getContext() == null) return;
        displaySimStatusInformation(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_normal_case_response_background), null,
                header.getHeader(), header.getBody(),
                ContextCompat.getDrawable(getContext(), R.drawable.q_qic_banner));

    }

    /**
     * The four error handlers render the same way: the connection background, the rejected icon
     * and the error message as the title, with no banner.
     */
    @Override
    public void handleDeactivatedService(com.IxleVan.basemodules.market.qmart.client.modelV2.Error qmartError) {
        if (getContext() == null) return;

        displaySimStatusError(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_internet_connection_background),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_rejected),
                qmartError.getErrorMessage(), null);

    }

    @Override
    public void handleEmptyResponse(boolean mIsResponseEmpty) {
        if (getContext() == null) return;
        // Does nothing when the flag is false.
        if (mIsResponseEmpty) {
            displaySimStatusInformation(
                    ContextCompat.getDrawable(getContext(), R.drawable.sim_status_internet_connection_background),
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_rejected),
                    getResources().getString(R.string.no_response_title),
                    getResources().getString(R.string.no_response_description), null);
        }

    }

    @Override
    public void handleInvalidRequest(com.IxleVan.basemodules.market.qmart.client.modelV2.Error qmartError) {

        if (getContext() == null) return;
        displaySimStatusError(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_internet_connection_background),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_rejected),
                qmartError.getErrorMessage(), null);

    }

    @Override
    public void handleOtherErrors(com.IxleVan.basemodules.market.qmart.client.modelV2.Error qmartError) {
        if (getContext() == null) return;

        displaySimStatusError(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_internet_connection_background),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_rejected),
                qmartError.getErrorMessage(), null);

    }

    @Override
    public void handleServerError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error qmartError) {
        if (getContext() == null) return;
        displaySimStatusError(
                ContextCompat.getDrawable(getContext(), R.drawable.sim_status_internet_connection_background),
                ContextCompat.getDrawable(getContext(), R.drawable.ic_rejected),
                qmartError.getErrorMessage(), null);

    }

    /**
     * This method is useful to display the simstatus error information.
     * @param root background given to the root layout
     * @param icon icon given to the simImage
     * @param title message displayed in the title web view
     * @param banner Banner displayed in the banner image
     */
    private void displaySimStatusError(Drawable root, Drawable icon, String title, Drawable banner) {
        constraintLayoutSimStatusResponse.setBackground(root);
        imageViewSimStatusIcon.setImageDrawable(icon);
        webViewSimStatusTitle.loadDataWithBaseURL(null, title, "text/html", "UTF-8", null);
        imageViewBanner.setImageDrawable(banner);
    }

    /**
     * This method is useful to display the simstatus information.
     * @param root background given to the root layout
     * @param icon icon given to the simImage
     * @param title Base64 encoded message displayed in the title web view
     * @param body Base64 encoded message displayed in the Description text view
     * @param banner Banner displayed in the banner image
     */

    private void displaySimStatusInformation(Drawable root, Drawable icon, String title, String body, Drawable banner) {

        constraintLayoutSimStatusResponse.setBackground(root);
        imageViewSimStatusIcon.setImageDrawable(icon);

        // Title and body must be Base64 text. Android's Base64.decode throws
        // IllegalArgumentException on malformed input, and nothing here catches it.
        byte[] titleBytes = Base64.decode(title, Base64.DEFAULT);
        byte[] bodyBytes = Base64.decode(body, Base64.DEFAULT);

        // The bytes are turned into text with the platform default charset.
        String titleDecoded = new String(titleBytes);
        String bodyDecoded = new String(bodyBytes);

        // The title loads the same way in both branches. Only the body differs: the legacy mode on N
        // and above, Html.fromHtml below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webViewSimStatusTitle.loadDataWithBaseURL(null, titleDecoded, "text/html", "UTF-8", null);


            textViewSimStatusDescription.setText(Html.fromHtml(bodyDecoded, Html.FROM_HTML_MODE_LEGACY));

        } else {
            webViewSimStatusTitle.loadDataWithBaseURL(null, titleDecoded, "text/html", "UTF-8", null);
            textViewSimStatusDescription.setText(Html.fromHtml(bodyDecoded));

        }
        imageViewBanner.setImageDrawable(banner);
    }

    private boolean validateEmptyField(EditText editText) {
        // Text made only of whitespace counts as empty. Because the watcher calls this on every
        // edit, the red error state clears as soon as anything is typed.
        if (editText.getText().toString().trim().isEmpty()) {
            textViewErrorMessage.setVisibility(View.VISIBLE);
            btnCheckSim.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.red_button_selector));
            btnCheckSim.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            layoutEditTextSim.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.red_edit_text_layout));
            separatorTextImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorRed));
            return false;
        } else {
            textViewErrorMessage.setVisibility(View.GONE);
            btnCheckSim.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.yellow_button_selector));
            btnCheckSim.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
            layoutEditTextSim.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_normal_layout));
            separatorTextImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite_10));


        }
        // Reached only for non-empty input, after the normal styling has been restored.
        return true;


    }

    @SuppressWarnings("unused")
    public class SimSerialNumberTextWatcher implements TextWatcher {
        /**
         * Separator the watcher inserts between four-digit groups.
         */
        private static final char space = ' ';
        private View view;

        private SimSerialNumberTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // need it for callback
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (getContext() ==null) return;
            if (view.getId() == R.id.editTextSimSerialNumber){
                // Any edit of the serial field pauses and hides a running scanner.
                if (barcodeScannerView.getBarcodeView() != null) {
                    barcodeScannerView.pause();
                    barcodeScannerView.setVisibility(View.GONE);

                }
                userTypedInput = true;
                validateEmptyField(editTextSimSerialNumber);
            }

            // Remove spacing char
            boolean condition = s.length() > 0 && (s.length() % 5) == 0 && space == s.charAt(s.length() - 1);
            // Deleting back over a group end: backspace on "1234 5" leaves "1234 ", which has
            // length 5 and ends in a space. The space is removed too, leaving "1234".
            if (condition) {
                s.delete(s.length() - 1, s.length());
            }

            // Insert char where needed
            boolean flag = s.length() > 0 && (s.length() % 5) == 0 && Character.isDigit(s.charAt(s.length() - 1)) &&
                    TextUtils.split(s.toString(), String.valueOf(space)).length <= 9;
            // Typing the fifth digit of a group: "12345" has length 5 and ends in a digit, so a
            // space goes before that digit, giving "1234 5". Likewise "1234 56789" becomes "1234
            // 5678 9". Each group is four digits plus a space, so multiples of 5 mark group ends.
            // Once ten groups exist the split count blocks insertion, and digits from the 37th on
            // stay in one group. Only the end of the text is examined, so the grouping follows
            // characters typed one at a time. Editing s here runs afterTextChanged again, with a
            // length no longer a multiple of 5.
            if (flag) {
                s.insert(s.length() - 1, String.valueOf(space));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // need it for callback
        }
    }


}
