/*
 * Runs a form for moving an amount from one sub-wallet to another, keeping its state in button
 * texts and a few string fields. Tapping "from" reloads the sub-wallets in the background, and
 * picking one records its MSISDN and usable balance. Tapping "to" requires a source first, then
 * fetches the targets for that source's MSISDN. Tapping transfer validates the form, asks for
 * confirmation in the shared dialog, and only then starts the background transfer. The result is
 * shown in that same dialog, which clears the form when dismissed.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.IxleVan.basemodules.DialogDropDown;
import com.IxleVan.basemodules.OnRowSelected;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.wallet.Base.Transfer.Async.AsyncSubwallet_To;
import com.IxleVan.basemodules.wallet.Base.Transfer.Async.AsyncTransferSubwallet;
import com.IxleVan.basemodules.wallet.Base.Transfer.Async.AsyncUpdateSubwalletBalance;
import com.IxleVan.basemodules.wallet.Base.Transfer.Interfarces.InterfaceFundTransfer;
import com.IxleVan.basemodules.wallet.Base.Transfer.Setget.SubwalletTransferSetGet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Reached through newInstance, which hands over the switcher used to navigate from the dashboard.
 */
public class ActivityTransferSubWallet extends BaseFragment implements onDialogDismiss {

    private Prefs pref;
    private Button btnFromTransferSubwallet, btnToTransferSubwallet;
    private Button btnTransfer_Subwallet;
    private EditText txtEnteramount;
    private AsyncTransferSubwallet asyncTransferSubwallet;
    private AsyncSubwallet_To asyncSubwallet_To;
    private AsyncUpdateSubwalletBalance asyncUpdateSubwalletBalance;
    private ArrayList<SubwalletTransferSetGet> arrSubwalletTransferSetGet_From, arrSubwalletTransferSetGet_To;
    public DialogDropDown dropDown;
    private IxleVanDialogs mIxleVanDialogs;
    /**
     * Both stay empty until a "from" row is picked. consumedMsisdn scopes the "to" lookup, and
     * amountFrom is the balance the validator checks the entered amount against.
     */
    private String consumedMsisdn = "", amountFrom = "";
    /**
     * One dialog serves the confirmation prompt and every success or failure message.
     */
    private Dialog customDilaog = null;
    /**
     * Set only by a "to" selection and sent with the transfer; clearForm leaves it unchanged.
     */
    private String toQagentId = "";

    public ActivityTransferSubWallet() {
    }

    /**
     * The switcher is assigned directly on the new instance, not passed through a Bundle.
     */
    public static ActivityTransferSubWallet newInstance(FragmentSwitcher fragmentSwitcher) {
        ActivityTransferSubWallet activityTransfer = new ActivityTransferSubWallet();
        activityTransfer.fragmentSwitcher = fragmentSwitcher;
        return activityTransfer;
    }

    /**
     * If the fragment is already detached this returns before binding any view, so the click
     * handlers below are never wired.
     */
    private void init(View v) {

        if (getActivity() == null) {
            return;
        }
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.qagent_ga_transferform));
        pref = new Prefs(getActivity());
        customDilaog = new Dialog(getActivity(), R.style.MyDialog);
        customDilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mIxleVanDialogs = new IxleVanDialogs();
        txtEnteramount = v.findViewById(R.id.ev_enteramount);

        btnFromTransferSubwallet = v.findViewById(R.id.btn_fromTransferSubwallet);
        // Each tap re-fetches the sub-wallets rather than reusing the list loaded last time.
        btnFromTransferSubwallet.setOnClickListener(this::refreshBalance);

        btnToTransferSubwallet = v.findViewById(R.id.btn_toTransferSubwallet);
        btnToTransferSubwallet.setOnClickListener(this::fetchToSubwallets);

        btnTransfer_Subwallet = v.findViewById(R.id.btn_transfer_subwallet);
        btnTransfer_Subwallet.setOnClickListener(this::confirmTransfer);
    }

    /**
     * Called back by AsyncUpdateSubwalletBalance with its result. A null or empty list shows a
     * toast instead of a picker.
     */
    private void showFromDropDown(ArrayList arrlistStr) {

        if (arrlistStr != null && arrlistStr.size() > 0) {
            this.arrSubwalletTransferSetGet_From = arrlistStr;
            dropDown = new DialogDropDown(getResources().getString(R.string.qagent_transfer_from), "", getActivity(), this.arrSubwalletTransferSetGet_From,
                    new OnRowSelected() {

                        @Override
                        public void onSelected(String key, String value) {
                        }

                        @Override
                        public void onSelected(Object subWallet) {
                            // The cast relies on DialogDropDown handing back an element of the
                            // list it was given.
                            SubwalletTransferSetGet itemSubwallet = (SubwalletTransferSetGet) subWallet;
                            consumedMsisdn = itemSubwallet.getSubMsisdn();
                            String qaid = itemSubwallet.getSubQAgentId();
                            // The source's QAgent id, not its MSISDN, becomes the button text;
                            // runTransfer later sends that text as the source.
                            btnFromTransferSubwallet.setText(qaid);

                            // If the picked row is the logged-in user's own MSISDN, the balance
                            // comes from Prefs rather than the row. Example: stored MSISDN equals
                            // the row's MSISDN, so amountFrom = pref.getBalance().
                            if (pref.getMSISDN().equals(itemSubwallet.getSubMsisdn())) {
                                amountFrom = pref.getBalance();
                            } else {
                                amountFrom = itemSubwallet.getSubBalance();
                            }
                            // dropDown is shared by both pickers, so this closes whichever dialog
                            // was opened last.
                            dropDown.cancel();
                        }
                    });
            dropDown.show();
        } else {
            AppData.showToast("No SubWallet exists", getActivity());
        }
    }

    /**
     * Cancels any earlier balance task so only one can deliver a list; a failure while cancelling
     * is logged and ignored.
     */
    private void refreshBalance(View v) {

        try {
            if (asyncUpdateSubwalletBalance != null) {
                asyncUpdateSubwalletBalance.cancel(true);
                asyncUpdateSubwalletBalance = null;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("Exception "), "");
        }
        asyncUpdateSubwalletBalance = new AsyncUpdateSubwalletBalance(getActivity(), this::showFromDropDown);
        asyncUpdateSubwalletBalance.execute();

    }

    /**
     * Same shape as showFromDropDown, except the button shows the target's MSISDN while its QAgent
     * id goes into toQagentId. Both values are sent with the transfer.
     */
    private void showToDropDown(ArrayList arrlistStr) {
        if (arrlistStr != null && arrlistStr.size() > 0) {
            this.arrSubwalletTransferSetGet_To = arrlistStr;

            dropDown = new DialogDropDown(getResources().getString(R.string.qagent_transfer_to), "", getActivity(), this.arrSubwalletTransferSetGet_To,
                    new OnRowSelected() {

                        @Override
                        public void onSelected(String key, String value) {

                        }

                        @Override
                        public void onSelected(Object subwallet) {
                            SubwalletTransferSetGet itemSubwallet = (SubwalletTransferSetGet) subwallet;

                            btnToTransferSubwallet.setText(itemSubwallet.getSubMsisdn());
                            toQagentId = itemSubwallet.getSubQAgentId();
                            dropDown.cancel();
                        }
                    });
            dropDown.show();
        } else {
            AppData.showToast("No SubWallet exists", getActivity());
        }
    }

    private void fetchToSubwallets(View view) {

        // The source button's text is the only proof that a "from" row was picked; an empty text
        // stops here with a toast.
        if (btnFromTransferSubwallet.getText().toString() == null || btnFromTransferSubwallet.getText().toString().equalsIgnoreCase("")) {
            AppData.showToast(getResources().getString(R.string.qagent_transferform_subwallet_select), getActivity());
        } else {
            try {
                if (asyncSubwallet_To != null) {
                    asyncSubwallet_To.cancel(true);
                    asyncSubwallet_To = null;
                }
            } catch (Exception e) {

                AppLogger.d(getClass().getName(), e.toString());
            }

            // The target list is requested for consumedMsisdn, so it always follows the most
            // recent "from" selection.
            asyncSubwallet_To = new AsyncSubwallet_To(getActivity(), this::showToDropDown, consumedMsisdn);
            asyncSubwallet_To.execute();

        }

    }

    /**
     * Reached only from the confirmation dialog. It sends, in order, the source QAgent id, the raw
     * amount text, the target QAgent id and the target MSISDN.
     */
    private void runTransfer() {
        if (FlieldsValidationHelper.isOnline(getActivity())) {
            asyncTransferSubwallet = new AsyncTransferSubwallet(getActivity(), btnFromTransferSubwallet.getText().toString(), txtEnteramount
                    .getText().toString(),
                    toQagentId, btnToTransferSubwallet.getText().toString(), new InterfaceFundTransfer() {
                @Override
                public void onSuccess(String[] result, String message) {

                    // The callback can arrive after the fragment has left its activity; returning
                    // here avoids using a null activity below.
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        // The success message clears the form when dismissed. A missing resource
                        // is logged and skipped, so the analytics event below is still sent.
                        mIxleVanDialogs.showRegiostrationLoginConfirmations(customDilaog, message, () -> clearForm());
                    } catch (Resources.NotFoundException e) {
                        AppLogger.d("NotFoundException ", "" + e.getMessage());
                    }

                    Tracker mTracker = Helper.getTracker(getActivity().getApplication());

                    // Success is tracked with the agent's QAgent id as the label and the entered
                    // amount as custom dimension 2.
                    mTracker.send(new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.qagent_ga_transfer)).setAction("Success")
                            .setLabel(new Prefs(getActivity()).getQAgentId()).setCustomDimension(2, txtEnteramount.getText().toString())
                            .build());
                }

                @Override
                public void onFail(String resultCode, String resultDes) {

                    if (getActivity() == null) {
                        return;
                    }
                    // Failures split three ways. A non-empty code other than "-1" is mapped
                    // through ErrorCodes and tracked with the amount as dimension 4. "-1" shows
                    // resultDes as sent, with no event. A null or empty code shows no dialog at
                    // all.
                    if(resultCode != null && !resultCode.equalsIgnoreCase("")){
                        if ( !resultCode.equalsIgnoreCase("-1")) {
                            ErrorCodes errorCodes = new ErrorCodes();
                            mIxleVanDialogs.showRegiostrationLoginConfirmations(customDilaog, errorCodes.getErrorMessage(resultCode, resultDes), () -> clearForm());

                            Tracker mTracker = Helper.getTracker(getActivity().getApplication());

                            mTracker.send(new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.qagent_ga_transfer))
                                    .setAction("Fail").setLabel(new Prefs(getActivity()).getQAgentId()).setCustomDimension(4, txtEnteramount.getText().toString())
                                    .build());

                        } else {
                            ErrorCodes errorCodes = new ErrorCodes();
                            mIxleVanDialogs.showRegiostrationLoginConfirmations(customDilaog, resultDes, () -> clearForm());

                        }
                    }else{
                        // The connection-refused flag is global; resetting it means the timeout
                        // toast appears once per refusal.
                        if (AppData.httpConnectionRefused) {
                            AppData.httpConnectionRefused = false;
                            AppData.showToast(getResources().getString(R.string.conn_timeout_title), getActivity());
                        }
                    }

                }

            });
            asyncTransferSubwallet.execute();
        } else {
            AppData.showToast(getResources().getString(R.string.noconnection), getActivity());
        }
    }

    /**
     * Only the visible inputs are reset; consumedMsisdn, amountFrom and toQagentId keep their last
     * values.
     */
    private void clearForm() {
        btnFromTransferSubwallet.setText("");
        btnToTransferSubwallet.setText("");
        txtEnteramount.setText("");
    }

    private void confirmTransfer(View view) {

        // Validation uses amountFrom, the balance captured at "from" selection, and gets the
        // amount field for its own use.
        if (SubWalletTransferValidator.isValid(getActivity(), btnFromTransferSubwallet.getText().toString(), btnToTransferSubwallet.getText()
                .toString(), txtEnteramount.getText().toString(), amountFrom, txtEnteramount)) {
            // Drops any transfer task still held from an earlier attempt before a new one can be
            // created.
            if (asyncTransferSubwallet != null) {
                asyncTransferSubwallet.cancel(true);
                asyncTransferSubwallet = null;
            }

            // The prompt has three lines: the transfer text, " R " and the amount; then "from" and
            // the source id; then "to" and the target MSISDN. A blank line and the "sure to
            // continue" text follow.
            String confirmMessage = getActivity().getResources().getString(R.string.qagent_mesg_transfer) + " R " + txtEnteramount.getText().toString() + "\n"
                    + getActivity().getResources().getString(R.string.qagent_transferform_from) + " " + btnFromTransferSubwallet.getText().toString() + "\n"
                    + getActivity().getResources().getString(R.string.qagent_transferform_to) + " " + btnToTransferSubwallet.getText().toString() + "\n"
                    + "\n" + getActivity().getResources().getString(R.string.Validation_sure_toContinue);

            try {
                // runTransfer is passed as the confirm action, so nothing is sent unless the user
                // accepts.
                mIxleVanDialogs.showCustomDialog(customDilaog, confirmMessage, () -> runTransfer());

            } catch (Exception e) {
                AppLogger.d(getClass().getName(), e.toString());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View ss = inflater.inflate(R.layout.screen_subwallet_transfer_qagent, container, false);
        // Views are bound on every view creation, so listeners always point at the current layout.
        init(ss);
        return ss;
    }

    @Override
    public void onDetach() {
        // This assumes the host activity implements AppCompatActivity. The action bar title is
        // restored for the transfer-funds screen on leaving.
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.label_qagent_ga_transfer_funds));
        }
        super.onDetach();
    }

    @Override
    public void afterDialogDismiss() {
        // Every dismissal reported through onDialogDismiss sets the shared AppData.logoutStatus
        // flag.
        AppData.logoutStatus = true;
    }
}
