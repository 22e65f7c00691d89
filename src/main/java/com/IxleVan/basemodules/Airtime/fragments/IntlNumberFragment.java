/*
 * Last wizard page: the user types the phone number and an optional label, and Send checks them
 * together with the parent's selections. If they pass, it packs them into an
 * AirtimeTransactedNumber and opens the review screen. The CountryListener supplies country,
 * network and product, and a missing one moves the pager back to its tab. setUserVisibleHint fills
 * the locked dial code field when the page is shown and creates the Prefs that onSendClicked
 * reads.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.IxleVan.basemodules.Airtime.AirtimeTransactedNumber;
import com.IxleVan.basemodules.Airtime.interfaces.CountryListener;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.R;

import java.util.Date;

public class IntlNumberFragment extends BaseFragment {

    /**
     * Built through the generated subclass so that the views are bound. A page rebuilt by the
     * system gets its listener in onAttach instead.
     */
    public static IntlNumberFragment getInstance(CountryListener listener, FragmentSwitcher fragmentSwitcher) {
        IntlNumberFragment fragment = IntlNumberFragment_.builder().build();
        fragment.listener = listener;
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    EditText edt_countrycode;

    EditText edt_phonenumber;

    EditText edt_savenumber;

    Button btn_send;

    private CountryListener listener;
    private Prefs pref;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A page rebuilt by the system comes through the empty constructor: take the main fragment's selections.
        if (listener == null && getParentFragment() instanceof CountryListener)
            listener = (CountryListener) getParentFragment();
    }

    public void initialiseViews() {
    }

    /**
     * Restores the number and label last stored on the listener when Send was pressed. The
     * listener must be set by now.
     */
    @Override
    public void onResume() {
        super.onResume();
        edt_phonenumber.setText(listener.getNumber());
        edt_savenumber.setText(listener.getLabel());

    }

    /**
     * The checks run in this order: connectivity, balance, a non-empty number, country, length,
     * network, then product. The first failure shows a toast and stops, and a missing country,
     * network or product also moves the pager to its tab.
     */
    public void onSendClicked() {
        CommonHelper.hideKeyboard(getActivity(), btn_send);

        if (!FlieldsValidationHelper.isOnline(getActivity())) {
            AppData.showToast(getResources().getString(R.string.error_no_internet_connection), getActivity());
            return;
        }

        // pref is created in setUserVisibleHint, so this page must have been shown before Send
        // works.
        String bal = pref.getBalance();

        if (bal == null || bal.equalsIgnoreCase("") || bal.equalsIgnoreCase("0")) {
            AppData.showToast(getResources().getString(R.string.toast_insufficient_balance), getActivity());
            return;
        }

        String inputNumber = edt_phonenumber.getText().toString();

        String number = "";

        if (inputNumber == null || inputNumber.equalsIgnoreCase("")) {
            edt_phonenumber.requestFocus();
            AppData.showToast(getResources().getString(R.string.toast_enter_phone_number), getActivity());
            return;
        }

        if (listener.getCountry() == null) {
            AppData.showToast(getResources().getString(R.string.toast_select_country), getActivity());
            listener.moveToTab(0);
            return;
        }

        number = Helper.getCountryDialCode(getActivity(), listener.getCountry().getCountryFlagCode()) + edt_phonenumber.getText().toString();

        // Spaces are removed before the length check.
        if (number.contains(" ")) {
            number = number.replace(" ", "");
        }

        // The length rule counts the digits after the dial code and allows 7 to 12. Example: dial
        // code "44" and input "7700 900123" give "447700900123", which is 12 characters; minus 2
        // leaves 10, so it passes.
        String dailCode = Helper.getCountryDialCode(getActivity(), listener.getCountry().getCountryFlagCode());

        if (number == null ||
                number.trim().length() - dailCode.length() < 7 ||
                number.trim().length() - dailCode.length() > 12) {
            AppData.showToast(getResources().getString(R.string.toast_phone_number_too_long), getActivity());
            return;
        }

        if (listener.getNetwork() == null) {
            AppData.showToast(getResources().getString(R.string.toast_select_network), getActivity());
            listener.moveToTab(1);
            return;
        }
        if (listener.getProduct() == null) {
            AppData.showToast(getResources().getString(R.string.toast_select_product), getActivity());
            listener.moveToTab(2);
            return;
        }


        // The record stores the dial code separately from the number as typed, spaces included,
        // and stamps the current time as a formatted string.
        AirtimeTransactedNumber selectedNumber = new AirtimeTransactedNumber();

        selectedNumber.setMsisdn(pref.getMSISDN());
        selectedNumber.setDialingCode(dailCode);
        selectedNumber.setCountryName(listener.getCountry().getCountryName());
        selectedNumber.setOperatorId(listener.getNetwork().getOperatorId());
        selectedNumber.setNetwork(listener.getNetwork().getOperatorName());
        selectedNumber.setProduct(listener.getProduct().getProduct());
        selectedNumber.setSellingPrice(listener.getProduct().getSellingPrice());
        selectedNumber.setNumber(edt_phonenumber.getText().toString());
        selectedNumber.setLabel(edt_savenumber.getText().toString());
        selectedNumber.setDateTime(Helper.getFormattedDateString(new Date()));

        // Stored on the listener so that onResume restores the fields after returning from review.
        listener.setNumber(edt_phonenumber.getText().toString());
        listener.setLabel(edt_savenumber.getText().toString());

        String numbr = listener.getNumber();
        String lbl = listener.getLabel();
        String cnt = listener.getCountry().getCountryName();
        String opname = listener.getNetwork().getDisplayName();
        String prd = listener.getProduct().getProduct();

        // The listener is passed so the review screen can read the selections.
        InternationAirtimeReviewFragment fragment = InternationAirtimeReviewFragment.getInstance(fragmentSwitcher, listener, selectedNumber, true);
        fragmentSwitcher.openFragment(fragment);

    }

    /**
     * The pager calls this when the page becomes the current one, which can be before the views
     * exist, hence the null check. The dial code is refreshed on each showing, so a changed
     * country shows up with a "+" prefix. With no country, the field keeps its earlier text.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            pref = new Prefs(getActivity());
            if (edt_countrycode != null) {
                if (listener != null && listener.getCountry() != null) {
                    String dailCode = Helper.getCountryDialCode(getActivity(), listener.getCountry().getCountryFlagCode());
                    edt_countrycode.setText("+" + dailCode);
                }
                edt_countrycode.setEnabled(false);
                edt_countrycode.setFocusable(false);
                edt_countrycode.setClickable(false);
                edt_countrycode.setTextIsSelectable(false);
                edt_phonenumber.setFocusable(true);
                edt_phonenumber.setFocusableInTouchMode(true);
                edt_savenumber.setFocusable(true);
                edt_savenumber.setFocusableInTouchMode(true);
            }
        }
    }
}
