/*
 * Fragment that shows one statement transaction: date, description, value, commission, fee and
 * total. newInstance builds the instance through the TransactionDetailsFragment_ builder and
 * stores the switcher and transaction in plain fields, not in the arguments bundle. initialise()
 * runs once the views are bound: it sets the screen name, turns off the options menu, records an
 * analytics event and then fills the text views. When the transaction type matches the points
 * label, the currency views read as points and the total turns pink.
 */
package com.IxleVan.basemodules.statement.fragment;

import logging.BarcodeLogger;

import android.widget.TextView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.statement.models.StatementTransaction;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TransactionDetailsFragment extends BaseFragment {

    private static final String TAG = TransactionDetailsFragment.class.getName();

    /**
     * These view fields are assigned by the subclass after the view is created and are cleared
     * when it is destroyed, so they are only usable between those points.
     */
    TextView textViewTransactionDate;

    TextView textViewTransactionDescription;

    TextView textViewValueCurrency;

    TextView textViewValueAmount;

    TextView textViewCommissionAmount;

    TextView textViewFeeCurrency;

    TextView textViewFeeAmount;

    TextView textViewTransactionAmountCurrency;

    TextView textViewTransactionAmount;

    /**
     * Used for storing details of particular transaction
     */
    StatementTransaction statementTransactions;

    /**
     * Builds this fragment through its generated builder and sets the given switcher and transaction
     * @return Instance of {@link TransactionDetailsFragment}
     */
    public static TransactionDetailsFragment newInstance(FragmentSwitcher fragmentSwitcher, StatementTransaction statementTransactions) {
        // The builder returns the subclass instance, which binds the views and calls initialise().
        TransactionDetailsFragment transactionDetailsFragment = TransactionDetailsFragment_.builder().build();
        transactionDetailsFragment.fragmentSwitcher = fragmentSwitcher;
        // Kept only in memory, so a recreated instance starts with null here; initialise() checks
        // for that.
        transactionDetailsFragment.statementTransactions = statementTransactions;
        return transactionDetailsFragment;
    }

    /**
     * Populating all the details that available in the {@link #statementTransactions} object
     */
    private void populateTransactionDetails()
    {
        // With no datetime the date view keeps its layout text; the pattern gives day, full month
        // name, year and 24-hour time in the device locale.
        if(statementTransactions.getDatetime() != null)
        {
            try {
                String formattedDate = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault()).format(statementTransactions.getDatetime());
                textViewTransactionDate.setText(formattedDate);
            }catch (Exception e){
                // A formatting failure is logged and the date view is left unchanged, so the rest
                // of the details still fill in.
                BarcodeLogger.logError(e, "",TAG);
            }
        }
        // The type is compared case-insensitively with a string resource, so the match follows the
        // active resource configuration.
        if(statementTransactions.getType().equalsIgnoreCase(getActivity().getResources().getString(R.string.label_purchase_or_bonus_or_points))) {
            textViewValueCurrency.setText(getActivity().getResources().getString(R.string.label_points));

            // The fee label changes only for a positive fee; a zero fee keeps the layout's
            // currency label.
            if(statementTransactions.getFee() > 0)
                textViewFeeCurrency.setText(getActivity().getResources().getString(R.string.label_points));
            textViewTransactionAmountCurrency.setText(getActivity().getResources().getString(R.string.label_points));
            textViewTransactionAmountCurrency.setTextColor(getActivity().getResources().getColor(R.color.colorTextPink));
            textViewTransactionAmount.setTextColor(getActivity().getResources().getColor(R.color.colorTextPink));
        }
        textViewTransactionDescription.setText(statementTransactions.getDescription());
        // Discount and fee are converted to float before they are formatted; value and amount
        // stay doubles, keeping the cents of large amounts.
        textViewValueAmount.setText(Helper.getFormattedPrice(statementTransactions.getValue().doubleValue()));
        textViewCommissionAmount.setText(Helper.getFormattedPrice(statementTransactions.getDiscount().floatValue()));
        textViewFeeAmount.setText(Helper.getFormattedPrice(statementTransactions.getFee().floatValue()));
        textViewTransactionAmount.setText(Helper.getFormattedPrice(statementTransactions.getAmount().doubleValue()));
    }


    /**
     * Reports this screen to analytics when the user opens this view
     */
    private void setAnalytics() {
        // Returns before the cast when the fragment is detached, since the activity would then be
        // unavailable.
        if (getContext() == null) return;
        IxleVanApplicationClass application = ((IxleVanApplicationClass)
                getActivity().getApplicationContext());

        // Uses the same resource string that initialise() passes as the screen name.
        application.trackEvent(getActivity().getResources().getString(R.string.fcm_statement_details));
    }

    public void initialise() {
        // All later steps read resources from the activity, so nothing runs without one.
        if (getActivity() == null) {
            return;
        }

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.fcm_statement_details));
        // This fragment adds no items to the options menu.
        setHasOptionsMenu(false);
        setAnalytics();
        // After the system recreates the fragment, the factory has not set the transaction.
        if (statementTransactions == null) {
            return;
        }
        // Runs last, after the screen name and analytics, and only when a transaction was set by
        // newInstance.
        populateTransactionDetails();
    }
}
