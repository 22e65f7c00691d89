/*
 * Drives a screen where an agent enters or scans a SIM serial number, has it checked for
 * qualification, confirms a fixed-amount recharge for it, and browses a paged list of past
 * recharges. Three view models carry the network work: CheckSimSerialViewModel answers the Next
 * button, RechargeTransactionViewModel runs after the confirm dialog, and
 * PowerRechargeTransactionHistoryViewModel feeds the history list, each reporting success, error
 * and network failure through LiveData observed here. The fields isSerialNumberValid,
 * hasDataToLoad, nextPage and offset are shared between the text watcher, the scroll listener and
 * the observers. The flow is serial check, then confirm dialog, then recharge, then a manual
 * history refresh to see the result.
 */
package com.IxleVan.basemodules.qbonus.fragment;

import logging.AppLogger;

import androidx.core.content.ContextCompat;


import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Definitions;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qbonus.models.Checksimserialqualified;
import com.IxleVan.basemodules.qbonus.models.ChecksimserialqualifiedData;
import com.IxleVan.basemodules.qbonus.models.Rechargetransactionrequest;
import com.IxleVan.basemodules.qbonus.models.Rechargetransactionresponse;
import com.IxleVan.basemodules.qbonus.models.powerRechargeTransactionHistorySuccess;
import com.IxleVan.basemodules.qbonus.models.powerRechargeTransactionHistorySuccessData;
import com.IxleVan.basemodules.qbonus.powerRechargeTransaction.RechargeTransactionViewModel;
import com.IxleVan.basemodules.qbonus.powerRechargeTransaction.RechargeTransactionViewModelFactory;
import com.IxleVan.basemodules.qbonus.powerRechargeTransactionHistory.PowerRechargeTransactionHistoryViewModel;
import com.IxleVan.basemodules.qbonus.powerRechargeTransactionHistory.PowerRechargeTransactionHistoryViewModelFactory;
import com.IxleVan.basemodules.qbonus.powerRechargeTransactionHistory.adapter.QBonusTransactionHistoryAdapter;
import com.IxleVan.basemodules.qbonus.verifySimForRecharge.CheckSimSerialViewModel;
import com.IxleVan.basemodules.qbonus.verifySimForRecharge.CheckSimSerialViewModelFactory;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
@EFragment
public class QBonusFragment extends BaseFragment implements IGeneralView, onDialogDismiss {


    private static final String TAG = QBonusFragment.class.getName();

    @ViewById(R.id.recycler_view_recharge_history)
    RecyclerView recyclerViewRechargeHistory;
    @ViewById(R.id.imageView_barcodeIcon)
    ImageView imageViewBarcodeIcon;

    @ViewById(R.id.barcode_scanner)
    CompoundBarcodeView barcodeScannerView;

    @ViewById(R.id.editText_simSerialNumber)
    EditText editTextSimSerialNumber;

    @ViewById(R.id.buttonNext)
    Button buttonNext;

    @ViewById(R.id.errorMessage_textView)
    TextView textViewErrorMessage;

    @ViewById(R.id.linearLayout_editText_sim)
    LinearLayout linearLayoutEditTextSim;

    @ViewById(R.id.textView_rechargeInformation)
    TextView textViewRechargeInformation;

    @ViewById(R.id.balanceStub122)
    ViewStub stub_balance_layout;
    @ViewById(R.id.separate_text_image)
    View separatorTextImage;
    /**
     * One full-screen dialog is reused for the confirm prompt and for every result or error
     * message.
     */
    private Dialog customDialog;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list for the history adapter; it grows by one page per successful load and is
     * replaced, not cleared, on refresh.
     */
    private List<powerRechargeTransactionHistorySuccessData> powerRechargeTransactionHistorySuccessList;
    private powerRechargeTransactionHistorySuccess powerRechargeTransactionHistorySuccess;


    /**
     * Set only by the text watcher: true whenever the input is non-empty, so Next sends any
     * non-blank text to the server check.
     */
    private boolean isSerialNumberValid = false;

    /**
     * Gate for the scroll listener; it is dropped while a page is in flight and after an error,
     * and raised again only when a page arrives that has a next page URL.
     */
    private boolean hasDataToLoad = true;
    /**
     * Page number for the next scroll-triggered load; it starts at 1 and is incremented after
     * every loaded page, so after the initial load it is 2.
     */
    private Integer nextPage = 1;
    private int offset = Definitions.qassistHistoryOffset;

    /**
     * Scratch values rewritten on each downward scroll to decide whether the last row is showing.
     */
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    private CheckSimSerialViewModel checkSimSerialViewModel;
    private PowerRechargeTransactionHistoryViewModel powerRechargeTransactionHistoryViewModel;
    private RechargeTransactionViewModel rechargeTransactionViewModel;
    private QBonusTransactionHistoryAdapter adapter;
    private IxleVanProgressDialog ixleVanProgressDialog;
    private IxleVanDialogs ixleVanDialogs;
    private String serialNumber = "";
    /**
     * Server data for the last qualified serial; afterDialogDismiss builds the recharge request
     * from it, so it must be set before the confirm dialog can lead anywhere.
     */
    private ChecksimserialqualifiedData checksimserialqualifiedData;

    private Prefs prefs;

    public QBonusFragment() {
        powerRechargeTransactionHistorySuccessList = new ArrayList<>();
    }

    public static QBonusFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        QBonusFragment qBonusFragment = QBonusFragment_.builder().build();
        qBonusFragment.fragmentSwitcher = fragmentSwitcher;
        return qBonusFragment;
    }

    @Override
    public void handleEmptyResponse(boolean positiveResponse) {
    }


    @AfterViews
    public void initialise() {
        // The balance header is drawn before the activity check, using the view type read from the
        // local database.
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
        if (getActivity() == null) {
            return;
        }
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.qassist_qbonus));

        setAirtimeDescription();
        prefs = new Prefs(getActivity());
        ixleVanProgressDialog = new IxleVanProgressDialog();
        ixleVanDialogs = new IxleVanDialogs();
        customDialog = new Dialog(getActivity(), R.style.FullScreenDialogTheme);
        customDialog.requestWindowFeature(1);

        editTextSimSerialNumber.requestFocus();

        // This view model is scoped to the activity and can outlive the fragment, so clearDown
        // runs first to keep a result left from an earlier visit from reaching the new observers
        // and reopening the confirm dialog.
        checkSimSerialViewModel = new ViewModelProvider(getActivity(), new CheckSimSerialViewModelFactory(getActivity())).get(CheckSimSerialViewModel.class);
        //To clear live data values
        checkSimSerialViewModel.clearDown();

        // The history and recharge view models are scoped to this fragment, unlike the serial
        // check above.
        powerRechargeTransactionHistoryViewModel = new ViewModelProvider(this, new PowerRechargeTransactionHistoryViewModelFactory(getActivity())).get(PowerRechargeTransactionHistoryViewModel.class);

        rechargeTransactionViewModel = new ViewModelProvider(this, new RechargeTransactionViewModelFactory(getActivity())).get(RechargeTransactionViewModel.class);
        //To clear live data values
        rechargeTransactionViewModel.clearDown();

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewRechargeHistory.setLayoutManager(linearLayoutManager);
        // This adapter is not attached here; the first loaded page attaches a fresh one in
        // populateRechargeHistoryAdapter.
        adapter = new QBonusTransactionHistoryAdapter(getActivity(), powerRechargeTransactionHistorySuccessList);
        // The first page is requested with the configured offset, not with nextPage.
        loadTransactionHistory(offset);
        // The field starts empty, so the error text is shown at once and Next stays inert until
        // something is typed or scanned.
        if (TextUtils.isEmpty(editTextSimSerialNumber.getText().toString())) {
            showErrorMessage(getResources().getString(R.string.txt_error_serial_number_not_valid));
            isSerialNumberValid = false;
        }
        editTextSimSerialNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including one made by a barcode result, hides the scanner preview.
                if (barcodeScannerView.getBarcodeView() != null) {
                    barcodeScannerView.setVisibility(View.GONE);
                }
                // Both clearing the field in code and the user deleting the text land here, so
                // every setText("") elsewhere also disables Next and shows the error.
                if (TextUtils.isEmpty(s)) {
                    showErrorMessage(getResources().getString(R.string.txt_error_serial_number_not_valid));
                    isSerialNumberValid = false;
                    disableNextButtonClick();
                } else {
                    isSerialNumberValid = true;
                    hideErrorMessage();
                    enableNextButtonClick();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recyclerViewRechargeHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a load; a list that never scrolls down loads
                // just its first page.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (hasDataToLoad) {
                        // Fires once the last row is on screen: for example 5 visible rows
                        // starting at position 15 gives 20, which meets a total of 20, while
                        // starting at 14 gives 19 and does nothing.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            dismissLoadingUI();
                            // Lowering the flag before the request blocks further loads from
                            // repeated scroll events until onTransactionHistoryLoaded raises it
                            // again.
                            hasDataToLoad = false;
                            if (nextPage > 0) {
                                // With nextPage at 2 after the first load, this requests page 2;
                                // each loaded page adds one more.
                                offset = nextPage;
                                loadTransactionHistory(offset);
                            }
                        }
                    }
                }
            }
        });
        // Observers are attached after the listeners so responses can update views that are
        // already set up.
        transactionHistoryObservers();
        setUpCheckSimSerialObservers();
        setUpRechargeTransactionObservers();

        // A balance that Float cannot parse throws NumberFormatException, which is only logged,
        // leaving the screen enabled.
        try {

            // This check runs last so its disabled state overrides the setup above; it locks the
            // input as well as Next.
            if (!isBalanceAmountAvailableForRecharge()) {
                editTextSimSerialNumber.setEnabled(false);
                showErrorMessage("Not enough fund, Please recharge your Wallet Balance to proceed.");
                disableNextButtonClick();
            }
        } catch (NumberFormatException ex) {
            AppLogger.d(TAG, "isBalanceAmountAvailableForRecharge " + ex.getMessage());
        }

    }

    /**
     * Reads the QAssistTaken row with id 1 through DBFlow and returns 3 when its count is above
     * zero, and 2 when the count is zero or less or when the row does not exist.
     */
    @Override
    public int getBalanceViewType() {
        //Checking QAssist Taken
        From<QAssistTaken> from = new From<>(new Select(new Property[0]), QAssistTaken.class);
        QAssistTaken qAssistTaken = new Where<>(from, new SQLOperator[]{QAssistTaken_Table.id.eq(1L)}).querySingle();
        if (qAssistTaken == null)
            return 2;
        else if (qAssistTaken.getQassistTaken() > 0)
            return 3;
        else
            return 2;
    }

    /**
     * The balance string from Prefs must be at least 10: "10" or "12.5" pass, "9.99" fails, and a
     * non-numeric value throws.
     */
    private boolean isBalanceAmountAvailableForRecharge() {
        return Float.parseFloat(prefs.getBalance()) >= 10.0F;
    }

    private void setAirtimeDescription() {
        String descriptionHtml = getResources().getString(R.string.airtime_description);
        // The HTML string is parsed with the flags overload on Android N and later, and with the
        // single-argument form before that.
        textViewRechargeInformation.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(descriptionHtml, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(descriptionHtml));
    }

    /**
     * All three observers use the view lifecycle owner, so they stop when the view is destroyed
     * and are attached again on the next initialise.
     */
    private void setUpCheckSimSerialObservers() {
        checkSimSerialViewModel.getCheckSimSerialResult().
                observe(getViewLifecycleOwner(), checksimserialqualified -> {
                    onCheckSimSerialQualified(checksimserialqualified);
                });

        checkSimSerialViewModel.getErrorLiveData().
                observe(getViewLifecycleOwner(), errorMessage -> {
                    onCheckSimSerialError(errorMessage);
                });

        checkSimSerialViewModel.getNetworkFailure().
                observe(getViewLifecycleOwner(), networkFailure -> {
                    onCheckSimSerialNetworkFailure(networkFailure);
                });

    }

    /**
     * The shown amount and recharge value are fixed strings; only the short serial number comes
     * from the server data, and this stored data is what the recharge request later uses.
     */
    private void onCheckSimSerialQualified(Checksimserialqualified checksimserialqualified) {
        if (checksimserialqualified != null) {
            checksimserialqualifiedData = checksimserialqualified.getData();
            String amount = "R10";
            String rechargeValue = "R30";
            // This local shadows the serialNumber field, so the dialog shows the server's short
            // serial rather than what was typed.
            String serialNumber = checksimserialqualifiedData.getShortSerialNo();
            String dialogMessage = String.format("Amount: %s%nRecharge value: %s%nSerial number: %s%n%nDo you want to proceed?",
                    amount,
                    rechargeValue,
                    serialNumber);
            // Passing this fragment as the dismiss listener makes afterDialogDismiss run when the
            // prompt is confirmed.
            ixleVanDialogs.showCustomDialog(customDialog, dialogMessage, this);
        }

        // The spinner is closed even for a null result, which shows no dialog.
        dismissLoadingUI();
    }

    private void onCheckSimSerialError(String errorMessage) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, errorMessage);

    }

    /**
     * The failure text is not shown; the user always sees the same fixed message.
     */
    private void onCheckSimSerialNetworkFailure(String exception) {
        dismissLoadingUI();
        ixleVanDialogs.showChashOutDialog(customDialog, "No network available");
    }

    private void setUpRechargeTransactionObservers() {
        rechargeTransactionViewModel.
                getRechargeTransactionStatus().
                observe(getViewLifecycleOwner(), rechargeTransactionresponse ->
                        onRechargeTransactionResponse(rechargeTransactionresponse));

        rechargeTransactionViewModel.getErrorLiveData().
                observe(getViewLifecycleOwner(), errorMessage -> {
                    onRechargeTransactionError(errorMessage);
                });

        rechargeTransactionViewModel.getNetworkFailure().
                observe(getViewLifecycleOwner(), networkFailure -> {
                    onRechargeTransactionNetworkFailure(networkFailure);
                });
    }

    /**
     * Runs on confirmation of the prompt from onCheckSimSerialQualified and sends the recharge
     * with the agent's stored identity and PIN and the qualified SIM's serials, recipient number
     * and network.
     */
    @Override
    public void afterDialogDismiss() {
        showLoadingUI();
        //ok is pressed
        captureGoogleAnalyticsEvent("Yes clicked on dialog");

        // Without qualified data there is nothing to recharge, so the input is cleared, which also
        // disables Next through the text watcher.
        if (checksimserialqualifiedData == null) {
            editTextSimSerialNumber.setText("");
            Toast.makeText(getActivity(), "An error has occurred. Please enter serial number again", Toast.LENGTH_SHORT).show();
            dismissLoadingUI();
            return;
        }
        Rechargetransactionrequest rechargetransactionrequest = new Rechargetransactionrequest();
        rechargetransactionrequest.setMsisdn(prefs.getMsisdn());
        rechargetransactionrequest.setImei(prefs.getIMEI());
        rechargetransactionrequest.setImsi(prefs.getIMSI());
        rechargetransactionrequest.setPin(prefs.getPin());
        rechargetransactionrequest.setSerialNumber(checksimserialqualifiedData.getLongSerialNo());
        rechargetransactionrequest.setShortSerial(checksimserialqualifiedData.getShortSerialNo());
        rechargetransactionrequest.setRecipient(checksimserialqualifiedData.getMsisdn());
        rechargetransactionrequest.setNetwork(checksimserialqualifiedData.getNetwork());
        // String.valueOf(10.0F) yields "10.0", so the request always carries ten regardless of the
        // amount text in the dialog.
        rechargetransactionrequest.setAmount(String.valueOf(10.0F));

        rechargeTransactionViewModel.performRechargeTransaction(rechargetransactionrequest);

    }

    /**
     * The spinner and input reset run for a null response too, which shows no dialog.
     */
    private void onRechargeTransactionResponse(Rechargetransactionresponse rechargetransactionresponse) {
        if (rechargetransactionresponse != null) {
            rechargetransactionresponse.getResponseDetail();
            ixleVanDialogs.showChashOutDialog(customDialog, rechargetransactionresponse.getResponseDetail());
        }
        dismissLoadingUI();
        editTextSimSerialNumber.setText("");
        // The new transaction is not added to the list here; the user has to refresh the history
        // to see it.
        Toast.makeText(getActivity(), "Please refresh to see your latest transactions", Toast.LENGTH_LONG).show();
        // The cache is cleared before the balance view is drawn again with the same view type used
        // in initialise.
        BalanceUIHelper.clearBalanceCache();
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
    }

    /**
     * Clearing the input also disables Next through the text watcher, so the serial has to be
     * entered again.
     */
    private void onRechargeTransactionError(String errorMessage) {
        ixleVanDialogs.showChashOutDialog(customDialog, errorMessage);
        dismissLoadingUI();
        editTextSimSerialNumber.setText("");

    }

    private void onRechargeTransactionNetworkFailure(String networkFailure) {
        ixleVanDialogs.showChashOutDialog(customDialog, networkFailure);
        dismissLoadingUI();
    }

    /**
     * Each history page arrives through the paginated LiveData; the error and network failure
     * handlers stop scroll paging.
     */
    private void transactionHistoryObservers() {
        powerRechargeTransactionHistoryViewModel.getPaginatedPowerRechargeTransactionHistory().
                observe(getViewLifecycleOwner(), powerRechargeTransactionHistorySuccess ->
                        onTransactionHistoryLoaded(powerRechargeTransactionHistorySuccess));

        powerRechargeTransactionHistoryViewModel.getRechargeTransactionHistoryErrorLiveData().
                observe(getViewLifecycleOwner(), errorMessage -> {
                    onTransactionHistoryError(errorMessage);
                });

        powerRechargeTransactionHistoryViewModel.getNetworkFailureForRechargeHistory().
                observe(getViewLifecycleOwner(), networkFailure -> {
                    onTransactionHistoryNetworkFailure(networkFailure);
                });

    }

    private void onTransactionHistoryLoaded(powerRechargeTransactionHistorySuccess powerRechargeTransactionHistorySuccess) {
        this.powerRechargeTransactionHistorySuccess = powerRechargeTransactionHistorySuccess;
        // The toString result is discarded and has no effect on the list.
        powerRechargeTransactionHistorySuccess.toString();
        populateRechargeHistoryAdapter(this.powerRechargeTransactionHistorySuccess.getData());

        // A null next page URL marks the last page, so paging stops and the page observer is
        // detached from this fragment.
        if (this.powerRechargeTransactionHistorySuccess.getNextPageUrl() == null) {
            powerRechargeTransactionHistoryViewModel.getPaginatedPowerRechargeTransactionHistory().removeObservers(this);
            AppLogger.d(TAG, offset + " next page url is null --> no more data to be fetched");
            hasDataToLoad = false;
        }

        // nextPage grows even on the last page, but with hasDataToLoad false the scroll listener
        // no longer uses it.
        nextPage++;
        if (this.powerRechargeTransactionHistorySuccess.getNextPageUrl() != null) {
            hasDataToLoad = true;
        }
    }

    private void onTransactionHistoryError(String errorMessage) {
        AppLogger.d(TAG, " " + errorMessage);
        dismissLoadingUI();
        // Lowering the flag stops scroll loads until refreshTransactionHistory raises it again.
        hasDataToLoad = false;
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
    }

    private void onTransactionHistoryNetworkFailure(String errorMessage) {
        AppLogger.d(TAG, " " + errorMessage);
        dismissLoadingUI();
        hasDataToLoad = false;
        // The failure text goes only to the log; the toast always shows a fixed message.
        Toast.makeText(getContext(), "Fail to fetch transaction history... Try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clearing the text fires the watcher, which shows the error and disables Next, so the error
     * is hidden again right after and the input is restyled for scanning.
     */
    @Click(R.id.imageView_barcodeIcon)
    public void onImageViewBarcodeIconClicked() {
        captureGoogleAnalyticsEvent("Barcode icon clicked");
        editTextSimSerialNumber.setText("");
        hideSoftInputView((imageViewBarcodeIcon));
        hideErrorMessage();
        editTextSimSerialNumber.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.editext_simserial_background));
        separatorTextImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary));
        // Without camera permission the click only clears and restyles the input; no request for
        // permission is made.
        if (Helper.hasCameraPermission(getActivity())) {
            if (barcodeScannerView != null && barcodeScannerView.getBarcodeView() != null) {
                launchCameraForBarcodeView();
            }
        }
    }

    @Click(R.id.buttonNext)
    public void onNextButtonClicked() {
        hideSoftInputView(getView());
        captureGoogleAnalyticsEvent("Next button clicked");
        if (isSerialNumberValid) {
            // Spaces anywhere are removed, so "8927 0012 34" is sent as "8927001234"; tabs and
            // other whitespace inside the text are kept.
            serialNumber = editTextSimSerialNumber.getText().toString().trim().replaceAll(" ", "");
            showLoadingUI();
            checkSimSerialViewModel.checkSimSerialQualification(serialNumber);
        }

    }

    /**
     * Handles one scan from decodeSingle: it pauses and hides the scanner, then writes the text
     * into the field, which fires the watcher and enables Next.
     */
    private BarcodeCallback getResultFromBarcodeReader = new BarcodeCallback() {

        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() != null) {
                String receivedResult = result.getText();
                barcodeScannerView.pause();
                barcodeScannerView.setVisibility(View.GONE);
                editTextSimSerialNumber.setText(result.getText());
            }

        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released when the fragment pauses and started again in onResume, whether
        // or not the scanner is showing.
        barcodeScannerView.pause();
    }

    @Override
    public void onResume() {
        barcodeScannerView.resume();
        super.onResume();
    }

    @Override
    public void showLoadingUI() {
        // No progress dialog is shown once the fragment is detached.
        if (getActivity() == null) return;
        ixleVanProgressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        ixleVanProgressDialog.hideProgress();
    }

    /**
     * The backing list collects every page loaded since the last refresh. The first page after a
     * refresh attaches a new adapter over the list; later pages only notify the inserted rows.
     */
    public void populateRechargeHistoryAdapter(List<powerRechargeTransactionHistorySuccessData> powerRechargeTransactionHistorySuccessDataList) {

        // For example 10 existing rows plus a page of 10 gives oldSize 10 and newSize 20, which
        // notifies 10 inserted rows from position 10.
        int oldSize = powerRechargeTransactionHistorySuccessList.size();
        powerRechargeTransactionHistorySuccessList.addAll(powerRechargeTransactionHistorySuccessDataList);
        int newSize = powerRechargeTransactionHistorySuccessList.size();
        // After a refresh the list is a new object with size 0, so this branch attaches a new
        // adapter built over it.
        if (oldSize == 0 || recyclerViewRechargeHistory.getAdapter() != adapter) {
            adapter = new QBonusTransactionHistoryAdapter(getActivity(), powerRechargeTransactionHistorySuccessList);
            recyclerViewRechargeHistory.setAdapter(adapter);
        } else {
            adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
        }
        dismissLoadingUI();
    }

    /**
     * The RecyclerView is made visible before fetching, in case it was hidden.
     */
    private void loadTransactionHistory(int page) {
        showLoadingUI();
        if (recyclerViewRechargeHistory.getVisibility() == View.GONE) {
            recyclerViewRechargeHistory.setVisibility(View.VISIBLE);
        }
        powerRechargeTransactionHistoryViewModel.fetchPowerRechargeTransactionHistory(page);
    }

    /**
     * Resets the paging state to match a fresh screen and fetches the first page with the
     * configured offset, as initialise does.
     */
    public void refreshTransactionHistory() {
        // The page observer is removed before the fetch.
        powerRechargeTransactionHistoryViewModel.getPaginatedPowerRechargeTransactionHistory().removeObservers(this);
        captureGoogleAnalyticsEvent("Refresh icon clicked");
        offset = Definitions.qassistHistoryOffset;
        nextPage = 1;
        // A new list replaces the old one, so the next page populated starts from size 0 and gets
        // a new adapter.
        powerRechargeTransactionHistorySuccessList = new ArrayList<>();
        hasDataToLoad = true;
        loadTransactionHistory(Definitions.qassistHistoryOffset);

    }

    private void showErrorMessage(String errorMessage) {
        AppLogger.d(TAG, " showErrorMessage");
        textViewErrorMessage.setVisibility(View.VISIBLE);
        textViewErrorMessage.setText(errorMessage);
    }

    /**
     * Only a visible message is hidden and cleared; an already hidden one is left as is.
     */
    private void hideErrorMessage() {
        if (textViewErrorMessage.getVisibility() == View.VISIBLE) {
            textViewErrorMessage.setVisibility(View.GONE);
            textViewErrorMessage.setText(null);
        }
    }

    private void hideSoftInputView(View view) {
        CommonHelper.hideKeyboard(getActivity(), view);
    }

    /**
     * Disabling also restyles the Next button, the input container and the separator;
     * enableNextButtonClick undoes each of these changes.
     */
    private void disableNextButtonClick() {
        buttonNext.setEnabled(false);
        buttonNext.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.pay_disable_button_background));
        buttonNext.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        linearLayoutEditTextSim.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.edittext_disabled_custom));
        separatorTextImage.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.disabled));
    }

    private void enableNextButtonClick() {
        buttonNext.setEnabled(true);
        buttonNext.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pay_button_background));
        buttonNext.setTextColor(ContextCompat.getColor(getContext(), R.color.ixlevan_security_white));
        linearLayoutEditTextSim.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_edittext_with_white_background));
        separatorTextImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary_accent));
    }

    /**
     * decodeSingle reports only the first decoded barcode, and resume starts the camera preview so
     * scanning can begin.
     */
    private void launchCameraForBarcodeView() {
        barcodeScannerView.setVisibility(View.VISIBLE);
        barcodeScannerView.setStatusText("");
        barcodeScannerView.decodeSingle(getResultFromBarcodeReader);
        barcodeScannerView.resume();
    }

    /**
     * Sends one event per call with the UI/UX category, the screen name as label and the agent id
     * as custom dimension 1; nothing is sent when the fragment is detached.
     */
    private void captureGoogleAnalyticsEvent(String action) {
        if (getActivity() == null) return;
        Tracker tracker = Helper.getTracker(getActivity());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getActivity().getResources().getString(R.string.stats_GmailTag) + " - UI/UX")
                .setAction(action)
                .setLabel(getActivity().getResources().getString(R.string.qassist_qbonus))
                .setCustomDimension(1, prefs.getQAgentId())
                .build());
    }

}
