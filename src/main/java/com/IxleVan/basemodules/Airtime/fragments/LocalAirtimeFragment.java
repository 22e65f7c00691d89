/*
 * Drives a screen for buying local airtime. The user picks a network, which fills four preset
 * amount buttons and the amount field, chooses or types an amount and a recipient number, and
 * confirms a purchase that is sent through a view model. networkCode is the shared state that ties
 * the network taps, the amount buttons, the request and the analytics event together. Purchase
 * outcomes and paged transaction history both arrive as LiveData tied to the view's lifecycle, and
 * each ends in a dialog or a change to the spinning refresh button. initialise must run first,
 * because it creates the preferences, dialogs, view models and denomination table that every later
 * handler uses.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.app.Dialog;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.localairtime.LocalAirtimePurchaseRequest;
import com.IxleVan.basemodules.Airtime.localairtime.LocalAirtimePurchaseViewModel;
import com.IxleVan.basemodules.Airtime.localairtime.LocalAirtimePurchaseViewModelFactory;
import com.IxleVan.basemodules.Airtime.transaction.AirtimeTransactionAdapter;
import com.IxleVan.basemodules.Airtime.transaction.mvvm.AirtimeTransactionViewModel;
import com.IxleVan.basemodules.Airtime.transaction.mvvm.AirtimeTransactionViewModelFactory;
import com.IxleVan.basemodules.PaginationErrorMessage;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.core.apimodels.ResponseDetails;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@EFragment(R.layout.fragment_localairtime)
public class LocalAirtimeFragment extends BaseFragment implements IGeneralView {

    /**
     * Spins while transactions load and stops on any final paging state; see
     * onTransactionResponse.
     */
    @ViewById
    public ImageButton btnRefreshTransactions;
    /**
     * The four preset amount buttons are index 0 to 3 in setData and in each denomination list.
     * setButtonData sets their labels, and their backgrounds show which one is chosen.
     */
    @ViewById
    public Button denom_1;
    @ViewById
    public Button denom_2;
    @ViewById
    public Button denom_3;
    @ViewById
    public Button denom_4;
    /**
     * Holds the amount as plain digits with no "R" prefix, because the validation and the request
     * both parse it as a number.
     */
    @ViewById
    public EditText edt_amount;
    /**
     * Holds the recipient number; validation requires it to start with 0 and be exactly ten
     * characters long.
     */
    @ViewById
    public EditText edt_phonenumber_local;
    @ViewById
    public ImageView vodacom;
    @ViewById
    public ImageView mtn;
    @ViewById
    public ImageView telkoMobile;
    @ViewById
    public ImageView cellC;
    @ViewById
    public ImageView megatel;
    @ViewById
    public ImageView helloMobile;
    @ViewById
    public RecyclerView recyclerViewTransactions;

    /**
     * Holds the string resource code of the chosen network. It stays empty until setupNetworks
     * runs, and validateDoRechargeData rejects an empty value.
     */
    private String networkCode = "";
    private IxleVanProgressDialog progressDialog;
    private Prefs prefs;
    private IxleVanDialogs ixleVanDialogs;
    /**
     * A single dialog instance is reused for every message and confirmation this screen shows.
     */
    private Dialog customDialog;
    private AirtimeTransactionViewModel airtimeTransactionViewModel;
    private LocalAirtimePurchaseViewModel purchaseAirtimeViewModel;
    private AirtimeTransactionAdapter airtimeTransactionAdapter;
    /**
     * Static, so all instances share one table. It is keyed by the names passed to setButtonData
     * and setData, and each list must have four entries, one per amount button.
     */
    private static Map<String, ArrayList<String>> denomitations = new HashMap<>();


    /**
     * Each call overwrites the same six keys with the same lists, so running it on every
     * initialise leaves the table unchanged after the first fill. Amounts are stored without the
     * "R" prefix, which setButtonData adds only for the button labels.
     */
    private void buildDenominationArray() {
        denomitations.put("HelloMobile", new ArrayList<>(Arrays.asList("5", "10", "35", "50")));
        denomitations.put("Vodacom", new ArrayList<>(Arrays.asList("5", "12", "29", "55")));
        denomitations.put("Mtn", new ArrayList<>(Arrays.asList("2", "10", "15", "30")));
        denomitations.put("Cellc", new ArrayList<>(Arrays.asList("5", "10", "35", "50")));
        denomitations.put("TelkomMobile", new ArrayList<>(Arrays.asList("5", "10", "30", "50")));
        denomitations.put("Megatel", new ArrayList<>(Arrays.asList("5", "10", "30", "50")));
    }

    /**
     * The view model is fetched with the activity as owner, so it outlives this fragment's view
     * and is shared with anything else in the activity that asks for the same class. The method
     * returns early when detached because both the factory and the provider need the activity.
     */
    private void fetchTransactionHistory() {
        if (getActivity() == null) {
            return;
        }
        AirtimeTransactionViewModelFactory airtimeTransactionViewModelFactory = new AirtimeTransactionViewModelFactory(
                ApiGateway.getAuthenticationWebService(getActivity()));
        airtimeTransactionViewModel = new ViewModelProvider(getActivity(), airtimeTransactionViewModelFactory).get(AirtimeTransactionViewModel.class);
        airtimeTransactionAdapter = new AirtimeTransactionAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewTransactions.setLayoutManager(layoutManager);
        recyclerViewTransactions.setHasFixedSize(true);

        setUpTransactionObserver();

        recyclerViewTransactions.setAdapter(airtimeTransactionAdapter);
    }

    /**
     * Observing with getViewLifecycleOwner ties these observers to the view, so they stop when the
     * view is destroyed even though the activity-scoped view model lives on.
     */
    private void setUpTransactionObserver() {
        airtimeTransactionViewModel.getTransactionData().observe(getViewLifecycleOwner(), this::onTransactionList);
        airtimeTransactionViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), this::onTransactionResponse);
    }

    private void setUpPurchaseObserver() {
        purchaseAirtimeViewModel.getLocalAirtimePurchaseResponse().observe(getViewLifecycleOwner(), this::onPurchaseResponse);
        purchaseAirtimeViewModel.getLocalAirtimePurchaseError().observe(getViewLifecycleOwner(), this::onPurchaseError);
        purchaseAirtimeViewModel.getLocalAirtimePurchaseNetworkError().observe(getViewLifecycleOwner(), this::onPurchaseNetworkError);
    }

    /**
     * Builds the request from the stored access token and agent id, the given recipient and
     * amount, the current network and the device location, then submits it. The loading dialog
     * shown here is hidden by whichever result handler fires. Integer.valueOf requires the amount
     * to be a whole number such as "10".
     */
    private void performPurchase(String recipient, String amount) {
        purchaseAirtimeViewModel.clearDown();
        showLoadingUI();
        LocalAirtimePurchaseRequest localAirtimePurchaseRequest = new LocalAirtimePurchaseRequest();
        localAirtimePurchaseRequest.setAccessToken(prefs.getaccessToken());
        localAirtimePurchaseRequest.setRecipient(recipient);
        localAirtimePurchaseRequest.setAmount(Integer.valueOf(amount));
        localAirtimePurchaseRequest.setAppVersion(CommonHelper.getAppVersion(getActivity()));
        // Megatel purchases are sent with the Telkom network code
        if (networkCode.equals(getResources().getString(R.string.networkcode_megatel))) {
            localAirtimePurchaseRequest.setNetwork(Integer.valueOf(getResources().getString(R.string.networkcode_telkom)));
        } else {
            localAirtimePurchaseRequest.setNetwork(Integer.valueOf(networkCode));
        }
        localAirtimePurchaseRequest.setQAgentId(prefs.getQAgentId());
        localAirtimePurchaseRequest.setLatitude(String.valueOf(AppData.deviceLatittude));
        localAirtimePurchaseRequest.setLongitude(String.valueOf(AppData.deviceLongitude));
        purchaseAirtimeViewModel.performLocalAirtimePurchase(localAirtimePurchaseRequest);
        // The three purchase observers are registered after the request is handed to the view
        // model; whichever LiveData gets a value calls one of the handlers below.
        setUpPurchaseObserver();
    }

    /**
     * On success, hides the loading dialog and passes the server's detail text on as the message
     * shown to the user.
     */
    private void onPurchaseResponse(ResponseDetails responseDetails) {
        dismissLoadingUI();
        onSuccessfulPurchase(responseDetails.getResponseDetail());
    }

    /**
     * Server errors and network errors are handled the same way: the loading dialog is hidden and
     * the given message appears in the shared dialog.
     */
    private void onPurchaseError(String errorMessage) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, errorMessage);
    }

    private void onPurchaseNetworkError(String errorMessage) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, errorMessage);
    }

    /**
     * Hands each new paged list to the adapter, which shows it in the transaction RecyclerView.
     */
    private void onTransactionList(PagedList pagedList) {
        pagedList.toString();
        airtimeTransactionAdapter.submitList(pagedList);
    }

    /**
     * Maps the paging progress state onto the refresh button. LOADING starts an endlessly
     * repeating rotation, while LOADED, FAILURE and EMPTY stop it. FAILURE shows whatever message
     * PaginationErrorMessage holds, which initialise and refreshLatestTransactions clear
     * beforehand.
     */
    private void onTransactionResponse(NetworkModelResponse response) {
        if (response == NetworkModelResponse.LOADED) {
            btnRefreshTransactions.clearAnimation();
        }
        if (response == NetworkModelResponse.LOADING) {
            Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_rotate);
            rotate.setRepeatCount(Animation.INFINITE);
            btnRefreshTransactions.startAnimation(rotate);
        }
        if (response == NetworkModelResponse.FAILURE) {
            btnRefreshTransactions.clearAnimation();
            ixleVanDialogs.showChashOutDialog(customDialog, PaginationErrorMessage.getErrorMessage());
        }
        if (response == NetworkModelResponse.EMPTY) {
            btnRefreshTransactions.clearAnimation();
            ixleVanDialogs.showChashOutDialog(customDialog, "You don't have any transaction.");
        }
    }

    @Override
    public void handleEmptyResponse(boolean empty) {

    }

    /**
     * Built through the AndroidAnnotations builder so that views and clicks get bound. The
     * switcher is stored on the inherited field after construction.
     */
    public static LocalAirtimeFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        LocalAirtimeFragment localAirtimeFragment = LocalAirtimeFragment_.builder().build();
        localAirtimeFragment.fragmentSwitcher = fragmentSwitcher;
        return localAirtimeFragment;
    }

    /**
     * Clears the cached balance before showing it, so the balance view reflects the purchase. It
     * then sends an analytics event and resets the form.
     */
    private void onSuccessfulPurchase(String successMessage) {
        BalanceUIHelper.clearBalanceCache();
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
        String networkName;
        // Turns networkCode back into a display name for the analytics event. Any code that
        // matches none of the five listed resources falls through to "Hello Mobile".
        if (networkCode != null && networkCode.equalsIgnoreCase(getResources().getString(R.string.networkcode_cellc))) {
            networkName = "Cell C";
        } else if (networkCode != null && networkCode.equalsIgnoreCase(getResources().getString(R.string.networkcode_mtn))) {
            networkName = "MTN";
        } else if (networkCode != null && networkCode.equalsIgnoreCase(getResources().getString(R.string.networkcode_vodacom))) {
            networkName = "Vodacom";
        } else if (networkCode != null && networkCode.equalsIgnoreCase(getResources().getString(R.string.networkcode_telkom))) {
            networkName = "TelkomMobile";
        } else if (networkCode != null && networkCode.equalsIgnoreCase(getResources().getString(R.string.networkcode_megatel))) {
            networkName = "Megatel";
        } else {
            networkName = "Hello Mobile";
        }
        // Read before the field is cleared below, because the event sends the number as custom
        // dimension 5, next to the network name in 3 and the amount in 4.
        String phoneNumber = edt_phonenumber_local.getText().toString();
        Tracker mTracker = Helper.getTracker(getActivity().getApplication());
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.GAEVENT_AirtimePinlessScreen))
                .setAction("Success")
                .setLabel(new Prefs(getActivity()).getQAgentId())
                .setCustomDimension(3, networkName)
                .setCustomDimension(4, edt_amount.getText().toString())
                .setCustomDimension(5, phoneNumber).build()
        );

        // Only the phone number is cleared here. setupNetworks then resets the network and puts
        // the amount back to the first HelloMobile preset.
        edt_phonenumber_local.setText("");
        ixleVanDialogs.showChashOutDialog(customDialog, successMessage);
        setupNetworks();
    }

    /**
     * Clears the old paging error first, so a later FAILURE does not show a stale message.
     * Invalidating the current list's data source marks it stale for the paging library, which is
     * how a reload is requested. Nothing happens if the adapter holds no list yet.
     */
    private void refreshLatestTransactions() {
        PaginationErrorMessage.clearErrorMessage();
        if (airtimeTransactionAdapter != null && airtimeTransactionAdapter.getCurrentList() != null) {
            Objects.requireNonNull(airtimeTransactionAdapter.getCurrentList().getDataSource()).invalidate();
            recyclerViewTransactions.setAdapter(airtimeTransactionAdapter);
            airtimeTransactionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each network tap colours the first amount button, stores the network's code, and fills the
     * buttons and amount from that network's list, so the first preset is selected by default.
     */
    @Click
    public void selectHelloMobileNetwork() {
        denom_1.setBackgroundResource(R.drawable.circle_green);
        networkCode = getResources().getString(R.string.networkcode_hellomobile);
        setButtonData("HelloMobile");
    }

    @Click
    public void selectVodacomNetwork() {
        denom_1.setBackgroundResource(R.drawable.circle_red);
        networkCode = getResources().getString(R.string.networkcode_vodacom);
        setButtonData("Vodacom");
    }

    @Click
    public void selectMtnNetwork() {
        denom_1.setBackgroundResource(R.drawable.circle_yellow);
        networkCode = getResources().getString(R.string.networkcode_mtn);
        setButtonData("Mtn");
    }

    /**
     * The Megatel code itself is stored here; the swap to the Telkom code happens only when the
     * request is built in performPurchase.
     */
    @Click
    public void selectMegatelNetwork() {
        denom_1.setBackgroundResource(R.drawable.circle_dark_blue);
        networkCode = getResources().getString(R.string.networkcode_megatel);
        setButtonData("Megatel");
    }

    @Click
    public void selectTelkomMobile() {
        denom_1.setBackgroundResource(R.drawable.circle_blue);
        networkCode = getResources().getString(R.string.networkcode_telkom);
        setButtonData("TelkomMobile");
    }

    @Click
    public void selectCellcNetwork() {
        denom_1.setBackgroundResource(R.drawable.circle_black);
        networkCode = getResources().getString(R.string.networkcode_cellc);
        setButtonData("Cellc");
    }

    /**
     * The four option taps pass a zero-based index into setData, together with whichever network
     * was chosen last.
     */
    @Click
    public void selectFirstOption() {
        setData(networkCode,0);
    }

    @Click
    public void selectSecondOption() {
        setData(networkCode,1);
    }

    @Click
    public void selectThirdOption() {
        setData(networkCode,2);
    }

    @Click
    public void selectForthOption() {
        setData(networkCode,3);
    }

    /**
     * First colours all four buttons in the network's colour and copies the preset at the given
     * index into the amount field. The second switch then turns the other three buttons back to
     * unselected. For example, index 2 in the case that reads the Vodacom list gives the amount
     * "29", with only denom_3 left red.
     */
    private void setData(String network, int index) {
        // Case labels are compared with networkCode, which holds a string resource value. When
        // none matches, the amount and colours are left unchanged, but the second switch still
        // resets the other buttons.
        switch (network) {
            case "1": {
                denom_1.setBackgroundResource(R.drawable.circle_green);
                edt_amount.setText(denomitations.get("HelloMobile").get(index));
                denom_2.setBackgroundResource(R.drawable.circle_green);
                denom_3.setBackgroundResource(R.drawable.circle_green);
                denom_4.setBackgroundResource(R.drawable.circle_green);
                break;
            }
            case "3": {
                edt_amount.setText(denomitations.get("Vodacom").get(index));
                denom_1.setBackgroundResource(R.drawable.circle_red);
                denom_2.setBackgroundResource(R.drawable.circle_red);
                denom_3.setBackgroundResource(R.drawable.circle_red);
                denom_4.setBackgroundResource(R.drawable.circle_red);
                break;
            }
            case "4": {
                denom_1.setBackgroundResource(R.drawable.circle_yellow);
                edt_amount.setText(denomitations.get("Mtn").get(index));
                denom_2.setBackgroundResource(R.drawable.circle_yellow);
                denom_3.setBackgroundResource(R.drawable.circle_yellow);
                denom_4.setBackgroundResource(R.drawable.circle_yellow);
                break;
            }
            case "2": {
                denom_1.setBackgroundResource(R.drawable.circle_black);
                edt_amount.setText(denomitations.get("Cellc").get(index));
                denom_2.setBackgroundResource(R.drawable.circle_black);
                denom_3.setBackgroundResource(R.drawable.circle_black);
                denom_4.setBackgroundResource(R.drawable.circle_black);
                break;
            }
            case "6": {
                denom_1.setBackgroundResource(R.drawable.circle_blue);
                edt_amount.setText(denomitations.get("TelkomMobile").get(index));
                denom_2.setBackgroundResource(R.drawable.circle_blue);
                denom_3.setBackgroundResource(R.drawable.circle_blue);
                denom_4.setBackgroundResource(R.drawable.circle_blue);
                break;
            }
            case "7": {
                denom_1.setBackgroundResource(R.drawable.circle_dark_blue);
                edt_amount.setText(denomitations.get("Megatel").get(index));
                denom_2.setBackgroundResource(R.drawable.circle_dark_blue);
                denom_3.setBackgroundResource(R.drawable.circle_dark_blue);
                denom_4.setBackgroundResource(R.drawable.circle_dark_blue);
                break;
            }
        }
        switch (index) {
            case 0:
                denom_2.setBackgroundResource(R.drawable.round_unselected);
                denom_3.setBackgroundResource(R.drawable.round_unselected);
                denom_4.setBackgroundResource(R.drawable.round_unselected);
                break;
            case 1:
                denom_1.setBackgroundResource(R.drawable.round_unselected);
                denom_3.setBackgroundResource(R.drawable.round_unselected);
                denom_4.setBackgroundResource(R.drawable.round_unselected);
                break;
            case 2:
                denom_1.setBackgroundResource(R.drawable.round_unselected);
                denom_2.setBackgroundResource(R.drawable.round_unselected);
                denom_4.setBackgroundResource(R.drawable.round_unselected);
                break;
            case 3:
                denom_1.setBackgroundResource(R.drawable.round_unselected);
                denom_2.setBackgroundResource(R.drawable.round_unselected);
                denom_3.setBackgroundResource(R.drawable.round_unselected);
                break;
            // Reached only for an index outside 0 to 3, which the four click handlers never pass;
            // it clears all four buttons.
            default:
                denom_1.setBackgroundResource(R.drawable.round_unselected);
                denom_2.setBackgroundResource(R.drawable.round_unselected);
                denom_3.setBackgroundResource(R.drawable.round_unselected);
                denom_4.setBackgroundResource(R.drawable.round_unselected);
        }
    }

    /**
     * The key must exist in the table and its list must hold at least four entries, or the lookups
     * throw. Labels gain an "R" prefix while the amount field gets the bare value: for "Mtn" the
     * labels read R2, R10, R15 and R30, and the amount becomes "2". denom_1's background is left
     * to the caller, which sets the network colour first.
     */
    private void setButtonData(String network) {
        String denom1 = "R" + denomitations.get(network).get(0);
        String denom2 = "R" + denomitations.get(network).get(1);
        String denom3 = "R" + denomitations.get(network).get(2);
        String denom4 = "R" + denomitations.get(network).get(3);
        denom_1.setText(denom1);
        denom_2.setText(denom2);
        denom_3.setText(denom3);
        denom_4.setText(denom4);
        edt_amount.setText(denomitations.get(network).get(0));
        denom_2.setBackgroundResource(R.drawable.round_unselected);
        denom_3.setBackgroundResource(R.drawable.round_unselected);
        denom_4.setBackgroundResource(R.drawable.round_unselected);
    }

    /**
     * Sets the default selection used on start-up and after each successful purchase: the
     * HelloMobile network with its first preset chosen.
     */
    private void setupNetworks() {
        networkCode = getResources().getString(R.string.networkcode_hellomobile);
        denom_1.setBackgroundResource(R.drawable.circle_green);
        denom_2.setBackgroundResource(R.drawable.round_unselected);
        denom_3.setBackgroundResource(R.drawable.round_unselected);
        denom_4.setBackgroundResource(R.drawable.round_unselected);
        setButtonData("HelloMobile");
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. The order is: a
     * network is chosen, the amount lies within the stored minimum and maximum, neither limit is
     * "0", the amount is not above the stored balance, and the recipient starts with 0 and has
     * exactly ten characters.
     */
    private boolean validateDoRechargeData() {
        if (networkCode != null && !networkCode.equalsIgnoreCase("")) {
            // Both limits must be present and the amount must lie between them inclusive. With min
            // "5" and max "500", "4" and "501" fail while "5" and "500" pass. Any failure here,
            // including a missing limit, shows the range message with both limits.
            if (prefs.getlocalAirtimeMin() != null && !prefs.getlocalAirtimeMin().equalsIgnoreCase("") && prefs.getlocalAirtimeMax() != null && !prefs.getlocalAirtimeMax().equalsIgnoreCase("") && !(Float.parseFloat(edt_amount.getText().toString()) < Float.parseFloat(prefs.getlocalAirtimeMin())) && !(Float.parseFloat(edt_amount.getText().toString()) > Float.parseFloat(prefs.getlocalAirtimeMax()))) {
                // The zero check runs only after the range test has passed, so a "0" limit blocks
                // local airtime even for in-range amounts.
                if (prefs.getlocalAirtimeMin().equalsIgnoreCase("0") || prefs.getlocalAirtimeMax().equalsIgnoreCase("0")) {
                    AppData.showToast(getResources().getString(R.string.cannot_local_airtime), getActivity());
                    return false;
                }
                // Compares the amount against the full stored balance as a float, unlike the
                // whole-rand check in purchaseAirtime.
                if (Float.parseFloat(edt_amount.getText().toString().trim()) > Float.parseFloat(prefs.getBalance())) {
                    edt_amount.requestFocus();
                    AppData.showShortToast(getResources().getString(R.string.balance_insufficient), getActivity());
                    return false;
                }else if (!(edt_phonenumber_local.getText().toString().startsWith("0"))) {
                    edt_phonenumber_local.requestFocus();
                    AppData.showShortToast(getResources().getString(R.string.recipient_phone_0), getActivity());
                    return false;

                }else if (!(edt_phonenumber_local.getText().length() == 10)) {
                    edt_phonenumber_local.requestFocus();
                    AppData.showShortToast(getResources().getString(R.string.recipient_phone_10), getActivity());
                    return false;
                }
                return true;
            } else {
                edt_amount.requestFocus();
                AppData.showShortToast(getResources().getString(R.string.amount_limitation) + " R" + prefs.getlocalAirtimeMin() + " and R" + prefs.getlocalAirtimeMax(), getActivity());
                return false;
            }
        } else {
            AppData.showShortToast(getResources().getString(R.string.network), getActivity());
            return false;
        }
    }

    /**
     * Reloads preferences and fills the recipient field with the MSISDN stored there.
     */
    @Click
    public void setMyNumber() {
        if (getActivity() == null) {
            return;
        }
        prefs = new Prefs(getActivity());
        edt_phonenumber_local.setText(prefs.getMSISDN());
    }

    /**
     * Shows the shared progress dialog only while attached, since showing it needs the activity.
     */
    @Override
    public void showLoadingUI() {
        getTag();
        if (getActivity() == null) {
            return;
        }
        progressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        getTag();
        progressDialog.hideProgress();
    }

    /**
     * Reads the QAssistTaken row with id 1 through DBFlow. Returns 3 when that row exists and its
     * value is above zero, and 2 otherwise, including when the row is missing. The result is
     * passed to BalanceUIHelper.showBalance as the view type.
     */
    @Override
    public int getBalanceViewType() {
        QAssistTaken qAssistTaken = SQLite.select().
                from(QAssistTaken.class).
                where(QAssistTaken_Table.id.eq((long) 1)).
                querySingle();

        if(qAssistTaken == null){
            return 2;
        }else if(qAssistTaken.getQassistTaken() > 0.0f){
            return 3;
        }
        return 2;
    }

    /**
     * Runs once the views are bound. The denomination table must be built before setupNetworks,
     * which reads it. The preferences, dialogs and purchase view model are created here before any
     * click or callback can need them.
     */
    @AfterViews
    public void initialise() {
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_localairtime_screen));
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
        PaginationErrorMessage.clearErrorMessage();
        fetchTransactionHistory();
        prefs = new Prefs(getActivity());
        progressDialog = new IxleVanProgressDialog();
        ixleVanDialogs = new IxleVanDialogs();
        customDialog = new Dialog(getActivity(), R.style.DialogTheme);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LocalAirtimePurchaseViewModelFactory purchaseViewModelFactory = new LocalAirtimePurchaseViewModelFactory(
                getActivity());
        purchaseAirtimeViewModel = new ViewModelProvider(getActivity(), purchaseViewModelFactory).get(LocalAirtimePurchaseViewModel.class);
        purchaseAirtimeViewModel.clearDown();
        buildDenominationArray();
        setupNetworks();
    }

    /**
     * Starts the spin right away and asks for a reload only when online; otherwise it shows the
     * offline message and leaves the list as it is.
     */
    @Click
    public void refreshTransactionList() {
        if (getActivity() == null) {
            return;
        }
        if (Helper.checkInternetConnection(getActivity())) {
            Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_rotate);
            rotate.setRepeatCount(Animation.INFINITE);
            btnRefreshTransactions.startAnimation(rotate);
            refreshLatestTransactions();
        } else {
            ixleVanDialogs.showChashOutDialog(customDialog, "You seems to have lost internet connection. Please check connection and try again.");
        }
    }

    /**
     * Rejects blank fields first, then checks the amount against the whole-rand part of the cached
     * balance, then runs validateDoRechargeData, and only then asks for confirmation.
     */
    @Click
    public void purchaseAirtime() {

        String amount = edt_amount.getText().toString();
        String recipient = edt_phonenumber_local.getText().toString();
        if (amount.isEmpty()) {
            AppData.showShortToast("Amount cannot be blank", getActivity());
            return;
        } else if (recipient.isEmpty()) {
            AppData.showShortToast("Phone number cannot be blank", getActivity());
            return;
        }

        String walletBalanceCache = prefs.getBalance();
        int balance = 0;
        // A missing, empty or "0" balance leaves balance at 0, so any positive amount fails the
        // next check.
        if (walletBalanceCache != null && !walletBalanceCache.equalsIgnoreCase("") && !walletBalanceCache.equalsIgnoreCase("0")) {
            // keep only the whole-rand part of the balance
            if (walletBalanceCache.contains(".")) {
                // The dot is swapped for a slash before splitting because String.split takes a
                // regular expression, in which "." matches any character. For "150.75" this gives
                // "150/75" and then "150", so balance is 150: an amount of 120 passes while 151
                // fails.
                String cancelZero = walletBalanceCache.replace(".", "/");
                String[] amounts = cancelZero.split("/");
                walletBalanceCache = amounts[0];
            }
            try {
                balance = Integer.parseInt(walletBalanceCache);
            } catch (NumberFormatException nfe) {
                // balance stays 0
            }
        }
        if (Float.parseFloat(edt_amount.getText().toString().trim()) > balance) {
            AppData.showShortToast(getResources().getString(R.string.balance_insufficient), getActivity());
            return;
        }
        if (validateDoRechargeData()) {
            String message = getActivity().getResources().getString(R.string.dialog_your_amount) + " R " + edt_amount.getText().toString() + "\n" + getActivity().getResources().getString(R.string.dialog_rec_ph) + " " + edt_phonenumber_local.getText().toString() + "\n\n" + getActivity().getResources().getString(R.string.dialog_txt_proceed);
            // The purchase runs only from the dialog's confirm action. Amount and recipient are
            // the strings read at the tap, so edits made while the dialog is open do not reach the
            // request.
            ixleVanDialogs.showCustomDialog(customDialog, message, () -> performPurchase(recipient, amount));
        }
    }
}
