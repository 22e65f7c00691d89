/*
 * Confirms a data bundle purchase using the network, bundle and recipient number stored earlier in
 * LocalDataBundleSelections, and shows them with the price, total and account balance. Purchase
 * builds a request from those selections and sends it through an activity-scoped view model, then
 * observes its response, error and network-failure LiveData. A response opens a dialog with the
 * server message. Only when the dialog's callback runs and the response's success flag is true
 * does the screen refresh the balance, clear the selections and pop back to back stack entry 1.
 * Cancel and each summary row also pop back to a fixed entry, and Cancel and the network row clear
 * the selections first. The selections must be set before this view is created, because
 * populateUserSelections dereferences them without null checks.
 */
package com.IxleVan.basemodules.Airtime.databundles;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistory.LocalDataBundleTransactionViewModel;
import com.IxleVan.basemodules.Airtime.databundles.adapter.LocalDataTransactionAdapter;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleSelections;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataProduct;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataPurchaseRequest;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataPurchaseResponse;
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataPurchaseViewModel;
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataPurchaseViewModelFactory;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.IxleVanDialogs;

import java.util.Locale;
import java.util.Objects;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class LocalDataConfirmFragment extends BaseFragment implements IGeneralView {

    private Button btnPurchase;
    private Button btnCancel;
    private ConstraintLayout layoutNetwork;
    private ConstraintLayout layoutDataAmount;
    private ConstraintLayout layoutRecipient;
    private TextView textViewNetworkProviderName;
    private TextView textViewDataAmount;
    private TextView textViewRecipient;
    private TextView textviewTotalToPayAmount;
    private ViewStub balanceLayout;
    private IxleVanProgressDialog ixleVanProgressDialog;
    private final String tag = "LocalDataConfirmFragment";
    private IxleVanDialogs ixleVanDialogs;
    /**
     * One title-less dialog, reused for the purchase result, error and network-failure messages.
     */
    private Dialog customDialog;
    private LocalDataNetworkResponse selectedNetwork;
    private LocalDataProduct selectedDataProduct;
    private String recipientNumber;
    private LocalDataPurchaseViewModel localDataPurchaseViewModel;
    private LocalDataTransactionAdapter adapter;
    private LocalDataBundleTransactionViewModel localDataBundleTransactionViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_data_confirm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Dialog built in initialiseViews and the activity-scoped view model both need the
        // activity, so setup stops while detached.
        if (getActivity() == null) return;


        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.local_data_confirm));

        initialiseViews(view);

        // Activity-scoped, so the same view model instance is reused across visits to this screen;
        // that is why clearDown is called before each purchase.
        localDataPurchaseViewModel = new ViewModelProvider(getActivity(),
                new LocalDataPurchaseViewModelFactory(getActivity()))
                .get(LocalDataPurchaseViewModel.class);

        // The balance view type passed here comes from a database lookup in getBalanceViewType.
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);

        populateUserSelections();

        // The rows and buttons map to back stack indices: network 2, data amount 3, recipient 4
        // and cancel 1.
        navigateBackToNetwork();

        navigateBackToDataAmount();

        navigateBackToRecipientNumber();

        cancelButton();

        enterPurchaseBtn();
    }

    private void initialiseViews(View view) {
        btnPurchase = view.findViewById(R.id.btnPurchase);
        btnCancel = view.findViewById(R.id.btnCancel);
        layoutNetwork = view.findViewById(R.id.layoutNetwork);
        layoutDataAmount = view.findViewById(R.id.layoutDataAmount);
        layoutRecipient = view.findViewById(R.id.layoutRecipient);
        textViewNetworkProviderName = view.findViewById(R.id.textViewNetworkProviderName);
        textViewDataAmount = view.findViewById(R.id.textViewDataAmount);
        textViewRecipient = view.findViewById(R.id.textViewRecipient);
        textviewTotalToPayAmount = view.findViewById(R.id.textviewTotalToPayAmount);
        balanceLayout = view.findViewById(R.id.stub_balance_layout);

        ixleVanProgressDialog = new IxleVanProgressDialog();
        ixleVanDialogs = new IxleVanDialogs();

        customDialog = new Dialog(getActivity(), R.style.DialogTheme);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void cancelButton() {
        btnCancel.setOnClickListener(this::onCancelClicked);
    }

    private void enterPurchaseBtn() {
        btnPurchase.setOnClickListener(this::onPurchaseClicked);
    }

    private void navigateBackToNetwork() {
        layoutNetwork.setOnClickListener(this::onNetworkClicked);
    }

    private void navigateBackToDataAmount() {
        layoutDataAmount.setOnClickListener(this::onDataAmountClicked);
    }

    private void navigateBackToRecipientNumber() {
        layoutRecipient.setOnClickListener(this::onRecipientClicked);
    }

    private void populateUserSelections() {
        // Any of these being null makes the formatting or setText calls below throw.
        selectedNetwork = LocalDataBundleSelections.getSelectedNetwork();
        selectedDataProduct = LocalDataBundleSelections.getSelectedDataBundle();
        recipientNumber = LocalDataBundleSelections.getMsisdn();

        // The label shows the retail price string unchanged, for example display name "1GB" with
        // retail price "99" gives "1GB | R 99".
        String amountToPayText = String.format("%s | R %s",
                selectedDataProduct.getDisplayName(),
                selectedDataProduct.getRetailPrice());

        // The total comes from the cost price rather than the retail price shown above; it is
        // converted to float and formatted by Helper.getFormattedPrice.
        String totalAmountText = String.format(Locale.getDefault(),
                "R %s",
                Helper.getFormattedPrice(selectedDataProduct.getCostPrice().floatValue()));

        textViewNetworkProviderName.setText(getNetworkProviderName(selectedNetwork));
        textViewDataAmount.setText(amountToPayText);
        textViewRecipient.setText(recipientNumber);
        textviewTotalToPayAmount.setText(totalAmountText);
    }

    /**
     * First pops the top entry from the activity's manager, then pops the parent manager back to
     * the entry at fragmentIndex, counted from the bottom of the stack. Flags of 0 keep that entry
     * itself on the stack. popBackStack is queued rather than immediate, so the index lookup sees
     * the stack as it stood before the first pop. An index at or beyond the stack size throws.
     */
    private void navigateBackToSpecificFragment(int fragmentIndex) {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            FragmentManager fragmentManager = getParentFragmentManager();
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentIndex).getId(), 0);
        }
    }

    /**
     * The loader is shown first. clearDown then runs on the shared view model before the new
     * request is sent, and observers are attached after the request starts; a value already held
     * by a LiveData is delivered as soon as it is observed.
     */
    private void onPurchaseClicked(View view) {
        showLoadingUI();
        localDataPurchaseViewModel.clearDown();
        localDataPurchaseViewModel.purchaseLocalDataBundle(constructPurchaseRequest());
        setUpLocalDataPurchaseObserver();
    }

    private LocalDataPurchaseRequest constructPurchaseRequest() {
        LocalDataPurchaseRequest request = new LocalDataPurchaseRequest();
        // A retail price string that is not numeric makes parseFloat throw NumberFormatException.
        float selectedBundle = Float.parseFloat(selectedDataProduct.getRetailPrice());

        request.setOperatorId(selectedNetwork.getOperatorId());
        // The cast through int drops the fraction, truncating toward zero, so "49.99" is sent as
        // 49.0.
        request.setRetailPrice((float) (int) selectedBundle);
        // Replaces the first character with the country prefix 27, so "0123456789" becomes
        // "27123456789". An empty number makes substring(1) throw.
        request.setRecipient(String.format("27%s", recipientNumber.substring(1)));
        request.setProductId(selectedDataProduct.getProductId());
        request.setProductListId(selectedDataProduct.getProductListId());
        request.setDataBundleName(selectedDataProduct.getDisplayName());
        request.setNetworkName(selectedNetwork.getOperatorName());

        return request;
    }

    private void setUpLocalDataPurchaseObserver() {
        // Observe the purchase response
        localDataPurchaseViewModel.getLocalDataPurchaseResponseLiveData().observe(getViewLifecycleOwner(),
                this::onPurchaseResponseReceived);
        // Observe the purchase error
        localDataPurchaseViewModel.getErrorLiveData().observe(getViewLifecycleOwner(),
                this::onPurchaseError);
        // If network issues observe network failures
        localDataPurchaseViewModel.getNetworkFailure().observe(getViewLifecycleOwner(),
                this::onPurchaseNetworkFailure);
    }

    private void onPurchaseResponseReceived(LocalDataPurchaseResponse purchaseResponse) {
        // Only the response observer is detached after the first delivery; the error and failure
        // observers stay attached.
        localDataPurchaseViewModel.getLocalDataPurchaseResponseLiveData().removeObservers(getViewLifecycleOwner());
        Objects.toString(purchaseResponse);
        // The server message is shown whatever the success flag is. The follow-up in
        // onPurchaseSuccess runs only through the dialog's callback.
        ixleVanDialogs.showRegiostrationLoginConfirmations(customDialog, purchaseResponse.getMessage(),
                () -> onPurchaseSuccess(purchaseResponse));
        dismissLoadingUI();
    }

    private void onPurchaseSuccess(LocalDataPurchaseResponse purchaseResponse) {
        // A null or false flag leaves the screen and the stored selections unchanged, so the user
        // can still change or retry the purchase.
        if (purchaseResponse.getSuccess() == Boolean.TRUE) {
            // The cache is cleared before showBalance is called, so the balance shown after the
            // purchase is not the value held before it.
            BalanceUIHelper.clearBalanceCache();
            BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
            LocalDataBundleSelections.clearSelections();
            navigateBackToSpecificFragment(1);
        }
    }

    private void onPurchaseError(String errorMessage) {
        // Errors and network failures both show the view model's text in the same reused dialog.
        ixleVanDialogs.showChashOutDialog(customDialog, errorMessage);
        dismissLoadingUI();
    }

    private void onPurchaseNetworkFailure(String failureMessage) {
        ixleVanDialogs.showChashOutDialog(customDialog, failureMessage);
        dismissLoadingUI();
    }

    /**
     * Stores the switcher in the inherited fragmentSwitcher field instead of passing arguments
     * through a Bundle.
     */
    public static LocalDataConfirmFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        LocalDataConfirmFragment localDataConfirmFragment = new LocalDataConfirmFragment();
        localDataConfirmFragment.fragmentSwitcher = fragmentSwitcher;
        return localDataConfirmFragment;
    }

    /**
     * Maps the network's short name to a display string resource. An unmatched name gives an empty
     * string, and a null short name throws NullPointerException in the switch.
     */
    private String getNetworkProviderName(LocalDataNetworkResponse localDataNetworkResponse) {
        String networkProviderName = "";

        String networkSelector = localDataNetworkResponse.getShortName();

        networkProviderName = switch (networkSelector) {
            case "cellc" -> getResources().getString(R.string.cell_c);
            case "dashmobile" -> getResources().getString(R.string.dash_mobile);
            case "mtn" -> getResources().getString(R.string.mtn);
            case "vodacom" -> getResources().getString(R.string.vodacom);
            case "telkom" -> getResources().getString(R.string.telkom_mobile);
            case "megatel" -> getResources().getString(R.string.megatel);
            case "hellomobile" -> getResources().getString(R.string.hello_mobile);
            default -> networkProviderName;
        };

        return networkProviderName;
    }

    /**
     * Cancel discards every selection before returning to entry 1.
     */
    private void onCancelClicked(View view) {
        LocalDataBundleSelections.clearSelections();
        navigateBackToSpecificFragment(1);
    }

    private void onNetworkClicked(View view) {
        // Changing the network clears the selections, because a bundle chosen for one network
        // doesn't carry over to another.
        LocalDataBundleSelections.clearSelections();
        navigateBackToSpecificFragment(2);
    }

    private void onDataAmountClicked(View view) {
        // Returning to the amount or recipient step keeps the stored selections.
        navigateBackToSpecificFragment(3);
    }

    private void onRecipientClicked(View view) {
        navigateBackToSpecificFragment(4);
    }

    @Override
    public void showLoadingUI() {
        if (getActivity() == null) return;
        ixleVanProgressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        // Guarded because the progress dialog is only created in initialiseViews, which is skipped
        // when onViewCreated returns early.
        if (ixleVanProgressDialog != null)
            ixleVanProgressDialog.hideProgress();
    }

    @Override
    public void handleEmptyResponse(boolean isViewElements) {
        // no-op
    }

    @Override
    public int getBalanceViewType() {
        // Uses DBFlow to select the single QAssistTaken row whose id is 1. The method returns 3
        // when that row's count is above zero, and 2 when the count is zero or below or when no
        // row exists.
        QAssistTaken qAssistTaken = (QAssistTaken) new Where<>(
                new From<>(new Select(new IProperty[0]), QAssistTaken.class),
                new SQLOperator[]{QAssistTaken_Table.id.eq(1L)})
                .querySingle();
        if(qAssistTaken == null){
            return 2;
        }else if(qAssistTaken.getQassistTaken() > 0){
            return 3;
        } else {
            return 2;
        }
    }
}
