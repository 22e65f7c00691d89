/*
 * Shows the QAssist screen: it either asks the presenter to load availability or, when newInstance
 * was given an amount, renders that amount directly. The display methods are called by the
 * presenter through IQAssistAvailabilityView or by initialise. They inflate two ViewStubs,
 * qassistStub for the top block and contentStub for the details, with a layout chosen by
 * eligibility and outstanding state, then fill in formatted amounts. The qassistAmount field is
 * shared state: newInstance or any display method sets it, and initialise and onActivateClicked
 * read it. The local BalanceDetails row decides whether the activate button is enabled, and each
 * rendered block reports a screen name to analytics.
 */
package com.IxleVan.basemodules.qassist.fragments;

import logging.AppLogger;

import logging.BarcodeLogger;
import androidx.core.content.ContextCompat;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.BalanceDetails;
import com.IxleVan.basemodules.core.apimodels.BalanceDetails_Table;
import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qassist.interfaces.IQAssistAvailabilityView;
import com.IxleVan.basemodules.qassist.models.QAssistAmount;
import com.IxleVan.basemodules.qassist.models.QAssistErrorResponse;
import com.IxleVan.basemodules.qassist.presenters.QAssistAvailabilityPresenter;

import java.util.Arrays;
import java.util.Collections;

public class QAssistAvailabilityFragment extends BaseFragment implements IQAssistAvailabilityView {

    /**
     * Constants
     */
    private static final String TAG =
        "com.IxleVan.basemodules.qassist.fragments.QAssistAvailabilityFragment";

    /**
     * UI Properties
     */
    ViewStub qassistStub;
    /**
     * Replaced by the details layout on inflate. A ViewStub can be inflated only once, so only one
     * of the content display methods can run per view.
     */
    ViewStub contentStub;
    LinearLayout constraintLayoutQAssistContentBlock;
    LinearLayout qassistBlock;
    Button buttonActivateQAssist;
    LinearLayout linearLayoutQAssistButtons;
    TextView textViewQAssistAvailableAmount;
    TextView textViewErrorDisplayMessage;
    View ViewBackgroundBlock;

    /**
     * Local Vars
     */
    private String screen;
    /**
     * Created in initialise; showLoadingUI and dismissLoadingUI call it without a null check, so
     * initialise must run first.
     */
    private IxleVanProgressDialog ixleVanProgressDialog;
    /**
     * Set in onCreateOptionsMenu and null until the menu is created, which is why
     * hideQAssistHistoryIcon checks it.
     */
    private MenuItem menuTransaction;

    /**
     * Cached by showActivateButton from the database row each time that method runs.
     */
    private BalanceDetails balanceDetails;

    /**
     * Either passed in through newInstance or stored by a display method. It is later handed to
     * the wizard when activate is tapped.
     */
    private QAssistAmount qassistAmount = null;
    /**
     * Created in initialise only when no amount was passed in, otherwise in onActivateClicked.
     * showLoadingUI reads its context, so it must exist by then.
     */
    private QAssistAvailabilityPresenter presenter;
    private WebView webViewQAssist;

    /**
     * The null check is needed because the view fields are cleared when the view is destroyed.
     */
    @Override
    public void changeQAssistBlockBackground(int resource) {
        if (this.qassistBlock != null) {
            this.qassistBlock.setBackgroundResource(resource);
        }
    }

    /**
     * Restores the four blocks that showLoadingUI made INVISIBLE, then hides the progress dialog.
     */
    @Override
    public void dismissLoadingUI() {
        if (null != this.constraintLayoutQAssistContentBlock) {
            this.constraintLayoutQAssistContentBlock.setVisibility(View.VISIBLE);
        }
        if (null != this.qassistBlock) {
            this.qassistBlock.setVisibility(View.VISIBLE);
        }
        if (null != this.linearLayoutQAssistButtons) {
            this.linearLayoutQAssistButtons.setVisibility(View.VISIBLE);
        }
        if (null != this.ViewBackgroundBlock) {
            this.ViewBackgroundBlock.setVisibility(View.VISIBLE);
        }
        this.ixleVanProgressDialog.hideProgress();
    }

    /**
     * Methods
     */
    /**
     * This method displays the Qassist description.<br>
     */
    @Override
    public void displayContentInWebView(String data) {
        // The stub is null once the view is destroyed, and in that case nothing is shown.
        if (null != this.contentStub) {
            this.contentStub.setLayoutResource(R.layout.qassist_content_webview);
            View inflated = this.contentStub.inflate();

            // If the lookup throws NotFoundException, a new detached WebView is used, so decoding
            // still runs but the result is not on screen.
            try {
                this.webViewQAssist = ((WebView)inflated.findViewById(R.id.webview5));
            } catch (Resources.NotFoundException e) {
                AppLogger.error("NotFoundException", "version 5 error " + e.getMessage());
                this.webViewQAssist = new WebView(getContext());
            }
            decodeAndDisplayText(data, this.webViewQAssist);
        }
    }

    /**
     * This method displays no qualifying Qassist screen.<br>
     */
    @Override
    public void displayNoQualification(QAssistErrorResponse response) {
        // Both stubs are required because this method inflates both of them, one for the header
        // and one for the body.
        if ((this.qassistStub == null) || (this.contentStub == null)) {
            return;
        }
        this.qassistStub.setLayoutResource(R.layout.qassist_block_no_qualification);
        View inflated = this.qassistStub.inflate();

        WebView webView4 = (WebView)inflated.findViewById(R.id.webview4);

        this.contentStub.setLayoutResource(R.layout.qassist_content_webview);
        inflated = this.contentStub.inflate();

        WebView webView5 = (WebView)inflated.findViewById(R.id.webview5);

        // Header and body are Base64-encoded HTML that is decoded into the two WebViews.
        decodeAndDisplayText(response.getHeader(), webView4);
        decodeAndDisplayText(response.getBody(), webView5);
        if (getContext() != null) {
            this.screen = getContext().getResources().getString(R.string.screen_qassist_availability);
            setAnalytics(this.screen);
        }
    }

    /**
     * This method displays the total outstanding Qassist amount.<br>
     */
    @Override
    public void displayOutstandingAssist(QAssistAmount qassistAmount) {
        // The amount is stored before the stub check, so onActivateClicked can still pass it on
        // even when no view exists.
        this.qassistAmount = qassistAmount;
        if (this.qassistStub == null) {
            return;
        }
        this.qassistStub.setLayoutResource(R.layout.qassist_block_outstanding);
        View inflated = this.qassistStub.inflate();

        TextView textViewQAssistCreditExtensionAmount = (TextView)inflated.findViewById(
                R.id.textViewQAssistAmountAvailable);
        TextView textViewAmountTakenInfo = (TextView)inflated.findViewById(R.id.textViewAmountDue);

        // The text is the currency symbol, a space, then the formatted total. For example, symbol
        // "$" and a formatted price of "12.50" give "$ 12.50".
        CurrencyConfiguration currencyConfiguration = qassistAmount.getQAssistAmountCurrencyConfiguration();

        textViewAmountTakenInfo.setText(getResources().getText(R.string.qassist_amount_taken_info));
        String formattedOutstandingFeeStr = currencyConfiguration.getCurrencySymbol() + " " +
                Helper.getFormattedPrice(qassistAmount.getTotalOutstanding());

        textViewQAssistCreditExtensionAmount.setText(formattedOutstandingFeeStr);
        // Reports the credit-extension screen name for analytics once the block is filled.
        this.screen = getContext().getResources().getString(R.string.screen_qassist_credit_extension);
        setAnalytics(this.screen);
    }

    @Override
    public void displayOutstandingAssistContent(QAssistAmount qassistAmount) {
        this.qassistAmount =  qassistAmount;
        // Inflates the detailed breakdown of the outstanding amount. The content block's padding
        // is then cleared so the breakdown fills it.
        this.contentStub.setLayoutResource(R.layout.qassist_content_outstanding);
        View inflated = this.contentStub.inflate();
        if (null != this.constraintLayoutQAssistContentBlock) {
            this.constraintLayoutQAssistContentBlock.setPadding(0, 0, 0, 0);
        }
        TextView tvSummaryDate = (TextView)inflated.findViewById(R.id.textViewDate);
        TextView tvAmountTaken = (TextView)inflated.findViewById(R.id.textViewAmountTaken);
        TextView tvDate = (TextView)inflated.findViewById(R.id.textViewDateTaken);
        TextView tvOutstandingFees = (TextView)inflated.findViewById(R.id.textViewCalculatedByOutstandingFee);
        TextView tvInitialOutstanding = ((TextView)inflated.findViewById(R.id.textViewInitialOutstanding));
        TextView tvCommissionDate = ((TextView)inflated.findViewById(R.id.textViewCommissionDate));
        TextView tvPreviousCommissions = (TextView)inflated.findViewById(R.id.textViewPreviousCommissions);
        TextView tvTotalAmountOutstanding = (TextView)inflated.findViewById(R.id.textViewTotalAmountOutstanding);
        TextView tvCommissionIncome = (TextView)inflated.findViewById(R.id.textViewCommissionIncome);
        View viewDue = inflated.findViewById(R.id.view_due);

        LinearLayout layoutInitialOutstanding = (LinearLayout)inflated.findViewById(R.id.layoutInitialOutstanding);
        LinearLayout layoutCommissions = (LinearLayout)inflated.findViewById(R.id.layoutCommissions);
        LinearLayout layoutPreviousCommissions = (LinearLayout)inflated.findViewById(R.id.layoutPreviousCommissions);

        // The due marker starts hidden and is shown only in the branch below.
        viewDue.setVisibility(View.GONE);
        tvDate.setText(qassistAmount.getDateTaken());
        tvAmountTaken.setText(Helper.getFormattedPrice(qassistAmount.getAmountTaken()));
        tvSummaryDate.setText(qassistAmount.getDateTaken());
        tvOutstandingFees.setText(Helper.getFormattedPrice(qassistAmount.getOutstandingFees()));
        // Only a user who is not eligible and has an amount due sees the due marker and the rows
        // for initial outstanding and commissions. Otherwise those rows stay as the layout
        // declares them.
        if (!qassistAmount.getIsEligible() && qassistAmount.getIsDue()) {
            viewDue.setVisibility(View.VISIBLE);

            layoutInitialOutstanding.setVisibility(View.VISIBLE);
            // The initial outstanding value can be null; in that case the row is shown with its
            // layout text unchanged.
            if (qassistAmount.getInitialOutstanding() != null) {
                tvInitialOutstanding.setText(Helper.getFormattedPrice(qassistAmount.getInitialOutstanding()));
            }

            layoutCommissions.setVisibility(View.VISIBLE);
            // A commission income of exactly 0.0f hides the commission date.
            if (qassistAmount.getCommissionIncome() == 0.0f) {
                tvCommissionDate.setVisibility(View.GONE);
                tvCommissionIncome.setText("0.00");
            }
            tvCommissionDate.setText(qassistAmount.getCommissionDate());
            tvCommissionIncome.setText(Helper.getFormattedPrice(qassistAmount.getCommissionIncome()));
            // The previous-commissions row appears only for a value that is non-null and nonzero.
            if ((qassistAmount.getPreviousCommissions() != null) && (qassistAmount.getPreviousCommissions() != 0.0f)) {
                layoutPreviousCommissions.setVisibility(View.VISIBLE);
                tvPreviousCommissions.setText(Helper.getFormattedPrice(qassistAmount.getPreviousCommissions()));
            }
        }
        tvTotalAmountOutstanding.setText(Helper.getFormattedPrice(qassistAmount.getTotalOutstanding()));

        // measure(0, 0) passes an UNSPECIFIED spec, so each TextView reports its natural text
        // width, including rows that are hidden.
        tvOutstandingFees.measure(0, 0);
        tvCommissionIncome.measure(0, 0);
        tvAmountTaken.measure(0, 0);
        tvTotalAmountOutstanding.measure(0, 0);

        tvInitialOutstanding.measure(0, 0);
        tvPreviousCommissions.measure(0, 0);

        // Give all amount columns the width of the widest one
        int maxWidth =
                Collections.max(Arrays.asList(tvOutstandingFees.getMeasuredWidth(), tvCommissionIncome.getMeasuredWidth(),
                        tvAmountTaken.getMeasuredWidth(), tvTotalAmountOutstanding.getMeasuredWidth(),
                        tvInitialOutstanding.getMeasuredWidth(), tvPreviousCommissions.getMeasuredWidth()));

        // The widest amount sets the width of every amount column so the figures line up. For
        // example, measured widths 120, 96 and 140 put all six at 140.
        tvOutstandingFees.getLayoutParams().width = maxWidth;
        tvCommissionIncome.getLayoutParams().width = maxWidth;
        tvAmountTaken.getLayoutParams().width = maxWidth;
        tvTotalAmountOutstanding.getLayoutParams().width = maxWidth;

        tvInitialOutstanding.getLayoutParams().width = maxWidth;
        tvPreviousCommissions.getLayoutParams().width = maxWidth;
    }

    /**
     * This method displays the available Qassist amount and its outstanding fee.<br>
     */
    @Override
    public void displayQAssistAvailable(QAssistAmount qassistAmount) {
        this.qassistAmount = qassistAmount;
        // Context is required for the analytics screen name below. If it is missing, only the
        // amount is stored.
        if ((this.qassistStub == null) || (getContext() == null)) {
            return;
        }
        this.qassistStub.setLayoutResource(R.layout.qassist_block_available);
        View inflated = this.qassistStub.inflate();

        TextView textViewQAssistAmount = (TextView)inflated.findViewById(R.id.textViewQAssistCreditExtensionAmount);
        TextView textViewCalculatedByOutstandingFee = (TextView)inflated.findViewById(R.id.textViewCalculatedByOutstandingFee);

        CurrencyConfiguration currencyConfiguration = qassistAmount.getQAssistAmountCurrencyConfiguration();

        // The amount taken is the headline figure and the outstanding fee is shown under it, both
        // with the currency symbol in front.
        String formattedAmountStr = currencyConfiguration.getCurrencySymbol() + " " + Helper.getFormattedPrice(qassistAmount.getAmountTaken());
        String formattedOutstandingFeeStr = currencyConfiguration.getCurrencySymbol() + " " + Helper.getFormattedPrice(qassistAmount.getOutstandingFees());


        textViewQAssistAmount.setText(formattedAmountStr);
        textViewCalculatedByOutstandingFee.setText(formattedOutstandingFeeStr);
        this.screen = getContext().getResources().getString(R.string.screen_qassist_outstanding);
        setAnalytics(this.screen);
    }

    /**
     * Intentionally does nothing; an empty response leaves the view as it is.
     */
    @Override
    public void handleEmptyResponse(boolean isEmpty) {
    }

    @Override
    public void hideActivateButton() {
        // The button is null after the view is destroyed, so the null check stops a crash here.
        if (this.buttonActivateQAssist != null) {
            buttonActivateQAssist.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideQAssistHistoryIcon() {
        if (this.menuTransaction != null) {
            this.menuTransaction.setVisible(false);
        }
    }

    /**
     * This method is the entry point for {@link QAssistAvailabilityFragment QAssistAvailabilityFragment }.<br>
     *  Flow : -<br>
     *  1. Set screen name<br>
     *  2. Enable the option menu<br>
     *  3. Load the Qassist availability, or display the given Qassist amount <br>
     */
    public void initialise() {
        // Called from onViewChanged once the views are bound, so the view fields are set here.
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_qassist));
        this.ixleVanProgressDialog = new IxleVanProgressDialog();
        setHasOptionsMenu(true);
        // With no amount, the presenter loads the data and calls back into the display methods.
        if (this.qassistAmount == null) {
            this.presenter = new QAssistAvailabilityPresenter(this);
            this.presenter.loadQAssistAvailability();
        } else {
            // A user who is not eligible and has a total above 0 gets balance type 3 and the
            // outstanding views. A user who is not eligible with a total of 0 matches neither
            // branch, so nothing is displayed.
            if (!this.qassistAmount.getIsEligible() && (this.qassistAmount.getTotalOutstanding() > 0.0f)) {
                showBalance(3);
                displayOutstandingAssist(this.qassistAmount);
                displayOutstandingAssistContent(this.qassistAmount);
                hideActivateButton();
                this.textViewErrorDisplayMessage.setVisibility(View.GONE);
            }
            // An eligible user gets balance type 2, the available amount, the description in the
            // WebView and the balance-dependent activate button.
            if (this.qassistAmount.getIsEligible()) {
                showBalance(2);
                displayQAssistAvailable(this.qassistAmount);
                displayContentInWebView(this.qassistAmount.getDescription());
                showActivateButton();
            }
        }
    }

    /**
     * This method is called on click of the activate button and opens the
     * {@link WizardFlowFragment WizardFlowFragment }. <br>
     *
     */
    public void onActivateClicked() {
        // The presenter is created here when initialise did not create one.
        if (this.presenter == null) {
            // Needed when an amount was passed in, because initialise then skips creating the
            // presenter.
            this.presenter = new QAssistAvailabilityPresenter(this);
        }
        // First-time users open the wizard with mode 3, others with mode 2, and both get the
        // current amount.
        if (this.presenter.isFirstTimeUser()) {
            openFragment(WizardFlowFragment
                    .getInstance(this, 3, getQAssistAmount()));
        } else {
            openFragment(WizardFlowFragment
                    .getInstance(this, 2, getQAssistAmount()));
        }
    }

    /**
     * This method initiates the option menu, and set the history Icon and
     *  onClick functionality of the icon.<br>
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the history item, lets UIHelper attach its click handling, and makes it visible.
        // hideQAssistHistoryIcon can hide it later.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_transactions, menu);

        this.menuTransaction = menu.findItem(R.id.action_transactions);
        UIHelper.transactionmenuItemClickforQassist(getActivity(), this.menuTransaction);
        this.menuTransaction.setVisible(true);
    }


    /**
     * Opens the wizard in mode 1 without an amount.
     */
    public void onHowItWorksClicked() {
        openFragment(WizardFlowFragment
                .getInstance(this, 1));
    }


    /**
     * This method checks the user balance state and perform action based on the state.
     * The state is checked from
     *  {@link #balanceDetails balanceDetails }<br>
     */
    @Override
    public void showActivateButton() {
        // DBFlow query for the BalanceDetails row with id 1. querySingle returns null when there
        // is no such row, and then the button is left unchanged.
        this.balanceDetails =
                new Where<>(new From<>(new Select(new IProperty[0]), BalanceDetails.class),
                        new SQLOperator[] { BalanceDetails_Table.id.eq(Long.valueOf(1L)) }).querySingle();
        if (this.balanceDetails != null) {
            boolean isExpired = this.balanceDetails.isDepleted();
            // When isDepleted is true the message is hidden and the button is enabled and shown.
            if (isExpired) {
                if ((this.textViewErrorDisplayMessage != null) && (this.buttonActivateQAssist != null)) {
                    this.textViewErrorDisplayMessage.setVisibility(View.GONE);
                    this.buttonActivateQAssist.setEnabled(true);
                    this.buttonActivateQAssist.setVisibility(View.VISIBLE);
                }
            } else {
                // Otherwise the low-balance message is formatted with the depletion amount, and
                // the button is disabled and given the disabled colours.
                if ((this.textViewErrorDisplayMessage != null) && (this.buttonActivateQAssist != null)
                        && getContext() != null) {
                    String balanceFormat =
                            BarcodeLogger.format(getResources().getString(R.string.qassist_balance_too_low),
                                    Helper.getFormattedPrice(this.balanceDetails.getDepletionAmount()));
                    this.textViewErrorDisplayMessage.setVisibility(TextView.VISIBLE);
                    this.textViewErrorDisplayMessage.setText(balanceFormat);

                    this.buttonActivateQAssist.setEnabled(false);

                    this.buttonActivateQAssist.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.qassist_button_disabled_background));
                    this.buttonActivateQAssist.setTextColor(ContextCompat.getColor(getContext(), R.color.qassist_button_disabled_text));
                }
            }
        }
    }

    /**
     * This method is call to update balance amount at fragment level
     */
    @Override
    public void showBalance(int type) {
        // Refreshes the balance area of this fragment's view. initialise uses type 2 for eligible
        // users and type 3 for outstanding ones.
        BalanceUIHelper.showBalance(getView(), type, false);
    }

    /**
     * This method will hide the block views and display progress loader
     */
    @Override
    public void showLoadingUI() {
        // Returns early when the fragment is detached. The other views and the presenter are used
        // without checks, so they must already exist.
        if (getContext() == null) {
            return;
        }
        if (null != this.constraintLayoutQAssistContentBlock) {
            this.constraintLayoutQAssistContentBlock.setVisibility(View.INVISIBLE);
        }
        this.qassistBlock.setVisibility(View.INVISIBLE);
        this.linearLayoutQAssistButtons.setVisibility(View.INVISIBLE);
        this.ViewBackgroundBlock.setVisibility(View.INVISIBLE);
        this.ixleVanProgressDialog.showProgress(this.presenter.getContext());
    }

    /**
     * Sets a plain WebViewClient so that pages load inside this WebView, and turns JavaScript on.
     */
    private void decodeAndDisplayText(String data, WebView webView) {
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Base64.decode throws IllegalArgumentException on malformed input. The bytes are turned
        // into a String with the platform default charset and loaded as HTML with an empty base
        // URL.
        byte[] jsonBytes = Base64.decode(data, Base64.DEFAULT);
        webView.loadDataWithBaseURL("", new String(jsonBytes), "text/html", "UTF-8", "");
        if (getContext() != null) {
            webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.qassist_webview_background));
        }
    }

    /**
     * Builds the subclass that binds the views. With no amount set, initialise will load the data
     * through the presenter.
     */
    public static QAssistAvailabilityFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        QAssistAvailabilityFragment fragment =
            QAssistAvailabilityFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    private QAssistAmount getQAssistAmount() {
        return this.qassistAmount;
    }
    /**
     * With an amount preset, initialise renders it directly and creates no presenter.
     */
    public static QAssistAvailabilityFragment newInstance(FragmentSwitcher fragmentSwitcher,
        QAssistAmount qassistAmount) {
        QAssistAvailabilityFragment fragment =
            QAssistAvailabilityFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.qassistAmount = qassistAmount;
        return fragment;
    }

    /**
     * Needs an attached activity. The application context is cast to IxleVanApplicationClass for
     * screen tracking.
     */
    private void setAnalytics(String screenName) {
        // Returns without tracking when no activity is attached.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        IxleVanApplicationClass application = (IxleVanApplicationClass)activity.getApplicationContext();
        application.trackScreen(screenName);
    }
}
