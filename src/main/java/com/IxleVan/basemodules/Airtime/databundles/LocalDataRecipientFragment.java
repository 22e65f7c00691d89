/*
 * Collects the phone number that will receive the data bundle and then moves on to confirmation.
 * Once the views are bound, initialise names the screen and creates the progress dialog. It also
 * attaches a watcher that enables Next only for input of at least ten characters beginning with
 * '0', and prefills the field from the stored number. The Next handler stores the trimmed number
 * in LocalDataBundleSelections and opens LocalDataConfirmFragment through the fragment switcher.
 * The view fields are package-visible because the LocalDataRecipientFragment_ subclass assigns
 * them.
 */
package com.IxleVan.basemodules.Airtime.databundles;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleSelections;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import androidx.core.content.ContextCompat;

@SuppressWarnings("all")
public class LocalDataRecipientFragment extends BaseFragment implements IGeneralView {

    private final String tag = LocalDataRecipientFragment.class.getSimpleName();
    private IxleVanProgressDialog progressDialog;

    EditText editTextCellMobileNumber;

    Button buttonNext;

    TextView textViewMobileNumberError;

    // Called by the generated subclass once the views are bound
    public void initialise() {
        if (getActivity() == null)
            return;
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.local_data_recipient));
        progressDialog = new IxleVanProgressDialog();
        addTextWatcherForRecipientNumberField();
        autoCompleteRecipientNumber();
    }

    private void addTextWatcherForRecipientNumberField() {
        editTextCellMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                //Nothing to do
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text disables the Next button and leaves the error label as it was.
                if (TextUtils.isEmpty(charSequence) ) {
                    disableNextButtonClick();
                    return;
                }
                // The check runs on the raw text. "0821234567" (10 characters, leading '0')
                // enables Next, while "082123456" (9 characters) shows the error. " 0821234567"
                // also fails, on its leading space, even though Next would trim it.
                if (!TextUtils.isEmpty(charSequence) && !(charSequence.length() == 0)
                        && (charSequence.length() >= 10) && (charSequence.charAt(0) == '0')) {
                    textViewMobileNumberError.setVisibility(View.GONE);
                    enableNextButtonClick();
                } else {
                    textViewMobileNumberError.setVisibility(View.VISIBLE);
                    disableNextButtonClick();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Nothing to do
            }
        });
    }

    private void autoCompleteRecipientNumber() {
        if (LocalDataBundleSelections.getMsisdn() != null) {
            // setText fires onTextChanged, so the button state and error label match the stored
            // number at once.
            editTextCellMobileNumber.setText(LocalDataBundleSelections.getMsisdn());
        }else {
            // Empty text disables the Next button in onTextChanged without showing the error
            // label.
            editTextCellMobileNumber.setText("");
        }
    }

    private void disableNextButtonClick() {
        if (getActivity()!=null){
            buttonNext.setEnabled(false);
            buttonNext.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_gray));
            buttonNext.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_gray_d9));
        }
    }

    private void enableNextButtonClick() {
        if (getActivity()!=null){
            buttonNext.setEnabled(true);
            buttonNext.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_button_blue));
            buttonNext.setTextColor(ContextCompat.getColor(getActivity(), R.color.White));
        }
    }

    public void onNextButtonClicked(){
        // This is the only place the input is trimmed; the validation above saw the untrimmed
        // text.
        LocalDataBundleSelections.setMsisdn(editTextCellMobileNumber.getText().toString().trim());
        Helper.hideSoftKeyboard(getView(),getActivity());
        LocalDataConfirmFragment fragment = LocalDataConfirmFragment.newInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(fragment);
    }

    public static LocalDataRecipientFragment newInstance(FragmentSwitcher switcher) {
        // Built through the subclass because only it binds the views, wires Next and calls
        // initialise. A plain new LocalDataRecipientFragment would leave the three view fields
        // null.
        LocalDataRecipientFragment fragment = LocalDataRecipientFragment_.builder().build();
        fragment.fragmentSwitcher = switcher;
        return fragment;
    }

    /**
     * REQUIRED INTERFACE OVERRIDES HERE
     **/
    @Override
    public void dismissLoadingUI() {
        // progressDialog exists only after initialise has run.
        progressDialog.hideProgress();
    }

    @NonNull
    @Override
    public void showLoadingUI() {
        if (getActivity() == null)
            return;

        progressDialog.showProgress(getActivity());

    }

    @Override
    public void handleEmptyResponse(boolean isValidated) {
        //We have no implementation for this here
    }
}
