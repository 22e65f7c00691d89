/*
 * Shows the receipt after a payment for a subscriber account. The factory puts the subscriber
 * details, the payment response and the amount paid into the arguments bundle, and onCreate reads
 * them back. Once the view fields are bound, initializeViews fills the receipt rows. The balance
 * header uses a type chosen from a local database row, and account and receipt numbers are shown
 * in dash-separated groups of four digits. The back button leads to navigateToQPayDashboard, which
 * records the dashboard with the fragment switcher and closes all open fragments.
 */
package com.IxleVan.basemodules.dmcp.fragments;

import logging.AppLogger;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dmcp.models.PaymentResponse;
import com.IxleVan.basemodules.dmcp.models.SubscriberDetails;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.UtilityDashboardFragment;
import com.IxleVan.basemodules.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;

public class DmcpPaymentSuccessFragment extends BaseFragment {

    private String tag = DmcpPaymentSuccessFragment.class.getName();

    PaymentResponse paymentResponse;
    SubscriberDetails subscriberDetails;
    float paymentAmountInserted;

    private float accountBalanceLeft;

    TextView textViewDatePaid;

    TextView textViewDealerCode;

    TextView textViewReceiptNumber;

    TextView textViewName;

    TextView textViewAccountNumber;

    TextView textViewOpeningBalance;

    TextView textViewPaymentAmount;

    TextView textViewAccountBalanceAmount;

    TextView textViewOpeningBalanceTitle;

    TextView textViewAccountBalanceTitle;

    TextView textViewDealerTitle;

    View separator;

    ViewStub stub_balance_layout;

    // balance view type 3 when a QAssist amount has been taken, otherwise 2
    @Override
    public int getBalanceViewType(){
        // Reads the QAssistTaken row whose id is 1 through a DBFlow select with no listed columns.
        // A missing row and a taken amount of zero or less both give 2.
        IProperty[] properties = new IProperty[0];
        Select select = new Select(properties);
        From<QAssistTaken> from = new From<>(select, QAssistTaken.class);
        SQLOperator[] conditions = {QAssistTaken_Table.id.eq(1L)};
        QAssistTaken taken = (QAssistTaken) new Where<>(from, conditions).querySingle();
        if (taken == null) {
            return 2;
        }
        if (taken.getQassistTaken() > 0f) {
            return 3;
        }
        return 2;
    }

    /**
     * Parses the string as a number, formats it with grouping every four digits, then turns the
     * commas into dashes. So "123456789012" becomes "1234-5678-9012" and "12345" becomes "1-2345".
     * Text that does not parse as a double is logged and returned as it is. Because the value goes
     * through a double, leading zeros are lost: "0123" shows as "123".
     */
    private static String displayNumbersWithDash(String msisdn){
        double num;
        try {
            num = Double.parseDouble (msisdn);
        } catch (NumberFormatException e) {
            // not a valid double
            AppLogger.d("displayNumbersWithDash", "NumberFormatException " + e.getMessage());
            return msisdn;
        }

        DecimalFormat df = new DecimalFormat("####,####,####");
        String formatted = df.format(num);
        formatted = formatted.replace(",","-");
        return formatted;
    }

    /**
     * Builds a receipt with no subscriber details, so initializeViews draws only the balance
     * header and writes none of the rows.
     */
    public static DmcpPaymentSuccessFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        return newInstance(fragmentSwitcher, null, null, 0);
    }

    /**
     * The values are put into the arguments bundle, so a screen rebuilt by the system reads them
     * back in onCreate.
     */
    public static DmcpPaymentSuccessFragment newInstance(FragmentSwitcher fragmentSwitcher,
                                                         SubscriberDetails subscriberDetails, PaymentResponse paymentResponse, float paymentAmountInserted) {
        DmcpPaymentSuccessFragment fragment = DmcpPaymentSuccessFragment_.builder()
                .arg("subscriberDetails", subscriberDetails)
                .arg("paymentResponse", paymentResponse)
                .arg("paymentAmountInserted", paymentAmountInserted).build();
        // The switcher is kept as a plain field rather than in the bundle, so a fragment rebuilt
        // from its arguments does not get it back.
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriberDetails = (SubscriberDetails) getArguments().getSerializable("subscriberDetails");
        paymentResponse = (PaymentResponse) getArguments().getSerializable("paymentResponse");
        // getFloat yields 0 when the key is absent, as it is for the no-details factory.
        paymentAmountInserted = getArguments().getFloat("paymentAmountInserted");
    }

    public void initializeViews() {

        // The balance header is drawn before the null check, so it appears even on a receipt with
        // no subscriber.
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);

        if (subscriberDetails == null) return;

        // Covers an overpayment or exact payment: due 50 and paid 80 leave 30, and due 50 and paid
        // 50 leave 0.
        accountBalanceLeft = paymentAmountInserted - subscriberDetails.getAmountDue().getValue();
        textViewDealerTitle.setText(getResources().getString(R.string.dmcp_dealer_title));

        // Nothing was due, so the opening balance row takes the balance title, and the separate
        // remaining-balance row and its separator are hidden.
        if (subscriberDetails.getAmountDue().getValue() == 0f) {
            textViewOpeningBalanceTitle.setText(getResources().getString(R.string.dmcp_balance_title));
            textViewAccountBalanceTitle.setVisibility(View.GONE);
            textViewAccountBalanceAmount.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
        }
        // For an underpayment the subtraction is reversed so the shown remainder stays positive:
        // due 100 and paid 60 give 40.
        if (subscriberDetails.getAmountDue().getValue() > paymentAmountInserted) {
            accountBalanceLeft = subscriberDetails.getAmountDue().getValue() - paymentAmountInserted;
            textViewAccountBalanceAmount.setText(subscriberDetails.getAmountDue().getCurrencySymbol()+ " " + Helper.getFormattedPrice(accountBalanceLeft));
            textViewAccountBalanceTitle.setText(getResources().getString(R.string.dmcp_balance_title));
        }

        textViewDatePaid.setText(DateFormat.getDateTimeInstance().format(new Date()));
        // Order and receipt numbers from the payment response are grouped in fours; non-numeric
        // values pass through unchanged.
        textViewDealerCode.setText(displayNumbersWithDash(paymentResponse.getOrderNumber()));
        textViewReceiptNumber.setText(displayNumbersWithDash(paymentResponse.getReceiptNumber()));

        textViewName.setText(subscriberDetails.getCustomerName());
        // A missing account number shows as an empty string instead of being formatted.
        textViewAccountNumber.setText(subscriberDetails.getAccountNumber() == null ? "" : displayNumbersWithDash(subscriberDetails.getAccountNumber().toString()));
        textViewOpeningBalance.setText(subscriberDetails.getAmountDue().getCurrencySymbol() + " " + Helper.getFormattedPrice(subscriberDetails.getAmountDue().getValue().floatValue()));

        textViewPaymentAmount.setText(subscriberDetails.getAmountDue().getCurrencySymbol() + " " + Helper.getFormattedPrice(paymentAmountInserted));
        // Written last, this sets the remaining amount after every branch above, including into
        // the row hidden when nothing was due.
        textViewAccountBalanceAmount.setText(subscriberDetails.getAmountDue().getCurrencySymbol() + " " + Helper.getFormattedPrice(accountBalanceLeft));

    }

    /**
     * Turns on back-navigation mode, then records the dashboard with the fragment switcher, and
     * only after that closes all fragments.
     */
    public void navigateToQPayDashboard(){
        Helper.setInNavigateBackMode(true);
        fragmentSwitcher.saveOpenFragmentIntent(UtilityDashboardFragment.getInstance(fragmentSwitcher));
        fragmentSwitcher.closeAllFragments();
    }
}
