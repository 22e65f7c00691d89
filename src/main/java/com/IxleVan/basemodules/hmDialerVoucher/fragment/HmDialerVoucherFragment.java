/*
 * Shows a list of voucher denominations, takes a recipient cellphone number and buys a voucher of
 * the tapped value for that number. initialise wires up dialogs and two activity-scoped view
 * models, fetches the denomination list and observes four outcomes: the list itself, unavailable
 * pins, an error and a network failure. A non-empty list fills the adapter; every other outcome
 * goes through handleEmptyResponse, which shows either a "not found" panel or a retry panel. A
 * purchase reads the validity flag kept by the text watcher, sends the request and observes three
 * outcomes, each shown in the one reused custom dialog. That dialog's OK button resets the form,
 * refreshes the balance and refetches the list.
 */
package com.IxleVan.basemodules.hmDialerVoucher.fragment;

import logging.AppLogger;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hmDialerVoucher.HmDiallerRecipient;
import com.IxleVan.basemodules.hmDialerVoucher.HmDiallerRecipientInterface;
import com.IxleVan.basemodules.hmDialerVoucher.adapter.HmDenominationAdapter;
import com.IxleVan.basemodules.hmDialerVoucher.getHmDialerVoucherList.GetVoucherListViewModel;
import com.IxleVan.basemodules.hmDialerVoucher.getHmDialerVoucherList.GetVoucherListViewModelFactory;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdailerpinsresponseInner;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdialerPurchaseRequest;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdialerPurchaseResponse;
import com.IxleVan.basemodules.hmDialerVoucher.purchasehmdialer.HmDialerPurchaseInterface;
import com.IxleVan.basemodules.hmDialerVoucher.purchasehmdialer.PurchaseHmDialerModelFactory;
import com.IxleVan.basemodules.hmDialerVoucher.purchasehmdialer.PurchaseHmDialerViewModel;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.List;

@EFragment(R.layout.fragment_hm_voucher_custom)
public class HmDialerVoucherFragment extends BaseFragment implements IGeneralView, HmDialerPurchaseInterface, HmDiallerRecipientInterface {

    private IxleVanProgressDialog ixleVanProgressDialog;
    private Prefs prefs;
    private HmDenominationAdapter adapter;
    /**
     * Holds the last list delivered by the view model and hands it to the adapter; set to null
     * whenever an empty or failed response is handled.
     */
    private List<HmdailerpinsresponseInner> dialerPinResponse;
    private GetVoucherListViewModel voucherListViewModel;
    private PurchaseHmDialerViewModel purchaseHmDialerViewModel;
    /**
     * One dialog is reused for every purchase outcome, and its OK button listener is set again
     * after each message is shown.
     */
    private Dialog customDialog;
    private IxleVanDialogs ixleVanDialogs;

    /**
     * Kept in step with the text watcher and read by onHmDialerSelected; the same value is also
     * pushed to HmDiallerRecipient each time it changes.
     */
    private boolean isCellphoneNumberValid = false;
    /**
     * Captured when a denomination is selected, so the success summary shows the number the
     * request was sent with.
     */
    private String recipientNumber;
    /**
     * Package id appended to the store link opened by onDownloadClicked.
     */
    private static final String hmDialerAppPackageName = "com.nexge.sshc5";

    @ViewById(R.id.editTextRecipient)
    EditText editTextRecipient;

    @ViewById(R.id.textView_title)
    TextView textViewTitle;
    @ViewById(R.id.recycler_view)
    RecyclerView recyclerViewVouchers;
    @ViewById
    LinearLayout layoutError;
    @ViewById
    ConstraintLayout constraintLayoutPinsNotFound;
    @ViewById
    ConstraintLayout constraintLayoutBalance;
    @ViewById
    Button buttonDownload;
    @ViewById
    TextView textViewRefresh;
    @ViewById
    TextView textViewDealerWebsite;
    @ViewById
    TextView textViewDealerContact;
    @ViewById
    TextView textViewErrorRecipient;
    @ViewById
    TextView textViewNoDealerCodeFound;

    @ViewById(R.id.stub_balance_layout)
    ViewStub stub_balance_layout;

    @AfterViews
    public void initialise() {
        // Everything below needs a host activity, for preferences, dialogs and view model scoping,
        // so setup is skipped entirely when detached.
        if (getActivity() == null) return;

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.hm_dialer));

        setHasOptionsMenu(true);

        prefs = new Prefs(getActivity());
        // The balance view type is 2 or 3, as decided by getBalanceViewType.
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
        ixleVanProgressDialog = new IxleVanProgressDialog();
        ixleVanDialogs = new IxleVanDialogs();
        customDialog = new Dialog(getActivity(), R.style.cashout_customDialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Publishes the initial false before the watcher is attached, so the flag is defined even
        // if the field is never edited.
        HmDiallerRecipient.setIsRecipientNumberValid(isCellphoneNumberValid);
        addTextWatcherForCellphoneNumberField();

        // Both view models are scoped to the activity, so they outlive this fragment; clearDown is
        // called on each before any observer is attached here.
        purchaseHmDialerViewModel = new ViewModelProvider(
                getActivity(),
                new PurchaseHmDialerModelFactory(getActivity()))
                .get(PurchaseHmDialerViewModel.class);
        purchaseHmDialerViewModel.clearDown();

        GetVoucherListViewModelFactory getVoucherListViewModelFactory = new GetVoucherListViewModelFactory(getActivity());
        voucherListViewModel = new ViewModelProvider(getActivity(), getVoucherListViewModelFactory).get(GetVoucherListViewModel.class);
        voucherListViewModel.clearDown();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerViewVouchers.setLayoutManager(linearLayoutManager);
        recyclerViewVouchers.setHasFixedSize(true);
        // The fetch starts before the observers are registered; LiveData delivers its latest value
        // to an observer when it becomes active, so a result that arrives first is still seen.
        voucherListViewModel.fetchHmDenominationList();

        setUpGetVoucherListObservers();
    }

    public static HmDialerVoucherFragment getInstance(FragmentSwitcher fragmentSwitcher) {

        // The fragmentSwitcher is assigned straight onto the built instance; the history menu item
        // later uses it to open the transaction history.
        HmDialerVoucherFragment fragment = HmDialerVoucherFragment_.builder().build();

        fragment.fragmentSwitcher = fragmentSwitcher;

        return fragment;
    }

    @Override
    public void isRecipientInvalid(boolean isDialledNumberInvalid) {
        // Only a true argument changes the UI; false leaves any error already shown in place.
        if (isDialledNumberInvalid) {
            editTextRecipient.setError("Please enter a valid recipient number");
            textViewErrorRecipient.setVisibility(View.VISIBLE);
        }
    }

    private void addTextWatcherForCellphoneNumberField() {
        editTextRecipient.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // A valid number has at least 10 digits and starts with 0
                if (s.length() != 0 && s.length() >= 10 && s.charAt(0) == '0') {
                    textViewErrorRecipient.setVisibility(View.GONE);
                    isCellphoneNumberValid = true;
                    HmDiallerRecipient.setIsRecipientNumberValid(isCellphoneNumberValid);
                } else {
                    textViewErrorRecipient.setVisibility(View.VISIBLE);
                    isCellphoneNumberValid = false;
                    HmDiallerRecipient.setIsRecipientNumberValid(isCellphoneNumberValid);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_airtime3, menu);
        MenuItem menuItem = menu.findItem(R.id.history);
        // Returning true consumes the click, so the menu does not also pass it on to the activity.
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                HmDiallerTransactionHistoryFragment hmDiallerTransactionHistoryFragment = HmDiallerTransactionHistoryFragment.getInstance(fragmentSwitcher);
                fragmentSwitcher.openFragment(hmDiallerTransactionHistoryFragment);
                return true;
            }
        });
        menuItem.setVisible(true);
    }

    @Click
    public void onDownloadClicked() {
        // The event is sent before the store is opened, so it is recorded even when no app can
        // handle the link.
        captureGoogleAnalyticsEvent("Download Button Clicked");

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + hmDialerAppPackageName)));
        } catch (ActivityNotFoundException exception) {
            // When no activity handles the ACTION_VIEW intent the failure is only logged, and the
            // user sees nothing.
            AppLogger.d("onDownloadClicked ", "openPlayStore " + exception.getMessage());
        }
    }

    @Click
    public void setMyNumber() {
        editTextRecipient.setError(null);
        // setText fires the text watcher, so validity is recomputed from the stored MSISDN.
        editTextRecipient.setText(prefs.getMSISDN());
    }

    private void captureGoogleAnalyticsEvent(String action) {
        // Returns silently when detached, because the tracker and the string resources both come
        // from the activity.
        if (getActivity() == null) return;

        Tracker mTracker = Helper.getTracker(getActivity());
        // The category is the airtime string plus " - UI/UX", the label is the hm_dialer string,
        // and custom dimension 1 carries the agent id from preferences.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getActivity().getResources().getString(R.string.airtime) + " - UI/UX")
                .setAction(action)
                .setLabel(getActivity().getResources().getString(R.string.hm_dialer))
                .setCustomDimension(1, prefs.getQAgentId())
                .build());
    }

    @Override
    public void onHmDialerSelected(HmdailerpinsresponseInner hmdailerpinsresponseInner) {

        // The progress dialog is shown before validation; the invalid-number branch hides it again
        // before returning.
        showLoadingUI();

        recipientNumber = editTextRecipient.getText().toString();

        if (isCellphoneNumberValid) {
            hmdailerpinsresponseInner.getValue();
            Integer value = hmdailerpinsresponseInner.getValue();

            // A positive value is sent as a purchase; zero or a negative value shows an error in
            // the custom dialog instead.
            if (value > 0) {
                HmdialerPurchaseRequest request = new HmdialerPurchaseRequest();
                request.setValue(value);
                request.setRecipient(recipientNumber);
                purchaseHmDialerViewModel.purchaseHmDialer(request);
            } else  {
                ixleVanDialogs.showChashOutDialog(customDialog,  "An error has occurred. Please try again");
                onPurchaseDialogDismiss();
            }

        } else {
            editTextRecipient.setError("Please enter a valid recipient number");
            textViewErrorRecipient.setVisibility(View.VISIBLE);
            dismissLoadingUI();

            return;
        }

        // Reached by both value branches, but not by the invalid-number branch, which returns
        // first; observers attached after the request still receive the latest result.
        setupPurchaseObservers();
    }

    @Override
    public void handleEmptyResponse(boolean isPinsUnavailable) {
        AppLogger.d("HmDialerVoucherFragment", " handleEmptyResponse");
        dismissLoadingUI();

        dialerPinResponse = null;
        textViewTitle.setVisibility(View.GONE);
        recyclerViewVouchers.setVisibility(View.GONE);
        constraintLayoutBalance.setVisibility(View.GONE);
        buttonDownload.setVisibility(View.GONE);
        // With true, the "not found" panel replaces the error panel, the dealer contact and
        // website are hidden, and the denominations-not-found text is shown.
        if (isPinsUnavailable) {
            if (layoutError.getVisibility() == View.VISIBLE) {
                layoutError.setVisibility(View.GONE);
            }
            constraintLayoutPinsNotFound.setVisibility(View.VISIBLE);
            textViewDealerContact.setVisibility(View.GONE);
            textViewDealerWebsite.setVisibility(View.GONE);
            textViewNoDealerCodeFound.setText(R.string.denominations_not_found);
        } else {
            if (constraintLayoutPinsNotFound.getVisibility() == View.VISIBLE) {
                constraintLayoutPinsNotFound.setVisibility(View.GONE);
            }
            layoutError.setVisibility(View.VISIBLE);
            // With false, the error panel offers a refresh link that refetches the list and
            // registers the observers again.
            textViewRefresh.setOnClickListener(v -> retryVoucherList(v));
        }
    }

    /**
     * showLoadingUI runs here and again inside setUpGetVoucherListObservers; both calls go to the
     * same progress dialog.
     */
    private void retryVoucherList(View view) {
        showLoadingUI();
        voucherListViewModel.fetchHmDenominationList();
        setUpGetVoucherListObservers();
    }

    /**
     * Undoes every visibility change made by handleEmptyResponse, then builds a fresh adapter from
     * dialerPinResponse and passes this fragment as both of the adapter's listener arguments.
     */
    private void populateAdapterWithDenominationList() {

        if (layoutError != null && layoutError.getVisibility() == View.VISIBLE) {
            layoutError.setVisibility(View.GONE);
        }

        if (constraintLayoutPinsNotFound.getVisibility() == View.VISIBLE) {
            constraintLayoutPinsNotFound.setVisibility(View.GONE);
        }

        if (textViewTitle != null && textViewTitle.getVisibility() == View.GONE) {
            textViewTitle.setVisibility(View.VISIBLE);
        }

        if (constraintLayoutBalance != null && constraintLayoutBalance.getVisibility() == View.GONE) {
            constraintLayoutBalance.setVisibility(View.VISIBLE);
        }

        if (recyclerViewVouchers != null && recyclerViewVouchers.getVisibility() == View.GONE) {
            recyclerViewVouchers.setVisibility(View.VISIBLE);
        }

        if (buttonDownload != null && buttonDownload.getVisibility() == View.GONE) {
            buttonDownload.setVisibility(View.VISIBLE);
        }

        adapter = new HmDenominationAdapter(getContext(), dialerPinResponse, this, this);
        recyclerViewVouchers.setAdapter(adapter);
        dismissLoadingUI();
    }

    /**
     * Every observer is bound to the view lifecycle, so it stops receiving values once the
     * fragment's view is destroyed.
     */
    private void setUpGetVoucherListObservers() {
        showLoadingUI();
        voucherListViewModel.getVoucherList().observe(getViewLifecycleOwner(), this::showVoucherList);
        voucherListViewModel.getHmDenominationUnavailableAllocatedPinsLiveData().observe(getViewLifecycleOwner(), this::handleUnavailablePins);
        voucherListViewModel.getHmDenominationErrorLiveData().observe(getViewLifecycleOwner(), this::handleVoucherListError);
        voucherListViewModel.getHmDenominationNetworkFailure().observe(getViewLifecycleOwner(), this::handleVoucherNetworkError);
    }

    private void showVoucherList(List<HmdailerpinsresponseInner> hmdailerpinsresponseInner) {
        hmdailerpinsresponseInner.toString();
        // The list observer removes itself after the first delivery, so a later list is seen only
        // after setUpGetVoucherListObservers runs again, as it does in retryVoucherList.
        voucherListViewModel.getVoucherList().removeObservers(getViewLifecycleOwner());
        this.dialerPinResponse = hmdailerpinsresponseInner;

        // An empty list is treated the same way as unavailable pins.
        if (dialerPinResponse.isEmpty()) {
            handleEmptyResponse(true);
            return;
        }

        populateAdapterWithDenominationList();
    }

    private void handleUnavailablePins(String message) {
        // This observer also detaches itself after its first value, and then the "not found" panel
        // is shown.
        voucherListViewModel.getHmDenominationUnavailableAllocatedPinsLiveData().removeObservers(getViewLifecycleOwner());
        handleEmptyResponse(true);
    }

    private void handleVoucherListError(String message) {
        // List errors and network failures both lead to the retry panel, and their observers stay
        // attached.
        handleEmptyResponse(false);
    }

    private void handleVoucherNetworkError(String message) {
        handleEmptyResponse(false);
    }

    private void setupPurchaseObservers() {
        purchaseHmDialerViewModel.getPurchaseHmDialerLiveData().observe(getViewLifecycleOwner(), this::showPurchaseSuccess);
        purchaseHmDialerViewModel.getHmPurchaseDialerErrorLiveData().observe(getViewLifecycleOwner(), this::showPurchaseMessage);
        purchaseHmDialerViewModel.getNetworkFailureLiveData().observe(getViewLifecycleOwner(), this::showPurchaseFailure);
    }

    private void showPurchaseSuccess(HmdialerPurchaseResponse purchaseHmdRespone) {
        // %n is the platform line separator, so the summary appears on three lines.
        String summmary =  "Purchase successful.%nValue: R%s %nRecipient: %s %nCost: R%s ";

        // Each amount is turned into a string and parsed back to a float for
        // Helper.getFormattedPrice; for example, a value of 10 becomes "10" and then 10.0f.
        String priceFormatted = summmary
                .format(summmary, Helper.getFormattedPrice(Float.parseFloat(purchaseHmdRespone.getValue() + "")),
                        recipientNumber, Helper.getFormattedPrice(Float.parseFloat(purchaseHmdRespone.getCost() + "")));

        ixleVanDialogs.showChashOutDialog(customDialog, priceFormatted);
        onPurchaseDialogDismiss();
        dismissLoadingUI();
    }

    private void showPurchaseMessage(String message) {
        // The server's message is shown unchanged, and OK resets the form just as it does after a
        // success.
        ixleVanDialogs.showChashOutDialog(customDialog, message);
        onPurchaseDialogDismiss();
        dismissLoadingUI();
    }

    private void showPurchaseFailure(String message) {
        ixleVanDialogs.showChashOutDialog(customDialog, message);
        onPurchaseDialogDismiss();
        dismissLoadingUI();
    }

    // Returns 3 when a Q-Assist amount has been taken, otherwise 2
    @Override
    public int getBalanceViewType() {
        // Reads the single QAssistTaken row with id 1 through DBFlow; a missing row counts the
        // same as nothing taken.
        QAssistTaken qAssistTaken = new Select().from(QAssistTaken.class).where(QAssistTaken_Table.id.is(1L)).querySingle();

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

    private void onPurchaseDialogDismiss() {
        // Each caller runs this after showChashOutDialog, so the dialog's layout has been set when
        // buttonOk is looked up.
        Button buttonOk = customDialog.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(v -> resetAfterPurchaseDismiss(v));
    }

    private void resetAfterPurchaseDismiss(View view) {
        customDialog.dismiss();
        // Clearing the field fires the watcher, which marks the number invalid and shows the error
        // text, so the error text is hidden only after this call.
        editTextRecipient.setText("");
        textViewErrorRecipient.setVisibility(View.GONE);
        // The cache is cleared before showBalance, so the balance after the purchase is read again
        // rather than reused.
        BalanceUIHelper.clearBalanceCache();
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
        // Refetches the denominations so the list reflects the purchase.
        voucherListViewModel.fetchHmDenominationList();
    }

    @Override
    public void showLoadingUI() {
        // The progress dialog needs an activity, so nothing is shown while the fragment is
        // detached.
        if (getActivity() == null) {
            return;
        }
        ixleVanProgressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        // Guards against a call before initialise has created the progress dialog.
        if (ixleVanProgressDialog != null) {
            ixleVanProgressDialog.hideProgress();
        }
    }
}
