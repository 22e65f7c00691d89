/*
 * Asks for a customer number, checks that it is not blank and hands it, without dashes, to a
 * presenter that looks up the subscriber for the account chosen by the listener. While the user
 * types, a text watcher re-runs the blank check and inserts a dash before every fifth character.
 * The presenter answers through the ISubscriberView methods. A found subscriber is passed to the
 * listener, which then moves to and unlocks tab 2. An error or empty response puts a message on
 * the input layout and refocuses the field, and every outcome sends an analytics event labelled
 * with the agent id. initializeViews must run before checkCustomerNumber, since it creates the
 * presenter.
 */
package com.IxleVan.basemodules.dmcp.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dmcp.interfaces.DmcpAccountsInterface;
import com.IxleVan.basemodules.dmcp.interfaces.ISubscriberView;
import com.IxleVan.basemodules.dmcp.models.SubscriberDetails;
import com.IxleVan.basemodules.dmcp.presenters.SubscriberDetailsPresenter;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public class DmcpSubscriberFragment extends BaseFragment implements ISubscriberView, ITabUpdatable {
    private static final String TAG = DmcpSubscriberFragment.class.getName();

    TextInputLayout layoutCustomerNumber;

    private static final String zeimEmpty = "";

    /**
     * Set only by newInstance; it supplies the selected account and receives the found subscriber.
     */
    DmcpAccountsInterface listener;
    /**
     * Holds the last number sent to the presenter, so the failure events can report it.
     */
    private String accountNumber;

    /**
     * Watches one view; the switch on its id limits the validation to the customer number field.
     */
    public class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.editTextCustomerNumber:
                    // Resets the hint from the error style set by the failure handlers, then
                    // re-runs the blank check so the error shows or clears as the user types.
                    layoutCustomerNumber.setHintTextAppearance(R.style.TextInputHintAppearance);
                    validateFragmentField(DmcpSubscriberFragment.this, editTextCustomerNumber, layoutCustomerNumber);
                    break;
            }

            // Removes a dash left at the end when the length lands on a multiple of five, which
            // happens when the digit after a dash is deleted: "1234-5" with a backspace becomes
            // "1234-" and then "1234".
            if (s.length() > 0 && (s.length() % 5) == 0) {
                final char c = s.charAt(s.length() - 1);
                if (dash == c) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            // When the fifth character of a group is a digit, a dash goes in front of it. Typing
            // "12345" gives "1234-5", and typing on to length ten gives "1234-5678-9". Editing the
            // Editable calls this watcher again, but the new length is not a multiple of five, so
            // the nested call changes nothing. No dash is added once the text already splits into
            // more than nine pieces.
            if (s.length() > 0 && (s.length() % 5) == 0) {
                char c = s.charAt(s.length() - 1);
                char dash = '-';
                if (dash != c && Character.isDigit(s.charAt(s.length() - 1)) && TextUtils.split(s.toString(), String.valueOf(dash)).length <= 9) {
                    s.insert(s.length() - 1, String.valueOf(dash));
                }
            }
        }
    }

    /**
     * Lets the watcher run the fragment's private blank check, with the fragment's own resources
     * and focus handling.
     */
    public static void validateFragmentField(DmcpSubscriberFragment fragment, EditText editText, TextInputLayout layout) {
        fragment.validateEmptyField(editText, layout);
    }

    TextInputEditText editTextCustomerNumber;

    private boolean hasSubscriberFieldBeenValidated() {
        return validateEmptyField(editTextCustomerNumber, layoutCustomerNumber);
    }

    @Override
    public void update() {
    }

    /**
     * Used both to spot a trailing dash in the watcher and to strip dashes before the lookup.
     */
    private static final char dash = '-';

    public static DmcpSubscriberFragment newInstance(FragmentSwitcher fragmentSwitcher, DmcpAccountsInterface dmcpAccountsInterface) {
        DmcpSubscriberFragment fragment = DmcpSubscriberFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.listener = dmcpAccountsInterface;
        return fragment;
    }

    /**
     * The soft keyboard is forced visible only when the view actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Trimming makes a field of only spaces count as empty. On failure the required-field error is
     * shown and the field is focused; on success the error area is turned off.
     */
    private boolean validateEmptyField(EditText editText, TextInputLayout layout) {
        if (editText.getText().toString().trim().isEmpty()) {
            layout.setError(getResources().getString(R.string.dmcp_error_required));
            requestFocus(editText);
            return false;
        } else {
            layout.setErrorEnabled(false);
        }
        return true;
    }

    private SubscriberDetailsPresenter presenter;
    private IxleVanProgressDialog progressDialog;

    /**
     * Creates the presenter and progress dialog the other methods rely on, and attaches the
     * formatting watcher to the input.
     */
    public void initializeViews() {
        presenter = new SubscriberDetailsPresenter(this);
        progressDialog = new IxleVanProgressDialog();
        editTextCustomerNumber.addTextChangedListener(new MyTextWatcher(editTextCustomerNumber));
    }

    public void checkCustomerNumber() {
        // The keyboard is hidden and the hint style reset before validation, so a failed check
        // shows its error and refocuses the field afresh.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(layoutCustomerNumber.getWindowToken(), 0);
        layoutCustomerNumber.setHintTextAppearance(R.style.TextInputHintAppearance);
        if (hasSubscriberFieldBeenValidated()) {
            // Dashes added by the watcher are removed before the lookup, so "1234-5678-9" is sent
            // as "123456789".
            accountNumber = editTextCustomerNumber.getText().toString().replaceAll(String.valueOf(dash), zeimEmpty);
            presenter.loadSubscriberDetails(listener.getSelectedDmcpAccount(), accountNumber);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The screen name is the selected account, set each time this tab becomes visible.
            UIHelper.setScreenName(getActivity(), listener.getSelectedDmcpAccount());
        }
    }

    @Override
    public void showLoadingUI() {
        // A missing resource while showing the dialog is caught and ignored.
        try {
            progressDialog.showProgress(getContext());
        } catch (Resources.NotFoundException e) {
            e.toString();
        }
    }

    @Override
    public void dismissLoadingUI() {
        try {
            progressDialog.hideProgress();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void showSubscriberDetails(SubscriberDetails subscriberDetails) {
        Objects.toString(subscriberDetails);
        // The details are handed over before moving to and unlocking tab 2.
        listener.setSubscriberDetails(subscriberDetails);
        listener.moveToTab(2);
        listener.unlockTab(2);
        // Analytics are skipped when the fragment has no context. Custom dimension 10 joins the
        // customer number, name and account number with slashes.
        if (getContext() != null) {
            Tracker tracker = Helper.getTracker(getContext());
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getString(R.string.analytics_category_dmcp_subscriber))
                    .setAction(getResources().getString(R.string.analytics_action_subscriber_found))
                    .setLabel(new Prefs(getContext()).getQAgentId())
                    .setCustomDimension(10, subscriberDetails.getCustomerNumber() + "/" + subscriberDetails.getCustomerName() + "/" + subscriberDetails.getAccountNumber())
                    .build());
        }
    }

    @Override
    public void handleSubscriberDetailsError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        // The message is set only while the layout is bound; the field is null after
        // onDestroyView.
        if (layoutCustomerNumber != null) {
            layoutCustomerNumber.setHintTextAppearance(R.style.TextInputHintErrorAppearance);
            layoutCustomerNumber.setError(error.getErrorMessage() + "\n" + getResources().getString(R.string.dmcp_error_check_number));
        }
        requestFocus(editTextCustomerNumber);
        if (getContext() != null) {
            Tracker tracker = Helper.getTracker(getContext());
            // Failure events carry the server message in dimension 2 and the number that was
            // looked up in dimension 10.
            tracker.send(new HitBuilders.EventBuilder().
                    setCategory(getResources().getString(R.string.analytics_category_dmcp_subscriber)).
                    setAction(getResources().getString(R.string.analytics_action_failed)).
                    setLabel(new Prefs(getContext()).getQAgentId()).
                    setCustomDimension(2, error.getErrorMessage())
                    .setCustomDimension(10, accountNumber).
                            build());
        }
    }

    @Override
    public void handleEmptyResponse(boolean isEmpty) {
        layoutCustomerNumber.setHintTextAppearance(R.style.TextInputHintErrorAppearance);
        layoutCustomerNumber.setError(getResources().getString(R.string.dmcp_error_subscriber_not_found) + "\n" + getResources().getString(R.string.dmcp_error_check_number));
        requestFocus(editTextCustomerNumber);
        if (getContext() != null) {
            Tracker tracker = Helper.getTracker(getContext());
            tracker.send(new HitBuilders.EventBuilder().
                    setCategory(getResources().getString(R.string.analytics_category_dmcp_subscriber)).
                    setAction(getResources().getString(R.string.analytics_action_failed)).
                    setLabel(new Prefs(getContext()).getQAgentId()).
                    setCustomDimension(2, getResources().getString(R.string.dmcp_error_subscriber_not_found))
                    .setCustomDimension(10, accountNumber).
                            build());
        }
    }
}
