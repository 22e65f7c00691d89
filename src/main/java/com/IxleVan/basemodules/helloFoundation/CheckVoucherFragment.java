/*
 * Lets a user type a voucher code, redeem it and browse a paged history of redeemed vouchers. The
 * text watcher formats the code as XXXX-XXXX-XXXX and sets isVoucherCodeValid, which gates the
 * redeem button. A redeem click sends the trimmed code through RedeemVoucherViewModel, and its
 * outcome is shown in the shared customDialog. History comes from RedeemVoucherHistoryViewModel as
 * LiveData feeding a paged adapter; errors are routed into errorMessage and then
 * handleEmptyResponse. initialiseViews must run before any other method, because it creates the
 * dialogs, adapter and view models they use.
 */
package com.IxleVan.basemodules.helloFoundation;

import androidx.core.content.ContextCompat;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.helloFoundation.adapter.RedeemedVoucherHistoryAdapter;
import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherRequest;
import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherResponse;
import com.IxleVan.basemodules.helloFoundation.transactions.RedeemVoucherHistoryViewModel;
import com.IxleVan.basemodules.helloFoundation.transactions.RedeemVoucherHistoryViewModelFactory;
import com.IxleVan.basemodules.helloFoundation.voucherRedemption.RedeemVoucherViewModel;
import com.IxleVan.basemodules.helloFoundation.voucherRedemption.RedeemVoucherViewModelFactory;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

/**
 * Works through the IGeneralView callbacks showLoadingUI, dismissLoadingUI and
 * handleEmptyResponse, which every LiveData handler below ends up calling.
 */
public class CheckVoucherFragment extends BaseFragment implements IGeneralView {
    //region Attributes
    private final String tag = CheckVoucherFragment.class.getSimpleName();

    /**
     * One dialog is reused for every redemption result, so onRedeemDialogDismissed can always find
     * its confirm button in the same view tree.
     */
    private Dialog customDialog;

    private RedeemVoucherViewModel redeemVoucherViewModel;
    private RedeemVoucherHistoryViewModel redeemVoucherHistoryViewModel;
    private RedeemedVoucherHistoryAdapter historyAdapter;
    private IxleVanProgressDialog progressDialog;
    private IxleVanDialogs ixleVanDialogs;

    /**
     * Last error received from a history observer; handleEmptyResponse reads it rather than taking
     * it as a parameter, so each handler must set it before calling.
     */
    private String errorMessage = "";
    /**
     * Set only by the text watcher (true once the field holds 14 or more characters) and checked
     * by onRedeemButtonClicked before any request is built.
     */
    private boolean isVoucherCodeValid = false;

    @ViewById
    EditText editTextVoucherCode;

    @ViewById
    Button buttonRedeem;

    @ViewById
    ImageView imageViewRefreshIcon;

    @ViewById
    LinearLayout linearLayoutServerError;

    @ViewById
    ImageView imageViewLogo;

    @ViewById
    TextView textViewRetry;

    @ViewById
    TextView textViewVoucherCodeError;

    @ViewById
    ConstraintLayout constraintLayoutNoItems;

    @ViewById
    RecyclerView recyclerViewRedeemHistory;

    @ViewById
    TextView textViewNoDealerCodeFound;

    @ViewById
    TextView textViewDealerWebsite;

    @ViewById
    TextView textViewDealerContact;

    //endregion

    //region Class definitions
    public static CheckVoucherFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        // Builds the CheckVoucherFragment_ subclass through its builder, so the @ViewById fields
        // and @Click methods are bound, then attaches the switcher on the returned instance.
        CheckVoucherFragment fragment = CheckVoucherFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;

        return fragment;
    }

    @Override
    public int getBalanceViewType() {
        // Reads the QAssistTaken row with id 1 and picks 3 when its qassistTaken amount is above
        // zero, otherwise 2; a missing row gives 2. For example, an amount of 0.0 returns 2 and
        // 15.5 returns 3.
        Long two = 2L;
        QAssistTaken qAssistTaken = (QAssistTaken) new Where<>(new From<>(new Select(new IProperty[0]), QAssistTaken.class),
                new SQLOperator[]{QAssistTaken_Table.id.eq(1L)}).querySingle();

        if (qAssistTaken == null) {
            return two.intValue();
        }

        float qassistTakenAmount = qAssistTaken.getQassistTaken();
        if (qassistTakenAmount > 0) {
            return 3;
        }

        return two.intValue();
    }

    //endregion

    //region Initialisations
    public void initialiseViews() {
        // Everything below needs an Activity for resources and view-model scoping, so with no
        // Activity nothing is set up and the fields stay null.
        if (getActivity() == null) {
            return;
        }

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.transaction_history));
        progressDialog = new IxleVanProgressDialog();
        ixleVanDialogs = new IxleVanDialogs();

        customDialog = new Dialog(getActivity(), R.style.timeout_dialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Balance is drawn using the view type from the local database query above.
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);

        addTextWatcherToVoucherCodeField();

        // An empty field starts out flagged as invalid and shows the error text before the user
        // types anything.
        if (editTextVoucherCode.getText().toString().isEmpty()) {
            textViewVoucherCodeError.setVisibility(View.VISIBLE);
            isVoucherCodeValid = false;
        }

        imageViewRefreshIcon.setOnClickListener(view -> refreshTransactionHistory());

        // Both view models are scoped to the Activity, so they outlive this fragment's view and
        // are shared with anything else in the same Activity asking for the same class.
        redeemVoucherViewModel = new ViewModelProvider(getActivity(),
                new RedeemVoucherViewModelFactory(getActivity())).get(RedeemVoucherViewModel.class);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerViewRedeemHistory.setLayoutManager(mLayoutManager);

        recyclerViewRedeemHistory.setHasFixedSize(true);
        historyAdapter = new RedeemedVoucherHistoryAdapter(getContext(), getLayoutInflater());
        recyclerViewRedeemHistory.setAdapter(historyAdapter);

        // The loader is shown before the history observers are attached; it stays up until the
        // progress LiveData reports LOADED or FAILURE, or an error handler dismisses it.
        showLoadingUI();
        redeemVoucherHistoryViewModel = new ViewModelProvider(getActivity(),
                new RedeemVoucherHistoryViewModelFactory(getActivity())).get(RedeemVoucherHistoryViewModel.class);

        setUpRedeemedTransactionHistoryObserver();
    }
    //endregion

    //region Listeners

    /**
     * Validates the voucher code while it is typed and enables or disables the redeem button accordingly
     */
    private void addTextWatcherToVoucherCodeField() {
        editTextVoucherCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Insert a dash before the fifth and tenth typed characters (XXXX-XXXX-XXXX)
                if (editTextVoucherCode.getText().length() == 5 || editTextVoucherCode.getText().length() == 10) {
                    String text = editTextVoucherCode.getText().toString() + "-";
                    char secondLastChar = text.charAt(text.length() - 2);

                    if (secondLastChar != '-') {
                        char[] chars = text.toCharArray();
                        chars[text.length() - 2] = chars[text.length() - 1];
                        chars[text.length() - 1] = secondLastChar;
                        String newText = new String(chars);
                        editTextVoucherCode.setText(newText);
                        editTextVoucherCode.setSelection(newText.length());
                    }
                }

                // A full code is 14 characters including both dashes (ABCD-EFGH-IJKL), so anything
                // shorter keeps the error visible and the button disabled.
                if (s.length() == 0 || s.length() < 14) {
                    textViewVoucherCodeError.setVisibility(View.VISIBLE);
                    isVoucherCodeValid = false;
                    disableRedeemButtonClick();
                } else {
                    textViewVoucherCodeError.setVisibility(View.GONE);
                    isVoucherCodeValid = true;
                    enableRedeemButtonClick();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Click(R.id.buttonRedeem)
    public void onRedeemButtonClicked() {
        // The analytics event is sent even when the code is invalid and no request follows.
        captureGoogleAnalyticsEvent("onRedeemButtonClicked");

        if (getContext() != null) {
            CommonHelper.hideKeyboard(getContext(), buttonRedeem);
        }

        if (isVoucherCodeValid) {
            constructRedeemRequest();
        }
    }

    /**
     * Adapter for the retry text's click listener, which passes a View that the refresh does not
     * need.
     */
    private void refreshFromEmptyResponse(View view) {
        refreshTransactionHistory();
    }
    //endregion

    //region Main logic
    @Click(R.id.imageViewRefreshIcon)
    public void refreshTransactionHistory() {
        captureGoogleAnalyticsEvent("Refresh icon clicked");
        // The loader is shown before the data source is invalidated, so the reload that follows
        // shows it until a progress or error event hides it.
        showLoadingUI();

        if (redeemVoucherHistoryViewModel != null) {
            redeemVoucherHistoryViewModel.clearDown();
        }

        // Invalidating the current PagedList's data source makes the paging library build a fresh
        // one and reload from the start. With no list submitted yet, the error and empty layouts
        // keep their current visibility.
        if (historyAdapter.getCurrentList() != null) {
            historyAdapter.getCurrentList().getDataSource().invalidate();
            historyAdapter.notifyDataSetChanged();

            recyclerViewRedeemHistory.setVisibility(View.VISIBLE);
            linearLayoutServerError.setVisibility(View.GONE);
            constraintLayoutNoItems.setVisibility(View.GONE);
        }
    }

    private void captureGoogleAnalyticsEvent(String action) {
        if (getActivity() == null) {
            return;
        }

        // Category is the qassist_id string plus " - UI/UX", label is the transaction history
        // title, and custom dimension 1 carries the agent id from Prefs.
        Prefs prefs = new Prefs(getActivity());

        Tracker tracker = Helper.getTracker(getActivity());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getActivity().getResources().getString(R.string.qassist_id) + " - UI/UX")
                .setAction(action)
                .setLabel(getActivity().getResources().getString(R.string.transaction_history))
                .setCustomDimension(1, prefs.getQAgentId())
                .build());
    }

    private void constructRedeemRequest() {
        // The request is issued before the observers are attached; since LiveData hands a newly
        // added observer its latest value, whatever clearDown leaves in the view model is the
        // first value they see.
        redeemVoucherViewModel.clearDown();
        showLoadingUI();

        RedeemVoucherRequest redeemVoucherRequest = new RedeemVoucherRequest();
        // The pin is sent as typed, dashes included, only trimmed of outer whitespace.
        redeemVoucherRequest.setVoucherPin(getVoucherPin());

        // Observers are added on every redeem click, so each click adds another set bound to the
        // view lifecycle.
        redeemVoucherViewModel.redeemCustomerVoucher(redeemVoucherRequest);
        setUpVoucherRedemptionObserver();
    }

    /**
     * Only allow the redeem button to be clicked when voucher code is at least 14 characters
     */
    private void enableRedeemButtonClick() {
        buttonRedeem.setEnabled(true);
        // Drawables and colours come from getContext(), so this must run while the fragment is
        // attached.
        buttonRedeem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_custom_drawable));
        buttonRedeem.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBackgroundColor));
    }

    private void disableRedeemButtonClick() {
        buttonRedeem.setEnabled(false);
        buttonRedeem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.disabled_button_custom_drawable));
        buttonRedeem.setTextColor(ContextCompat.getColor(getContext(), R.color.colorDisabledCashOutHintColor));
    }


    //endregion

    //region LiveData Handlers
    /**
     * Set up redeemed history transaction live data observer
     */
    private void setUpRedeemedTransactionHistoryObserver() {
        // All observers are tied to the view lifecycle owner, so they stop receiving events once
        // the fragment's view is destroyed.
        redeemVoucherHistoryViewModel.getGetRedeemedVoucherHistoryLiveData().observe(getViewLifecycleOwner(),
                pagedList -> submitRedeemedHistoryList(pagedList));

        redeemVoucherHistoryViewModel.getProgressLiveData().observe(getViewLifecycleOwner(),
                progress -> updateHistoryLoadingState(progress));

        redeemVoucherHistoryViewModel.getRedeemedVoucherNetworkFailureError().observe(getViewLifecycleOwner(),
                errorMessage -> showRedeemedHistoryNetworkFailure(errorMessage));

        redeemVoucherHistoryViewModel.getRedeemedVoucherErrorLiveData().observe(getViewLifecycleOwner(),
                errorMessage -> showRedeemedHistoryErrorToast(errorMessage));

        redeemVoucherHistoryViewModel.getEmptyRedeemedVoucherLiveData().observe(getViewLifecycleOwner(),
                errorMessage -> showRedeemedHistoryNoList(errorMessage));

        // Only this empty-on-initial-load stream shows its error inline; the other three error
        // streams above end up as a toast.
        redeemVoucherHistoryViewModel.getEmptyRedeemedVoucherLiveDataForInitialLoading().observe(getViewLifecycleOwner(),
                errorMessage -> showRedeemedHistoryErrorInline(errorMessage));
    }

    /**
     * Set up voucher redemption live data observers
     */
    private void setUpVoucherRedemptionObserver() {
        redeemVoucherViewModel.getVoucherRedemptionMutableLiveData().observe(getViewLifecycleOwner(),
                redeemVoucherResponse -> finishVoucherRedemption(redeemVoucherResponse));

        redeemVoucherViewModel.getVoucherRedemptionErrorLiveData().observe(getViewLifecycleOwner(),
                errorMessage -> showVoucherRedemptionFailure(errorMessage));

        redeemVoucherViewModel.getVoucherRedemptionNetworkFailureLiveData().observe(getViewLifecycleOwner(),
                errorMessage -> showVoucherRedemptionErrorMessage(errorMessage));
    }

    private void submitRedeemedHistoryList(PagedList pagedList) {
        historyAdapter.submitList(pagedList);
    }
    //endregion

    //region View and Dialog handlers

    /**
     * controls the state of the loader
     */
    private void updateHistoryLoadingState(NetworkModelResponse progress) {
        // Other NetworkModelResponse values leave the loader as it is.
        if (progress == NetworkModelResponse.LOADED) {
            dismissLoadingUI();
        }

        if (progress == NetworkModelResponse.LOADING) {
            showLoadingUI();
        }

        if (progress == NetworkModelResponse.FAILURE) {
            dismissLoadingUI();
        }
    }

    /**
     * All four history error handlers share the same sequence: hide the loader, store the message,
     * then let handleEmptyResponse choose a toast or inline layout.
     */
    private void showRedeemedHistoryNetworkFailure(String errorMessage) {
        dismissLoadingUI();
        this.errorMessage = errorMessage;
        handleEmptyResponse(false);
    }

    private void showRedeemedHistoryErrorToast(String errorMessage) {
        dismissLoadingUI();
        this.errorMessage = errorMessage;
        handleEmptyResponse(false);
    }

    private void showRedeemedHistoryNoList(String errorMessage) {
        dismissLoadingUI();
        this.errorMessage = errorMessage;
        handleEmptyResponse(false);
    }

    private void showRedeemedHistoryErrorInline(String errorMessage) {
        dismissLoadingUI();
        this.errorMessage = errorMessage;
        handleEmptyResponse(true);
    }

    private void showVoucherRedemptionFailure(String errorMessage) {
        // Removing this stream's observers means a later emission does not reach this handler; the
        // network-failure handler below keeps its observer.
        redeemVoucherViewModel.getVoucherRedemptionErrorLiveData().removeObservers(getViewLifecycleOwner());

        dismissLoadingUI();

        ixleVanDialogs.showChashOutDialog(customDialog, errorMessage);
        // Must follow showChashOutDialog, since it looks up the confirm button inside the dialog
        // content that call shows.
        onRedeemDialogDismissed();
    }

    private void showVoucherRedemptionErrorMessage(String errorMessage) {
        dismissLoadingUI();

        ixleVanDialogs.showChashOutDialog(customDialog, errorMessage);
        onRedeemDialogDismissed();
    }

    private void finishVoucherRedemption(RedeemVoucherResponse redeemVoucherResponse) {
        // Detaches the success observers so a later redemption's value is not shown again through
        // this registration.
        redeemVoucherViewModel.getVoucherRedemptionMutableLiveData().removeObservers(getViewLifecycleOwner());

        dismissLoadingUI();

        ixleVanDialogs.showChashOutDialog(customDialog, redeemVoucherResponse.getMessage());
        onRedeemDialogDismissed();
        // The history is reloaded so the newly redeemed voucher shows up in the list.
        refreshTransactionHistory();
    }

    private void onRedeemDialogDismissed() {
        ((Button) customDialog.findViewById(R.id.imgViewCart)).setOnClickListener(view -> {
            customDialog.dismiss();
            BalanceUIHelper.clearBalanceCache();
            BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
            editTextVoucherCode.setText("");
        });
    }

    @Override
    public void handleEmptyResponse(boolean displayErrorInline) {
        // A false flag only toasts the stored message and leaves every layout as it is.
        if (!displayErrorInline) {
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
        } else {
            if (recyclerViewRedeemHistory.getVisibility() == View.VISIBLE) {
                recyclerViewRedeemHistory.setVisibility(View.GONE);
            }

            String networkErrorMessage = getResources().getString(R.string.network_error_message);
            // The stored message is compared, ignoring case, with the network_error_message
            // resource to choose between the retry layout and the no-items layout; any other text
            // goes to the no-items layout.
            if (errorMessage.equalsIgnoreCase(networkErrorMessage)) {
                if (constraintLayoutNoItems.getVisibility() == View.VISIBLE) {
                    constraintLayoutNoItems.setVisibility(View.GONE);
                }

                linearLayoutServerError.setVisibility(View.VISIBLE);

                imageViewLogo.setVisibility(View.GONE);
                // Retry reloads history through refreshTransactionHistory, which also hides this
                // layout again when a list exists.
                textViewRetry.setOnClickListener(view -> refreshFromEmptyResponse(view));
            } else {
                if (linearLayoutServerError.getVisibility() == View.VISIBLE) {
                    linearLayoutServerError.setVisibility(View.GONE);
                }

                // The no-items layout is reused to show the error text itself: the dealer-specific
                // lines are hidden and the contact line is restyled to hold the message.
                constraintLayoutNoItems.setVisibility(View.VISIBLE);
                textViewNoDealerCodeFound.setVisibility(View.GONE);
                textViewDealerWebsite.setVisibility(View.GONE);
                textViewDealerContact.setText(errorMessage);
                textViewDealerContact.setTextColor(getResources().getColor(R.color.jetBlackColor));
                textViewDealerContact.setTextSize(getResources().getDimension(R.dimen.empty_list_textSize));
                textViewDealerContact.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
    }

    @Override
    public void showLoadingUI() {
        // Without an Activity the dialog has nothing to attach to, so the call is skipped.
        if (getActivity() == null) {
            return;
        }

        progressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        // Guards calls made before initialiseViews has created the dialog.
        if (progressDialog != null) {
            progressDialog.hideProgress();
        }
    }

    //endregion

    //region Getters

    private String getVoucherPin() {
        // Keeps the dashes added by the text watcher; only outer whitespace is removed.
        return editTextVoucherCode.getText().toString().trim();
    }
    //endregion
}
