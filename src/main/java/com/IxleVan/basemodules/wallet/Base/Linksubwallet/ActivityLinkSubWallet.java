/*
 * Fragment screen that starts linking a sub-wallet to the current master profile by phone number.
 * A tap on submit runs Validation on the typed number, and if it passes a confirmation dialog is
 * shown with a LinkSubWalletDismissListener. When that dialog is dismissed, the listener calls
 * submitLinkRequest and so linkSubWallet. That method starts Asynclinkwallet, which performs the
 * request and opens the OTP step itself, while its callbacks here only send analytics events.
 */
package com.IxleVan.basemodules.wallet.Base.Linksubwallet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Asyntask.Asynclinkwallet;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Interface.InterfacesLinkWallet;
import com.google.android.gms.analytics.HitBuilders;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityLinkSubWallet extends BaseFragment implements View.OnClickListener, onDialogDismiss {

    private Button btnSubmit;
    private EditText editPhonenumber;
    private Asynclinkwallet mAsyncLinkWallet;
    private Dialog customDialog = null;
    private IxleVanDialogs mIxleVanDialogs;


    /**
     * Factory used instead of a constructor so the inherited fragmentSwitcher is set before the
     * fragment is attached.
     */
    public static ActivityLinkSubWallet newInstance(FragmentSwitcher fragmentSwitcher) {
        ActivityLinkSubWallet fragment = new ActivityLinkSubWallet();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.linksub_wallet, container, false);
        init(view);
        return view;
    }

    /**
     * Returns early without an activity, leaving the view and dialog fields null, so the later
     * methods rely on init having run to the end.
     */
    private void init(View view){

        if(getActivity()==null) return;
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.str_analytics_screen_linksub_wallet));
        editPhonenumber = view.findViewById(R.id.edit_linksubwallet);
        btnSubmit =view.findViewById(R.id.btn_sub_link);
        btnSubmit.setOnClickListener(this);
        mIxleVanDialogs = new IxleVanDialogs();
        // One dialog is built here and reused for every confirmation shown from onClick.
        customDialog = new Dialog(getActivity(), R.style.DialogTheme);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


    }
    public void clear(){

        editPhonenumber.setText("");

    }
    @Override
    public void onClick(View view) {
        if (view == btnSubmit) {

            if (Validation.validate(getActivity(), editPhonenumber.getText().toString(),editPhonenumber)) {

                // The number is copied before clear() empties the field, so the dismiss listener
                // still receives it.
                String msisdn = editPhonenumber.getText().toString();

                mIxleVanDialogs.showCustomDialog(customDialog, getResources().getString(R.string.str_linkwallet_warning), new LinkSubWalletDismissListener(this, msisdn));
            }
            // Runs whether or not validation passed, so the field is emptied after each submit
            // tap.
            clear();

        } else {
            editPhonenumber.requestFocus();
            AppData.showToast(getResources().getString(R.string.str_enter_valid_phone), getActivity());
        }
    }

    /**
     * Static entry used by LinkSubWalletDismissListener, which holds this fragment and the number
     * only as Object references.
     */
    public static void submitLinkRequest(ActivityLinkSubWallet activity, String msisdn) {
        activity.linkSubWallet(msisdn);
    }

    private void linkSubWallet(String msisdn) {

        // When offline, nothing is started and only a toast is shown.
        if (FlieldsValidationHelper.isOnline(getActivity())) {


            mAsyncLinkWallet = new Asynclinkwallet(getActivity(), msisdn, new InterfacesLinkWallet() {
                @Override
                public void onInterfacesLinkWalletFail(String errorMessage) {
                    // The task may finish after the fragment is detached, and getResources and
                    // Prefs need an attached activity, so the event is dropped then.
                    if (getActivity() == null) return;
                    Helper.getTracker(getActivity().getApplication())
                            .send(new HitBuilders.EventBuilder()
                                    .setCategory(getResources().getString(R.string.str_analytics_SUBWALLET)) // Category
                                    .setAction("Fail")
                                    .setLabel(new Prefs(getActivity()).getQAgentId())  //Qagentid
                                    .setCustomDimension(2, errorMessage)
                                    .build());
                }

                @Override
                public void onInterfacesLinkWalletSuccess(String errorMessage, String subWalletQAgentId) {
                    if (getActivity() == null) return;
                    // On success the second argument is whatever Asynclinkwallet passes as
                    // results[3], and it is sent as custom dimension 8; failures send the error
                    // text as dimension 2.
                    Helper.getTracker(getActivity().getApplication())
                            .send(new HitBuilders.EventBuilder()
                                    .setCategory(getResources().getString(R.string.str_analytics_SUBWALLET)) // Category
                                    .setAction("Success")
                                    .setLabel(new Prefs(getActivity()).getQAgentId())  //Qagentid
                                    .setCustomDimension(8, subWalletQAgentId)
                                    .build());

                }

                @Override
                public void onFail() {

                }
            });
            // Runs asynchronously; the progress dialog, OTP dialog and toasts are handled inside
            // the task.
            mAsyncLinkWallet.execute();
        } else {
            AppData.showToast("No internet connection", getActivity());
        }
    }

    @Override
    public void afterDialogDismiss() {
        // Sets the shared AppData.logoutStatus flag when this fragment itself is notified of a
        // dismissal.
        AppData.logoutStatus = true;
    }
    @Override
    public void onDetach() {
        // Restores the wallet screen title when the fragment leaves; getActivity must still be an
        // AppCompatActivity here for the cast to succeed.
        if ((((AppCompatActivity) getActivity()).getSupportActionBar() != null)) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.str_analytics_screen_wallet));
        }
        super.onDetach();
    }
}
