/*
 * Validates a typed or scanned serial and opens the result screen for it. A text watcher rechecks
 * the trimmed input on every edit, keeping isSerialValid, the error text and the check button in
 * step. fetchSerial then strips spaces and hands the serial to SerialLookupResultFragment through
 * fragmentSwitcher. A scan result arrives through the static setBarcodeFromScan and is written
 * into the field on the next onResume, which fires the watcher just as typing would. initialise
 * must run after the widget fields are bound, since it styles the button and attaches the watcher.
 */
package com.IxleVan.basemodules.seriallookup.views;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.R;
import com.google.zxing.integration.android.IntentIntegrator;

public class SerialLookupFragment extends BaseFragment implements IGeneralView {

    private final String tag = SerialLookupFragment.class.getSimpleName();
    EditText editTextSimSerialLookupNumber;
    TextView textViewErrorMessageSerialSim;
    Button btnBarcodeScanner;
    Button btnCheckSimSerial;
    private IntentIntegrator integrator;
    private IxleVanProgressDialog progressDialog;
    private Dialog customDialog;
    /**
     * Static, so a value can be stored while no instance is at hand; it holds one pending scan
     * until onResume consumes and clears it.
     */
    private static String barcodeFromScan;
    private String serialNumber = "";
    /**
     * Only the text watcher sets this; fetchSerial does nothing while it is false.
     */
    private boolean isSerialValid = false;

    /**
     * The instance comes from the SerialLookupFragment_ builder, so the subclass that binds views
     * and clicks is the one used; the switcher is assigned afterwards for fetchSerial to navigate
     * with.
     */
    public static SerialLookupFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        SerialLookupFragment serialLookupFragment = SerialLookupFragment_.builder().build();
        serialLookupFragment.fragmentSwitcher = fragmentSwitcher;
        return serialLookupFragment;
    }

    public static void setBarcodeFromScan(String text) {
        barcodeFromScan = text;
    }

    public void initialise() {
        if (getActivity() == null) {
            return;
        }
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_serial_lookup));
        // The button starts disabled because the watcher fires only on a change, so an untouched
        // empty field would otherwise leave it active.
        disableCheckSimButtonClick();
        addTextWatcherToSimSerialField();
        progressDialog = new IxleVanProgressDialog();
        customDialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void addTextWatcherToSimSerialField() {
        editTextSimSerialLookupNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field and trims it, so leading and trailing spaces never count toward
                // the length.
                serialNumber = editTextSimSerialLookupNumber.getText().toString().trim();
                if (TextUtils.isEmpty(serialNumber)) {
                    textViewErrorMessageSerialSim.setVisibility(View.VISIBLE);
                    isSerialValid = false;
                    disableCheckSimButtonClick();
                } else if (serialNumber.length() >= 10 && serialNumber.length() <= 20) {
                    isSerialValid = true;
                    textViewErrorMessageSerialSim.setVisibility(View.GONE);
                    enableCheckSimButtonClick();
                } else {
                    textViewErrorMessageSerialSim.setVisibility(View.VISIBLE);
                    isSerialValid = false;
                    disableCheckSimButtonClick();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void handleEmptyResponse(boolean hasNetworkError) {

    }

    @Override
    public void showLoadingUI() {
        if (getActivity() == null) {
            return;
        }
        progressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }

    public void fetchSerial() {
        if (getContext() == null || !isSerialValid) {
            return;
        }
        serialNumber = editTextSimSerialLookupNumber.getText().toString().trim();
        // replace any blank spaces in Serial no with an empty string
        serialNumber = serialNumber.replace(" ", "");
        // For "12345 67890" the result screen receives "1234567890"; the length check was made on
        // the text before spaces were removed.
        SerialLookupResultFragment resultFragment = SerialLookupResultFragment.newInstance(fragmentSwitcher, serialNumber);
        fragmentSwitcher.openFragment(resultFragment);
    }

    private void disableCheckSimButtonClick() {
        // Both button helpers do nothing when the fragment is detached, since the drawable and
        // colour lookups need the activity.
        if (getActivity() != null) {
            btnCheckSimSerial.setEnabled(false);
            btnCheckSimSerial.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_button_disabled));
            btnCheckSimSerial.setTextColor(ContextCompat.getColor(getActivity(), R.color.button_disabled_text));
        }
    }

    private void enableCheckSimButtonClick() {
        if (getActivity() != null) {
            btnCheckSimSerial.setEnabled(true);
            btnCheckSimSerial.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_button_check_sim_serial));
            btnCheckSimSerial.setTextColor(ContextCompat.getColor(getActivity(), R.color.button_enabled_text));
        }
    }

    public void scanBarcode() {
        // Returns silently when Helper.hasCameraPermission reports false; the scanner activity is
        // started only otherwise.
        if (!Helper.hasCameraPermission(getActivity())) {
            return;
        }
        startActivity(new Intent(getContext(), BarcodeScanActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // setText triggers the text watcher, so a scanned value is validated and the button
        // updated exactly as typed input would be; clearing the field afterwards stops the same
        // scan from being reapplied on a later resume.
        if (barcodeFromScan != null) {
            editTextSimSerialLookupNumber.setText(barcodeFromScan);
            barcodeFromScan = null;
        }
    }
}
