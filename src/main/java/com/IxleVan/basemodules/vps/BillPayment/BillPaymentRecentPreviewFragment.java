/*
 * Shows a past bill payment as a read-only summary and lets the user start a new payment from it.
 * onCreateView sets the title and product name from the transaction, then adds a key and value row
 * for each detail that is not null, with the generated slip in smaller text. Tapping the amount
 * button sends an analytics event, clears the fragment stack and opens BillPaymentTab prefilled
 * with the same transaction.
 */
package com.IxleVan.basemodules.vps.BillPayment;

import logging.AppLogger;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.billPayment.fragments.BillPaymentTab;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;
import com.google.android.gms.analytics.HitBuilders;

import androidx.appcompat.app.AppCompatActivity;

public class BillPaymentRecentPreviewFragment extends BaseFragment {
  /**
   * Single reused instance; each getInstance call overwrites its transaction and the
   * fragmentSwitcher inherited from BaseFragment.
   */
  private static BillPaymentRecentPreviewFragment _self;
  private LayoutInflater inflater;
  private LinearLayout reviewTransaction;
  private TransactionItemforBillPayment transactionItemforbillpayment;

  public static BillPaymentRecentPreviewFragment getInstance(FragmentSwitcher fragmentSwitcher, TransactionItemforBillPayment transactionItemforBillPayment) {
    if (_self == null) {
      _self = new BillPaymentRecentPreviewFragment();
    }
    _self.fragmentSwitcher = fragmentSwitcher;
    _self.transactionItemforbillpayment = transactionItemforBillPayment;
    return _self;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (Helper.isInNavigateBackMode()) {
      AppLogger.logMessage(this.getClass().getName(), "Is in navigation back mode");
      Helper.decrementFragmentCount();
      return null;
    }
    // Kept for addTextView, which inflates each row into reviewTransaction, so both must be set
    // before any row is added.
    this.inflater = inflater;
    View view = inflater.inflate(R.layout.fragment_review_transaction_success, container, false);
    setHasOptionsMenu(true);

    this.reviewTransaction = view.findViewById(R.id.container_review_fields);

    TextView productName = view.findViewById(R.id.success_product_name);
    Button amountToShow = view.findViewById(R.id.amount_to_show);

    TextView earnings = view.findViewById(R.id.earnings_value);
    TextView commission = view.findViewById(R.id.commission_value);

    if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
      ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(transactionItemforbillpayment.getProductName());
    }
    addTextView("Account Number", transactionItemforbillpayment.getAccountNumber());
    addTextView("Mobile Number", transactionItemforbillpayment.getMsisdn());
    addTextView("Transaction Reference Number", transactionItemforbillpayment.getTransactionRef());
    // Amounts are shown with an R prefix, so "150" displays as "R150".
    addTextView("Purchased Amount", "R" + transactionItemforbillpayment.getAmount());
    addTextView("Purchase Date", transactionItemforbillpayment.getDateCreated());

    // The slip row is added only when the attributes map holds a GeneratedSlip value.
    if (transactionItemforbillpayment.getAttributes().size() > 0 && transactionItemforbillpayment.getAttributes().get("GeneratedSlip") != null){
      addTextView("Slip", transactionItemforbillpayment.getAttributes().get("GeneratedSlip"), 14f);
    }

    productName.setText(transactionItemforbillpayment.getProductName());
    amountToShow.setText("R" + transactionItemforbillpayment.getAmount());
    amountToShow.setOnClickListener(v -> handleAmountButtonClick(v));

    earnings.setText("B");
    commission.setText("B");

    return view;
  }

  /**
   * Rows with a null value are skipped. Newlines become <br /> because Html.fromHtml treats them
   * as plain whitespace, so "A\nB" shows on two lines.
   */
  private void addTextView(String key, String value) {
    if (value == null) {
      return;
    }
    View v = this.inflater.inflate(R.layout.item_quyafoneka_preview, this.reviewTransaction, false);
    ((TextView) v.findViewById(R.id.tv_key)).setText(key);
    value = value.replace("\n", "<br />");
    ((TextView) v.findViewById(R.id.tv_value)).setText(Html.fromHtml(value));
    this.reviewTransaction.addView(v);
  }

  /**
   * Same as the two-argument form, except that the value's text size is set in scaled pixels.
   */
  private void addTextView(String key, String value, float textSize) {
    if (value == null) {
      return;
    }
    View v = this.inflater.inflate(R.layout.item_quyafoneka_preview, this.reviewTransaction, false);
    ((TextView) v.findViewById(R.id.tv_key)).setText(key);
    value = value.replace("\n", "<br />");
    ((TextView) v.findViewById(R.id.tv_value)).setText(Html.fromHtml(value));
    ((TextView) v.findViewById(R.id.tv_value)).setTextSize(textSize);
    this.reviewTransaction.addView(v);
  }

  private void handleAmountButtonClick(View view) {
    Helper.getTracker(getActivity())
            .send(new HitBuilders.EventBuilder()
            .setCategory(getResources().getString(R.string.ga_trackingId) + " - UI/UX")
            .setLabel(new Prefs(getActivity()).getQAgentId())
            .setAction("Amount Button Click")
            .build());
    // Closing all fragments first leaves the bill tab, prefilled from this transaction, as the
    // only open screen.
    BillPaymentTab instance = BillPaymentTab.getInstance(this.fragmentSwitcher, this.transactionItemforbillpayment);
    this.fragmentSwitcher.closeAllFragments();
    this.fragmentSwitcher.openFragment(instance);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // Expects the host menu to contain the time line item.
    menu.findItem(R.id.menu_time_line).setVisible(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    ((IxleVanApplicationClass) getActivity().getApplication()).trackScreenView(R.string.favourite_airtime_top_up);
  }
}
