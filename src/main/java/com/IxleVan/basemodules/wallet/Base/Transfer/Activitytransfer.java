/*
 * Collects an amount for a wallet transfer, checks it against the stored balance and transfer
 * limits, and then opens ActivityCashoutTransferQWallet with that amount. The screen shows the
 * balance in a style picked from a DBFlow lookup of QAssistTaken row 1. It also shows a max-amount
 * button and a single tappable option row built at runtime, which starts the check.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.BalanceValidator;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.onDialogDismiss;

import androidx.appcompat.app.AppCompatActivity;

public class Activitytransfer extends BaseFragment implements onDialogDismiss {

    private EditText editTextEnterAmount;
    private Button buttonMaximumAmount;
    private Dialog customDialog;
    /**
     * Set by newInstance, or filled from the host activity in init when the fragment was rebuilt.
     */
    private FragmentSwitcher fragmentSwitcher;
    private Prefs pref;
    private ScrollView scrollViewChild;
    private LinearLayout linearLayoutDynamicView;

    public Activitytransfer() {
        customDialog = null;
    }

    public static Activitytransfer newInstance(FragmentSwitcher fragmentSwitcher) {
        Activitytransfer activityDineroQTransfer = new Activitytransfer();
        activityDineroQTransfer.fragmentSwitcher = fragmentSwitcher;
        return activityDineroQTransfer;
    }

    private void init(View v) {
        if (getActivity() == null) {
            return;
        }

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.qagent_ga_transferqwallet));
        pref = new Prefs(getActivity());
        // A screen rebuilt by the system comes through the empty constructor: take the host's switcher.
        if (fragmentSwitcher == null) fragmentSwitcher = (FragmentSwitcher) getActivity();
        buttonMaximumAmount = v.findViewById(R.id.btn_max_amount);
        buttonMaximumAmount.setOnClickListener(this::onMaxAmountClick);

        // Everything below needs a live activity for the dialog and the inflation.
        if (getActivity() != null) {
            customDialog = new Dialog(getActivity(), R.style.MyDialog);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            editTextEnterAmount = v.findViewById(R.id.et_enter_amount);
            scrollViewChild = v.findViewById(R.id.scrollViewChild);
            linearLayoutDynamicView = v.findViewById(R.id.layout_dynamic_amounts);

            scrollViewChild.setVisibility(View.VISIBLE);
            // Any children already in the container are removed, so exactly one option row exists
            // after inflation.
            if (linearLayoutDynamicView.getChildCount() > 0)
                linearLayoutDynamicView.removeAllViews();
            linearLayoutDynamicView.requestDisallowInterceptTouchEvent(true);
            ViewGroup parent = v.findViewById(R.id.layout_dynamic_amounts);
            // The balance widget's style comes from getBalanceViewType.
            BalanceUIHelper.showBalance(v, getBalanceViewType(),false);

            // With a non-null root, View.inflate attaches the row and returns the root itself.
            // Child 0 is therefore the inflated row, and its child 1 is the description TextView.
            ViewGroup viewGroup = (ViewGroup) View.inflate(getActivity(), R.layout.item_recharge_options, parent);
            ViewGroup linearLayoutBG = (ViewGroup) viewGroup.getChildAt(0);
            TextView textViewOrderDes = (TextView) linearLayoutBG.getChildAt(1);

            textViewOrderDes.setText(R.string.transfer_qwallet);
            // A tap anywhere on the row's background starts the amount check.
            linearLayoutBG.setOnClickListener(view -> onNextClick(linearLayoutBG, view));
        }
    }

    /**
     * Fills the amount with the limit BalanceValidator derives from the balance and the cash-out
     * maximum. The cast drops any fraction, e.g. 123.75 becomes 123. An unparsable stored value
     * leaves the field unchanged.
     */
    private void onMaxAmountClick(View v) {

        CommonHelper.hideKeyboard(getActivity(), buttonMaximumAmount);
        try {
            float balance = Float.parseFloat(pref.getBalance());
            float maxLimitAmount = Float.parseFloat(pref.getcashOutMax());
            long maxAmount = (long) BalanceValidator.getMaxLimit(maxLimitAmount, balance);
            editTextEnterAmount.setText("" + maxAmount);

        } catch (NumberFormatException e) {

            AppLogger.d("NumberFormatException", " " + e.getMessage());
        }
    }

    /**
     * An empty amount stops with a toast. Otherwise any exception from the check, such as a
     * non-numeric amount, is only logged and the user sees nothing.
     */
    private void onNextClick(ViewGroup v, View view) {
        CommonHelper.hideKeyboard(getActivity(), v);
        if (!editTextEnterAmount.getText().toString().isEmpty()) {
            try {
                validateAmount(0, pref.getBalance());

            } catch (Exception e) {

                ExceptionLogger.log(e, new StringBuilder("onClick "), "Exception");

            }
        } else {
            AppData.showToast(getResources().getString(R.string.enter_amount), getActivity());
        }
    }

    /**
     * i is the fallback ceiling, used when the balance is empty or "0". The caller passes 0, so
     * that case ends in the insufficient-balance toast.
     */
    private void validateAmount(int i, String balance) {

        int MaximumAmount = i;
        if (balance.isEmpty() || balance.equalsIgnoreCase("0")) {
        } else {
            String MaximumBalance = balance;
            // Keeps the whole-unit part of the balance: "250.75" becomes "250/75", splits on "/",
            // and gives 250.
            if (MaximumBalance.contains(".")) {
                MaximumBalance = MaximumBalance.replace(".", "/");
                String amountSplit[] = MaximumBalance.split("/");
                MaximumBalance = amountSplit[0];
            }
            MaximumAmount = Integer.parseInt(MaximumBalance);
        }
        if (MaximumAmount != 0) {
            // Integer.parseInt runs before the digit-only check below, so non-numeric text throws
            // here and is caught in onNextClick.
            if (Integer.parseInt(editTextEnterAmount.getText().toString()) <= MaximumAmount) {

                // Rejects the amount if either limit is empty or "0", if it is empty, "0" or not
                // all digits, if it is not a whole multiple of the minimum, or if it is above the
                // maximum. With min 10 and max 500, 45 fails (45 % 10 = 5) but 40 passes.
                if (pref.gettransferMin().isEmpty() || pref.gettransferMin().equalsIgnoreCase("0") || pref.gettransferMax().isEmpty()
                        || pref.gettransferMax().equalsIgnoreCase("0") || editTextEnterAmount.getText().toString().isEmpty()
                        || editTextEnterAmount.getText().toString().equalsIgnoreCase("0")
                        || (!editTextEnterAmount.getText().toString().matches("[0-9]*"))
                        || ((Float.parseFloat(editTextEnterAmount.getText().toString()) % Float.parseFloat(pref.gettransferMin()) != 0.0)
                        || (Float.parseFloat(editTextEnterAmount.getText().toString()) > Float.parseFloat(pref.gettransferMax())))) {
                    // A zero limit cannot be described as a range, so it gets the generic
                    // invalid-amount toast. Other failures focus the field and quote both limits.
                    if (pref.gettransferMin().equalsIgnoreCase("0") || pref.gettransferMax().equalsIgnoreCase("0")) {
                        AppData.showToast(getResources().getString(R.string.qagentmobile_label_invalid_amount), getActivity());

                    } else {
                        editTextEnterAmount.requestFocus();
                        AppData.showToast(
                                getResources().getString(R.string.enterAmount) + " " + pref.gettransferMin() + " and less than "
                                        + pref.gettransferMax(),
                                getActivity());
                    }
                } else {
                    // The next screen gets the amount as a string under the key "Amount".
                    Fragment Confiransctionfragment = new ActivityCashoutTransferQWallet();
                    Bundle b = new Bundle();
                    b.putString("Amount", "" + editTextEnterAmount.getText().toString());
                    Confiransctionfragment.setArguments(b);
                    fragmentSwitcher.openFragment(Confiransctionfragment);
                }

            } else {
                AppData.showToast(getResources().getString(R.string.toast_insufficient_balance), getActivity());
            }

        } else {
            AppData.showToast(getResources().getString(R.string.toast_insufficient_balance), getActivity());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ss = inflater.inflate(R.layout.activity_transfer_qwallet, container, false);
        init(ss);

        return ss;
    }

    /**
     * Reads the QAssistTaken row with id 1 through DBFlow. It returns 3 when that row exists with
     * qassistTaken above 0, and 2 when the row is missing or its count is 0 or less.
     */
    @Override
    public int getBalanceViewType() {

        Select clauseGroup = new Select();
        From builder = new From<QAssistTaken>(clauseGroup, QAssistTaken.class);
        QAssistTaken qAssistTaken = (QAssistTaken) new Where(builder, QAssistTaken_Table.id.eq((long) 1)).querySingle();
        if (qAssistTaken == null) {
            return 2;
        } else {
            if (qAssistTaken.getQassistTaken() > 0) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    @Override
    public void afterDialogDismiss() {
        // Every dismissal reported through onDialogDismiss sets the shared AppData.logoutStatus
        // flag.
        AppData.logoutStatus = true;
    }

    @Override
    public void onDetach() {
        // This assumes the host activity implements AppCompatActivity. The transfer-funds title is
        // restored on leaving.
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.label_qagent_ga_transfer_funds));
        }

        super.onDetach();

    }

}
