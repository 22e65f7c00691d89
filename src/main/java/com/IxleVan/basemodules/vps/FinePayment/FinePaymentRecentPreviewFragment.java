/*
 * Shows the details of one fine-payment transaction as label and value rows, and lets the user
 * reopen the fine tab from the amount button. getInstance must run first: it stores the switcher
 * and the transaction on one shared static instance. onCreateView then reads that transaction to
 * fill the action bar title, the product name, the button text and one row per non-null field.
 * Each row is inflated into reviewTransaction by addTextView. A button click goes through the
 * static onQPayClick to openTrafficFineTab, which opens TrafficFineTab for the same transaction
 * and sends an analytics event.
 */
package com.IxleVan.basemodules.vps.FinePayment;


import logging.AppLogger;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.TrafficFineTab;
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import androidx.appcompat.app.AppCompatActivity;

public class FinePaymentRecentPreviewFragment extends BaseFragment
{

    /**
     * The single instance handed out by getInstance; it is reused across calls, so the screen
     * shows whichever transaction was passed in last.
     */
    private static FinePaymentRecentPreviewFragment _self;
    private FragmentSwitcher fragmentSwitcher;
    private LinearLayout reviewTransaction;
    /**
     * Kept from onCreateView so addTextView can inflate rows into reviewTransaction during the
     * same pass.
     */
    private LayoutInflater inflater;
    private Button btnQPay;
    private TransactionItemforFP transactionItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // While the app is unwinding the back stack, no view is built; the fragment count is
        // lowered and null is returned.
        if (Helper.isInNavigateBackMode())
        {
            AppLogger.debug(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        this.inflater = inflater;

        View view = inflater.inflate(R.layout.purchase_airtime_summery, container, false);

        setHasOptionsMenu(true);

        reviewTransaction = view.findViewById(R.id.ll_data_purchase_preview_form);
        TextView letter = view.findViewById(R.id.tv_vodacom_or_cell_c_txn);
        TextView txtC = view.findViewById(R.id.txt_c);
        TextView product_name = view.findViewById(R.id.tv_madeby);
        btnQPay = view.findViewById(R.id.btn_qpay);

        // Only the action bar is checked for null; transactionItem must already have been set
        // through getInstance, because its product name is read here and below.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(transactionItem.getProductName());

        // Rows appear in call order, and a null value skips its row, so a missing field leaves no
        // empty line.
        addTextView("Notice Number", transactionItem.getNoticeNumber());
        addTextView("Mobile Number", transactionItem.getMsisdn());
        addTextView("Transaction Reference Number", transactionItem.getTransactionRef());
        // The amount is shown as given after an "R" prefix, e.g. an amount of "150.00" shows as
        // "R150.00".
        addTextView("Purchased Amount", "R" + transactionItem.getAmount());
        addTextView("Purchase Date", transactionItem.getDateCreated());

        // The slip row is added only when the attributes map holds a non-null "GeneratedSlip"
        // entry; its value is drawn at size 14, which TextView.setTextSize treats as sp.
        if(transactionItem.getAttributes().size()>0)
        {
            if (transactionItem.getAttributes().get("GeneratedSlip")!=null){
                addTextView("Slip", transactionItem.getAttributes().get("GeneratedSlip"),14);
            }
        }

        product_name.setText(transactionItem.getProductName());

        btnQPay.setText("R" + transactionItem.getAmount());
        // The click is routed through the static onQPayClick, with this fragment passed
        // explicitly.
        btnQPay.setOnClickListener(v -> onQPayClick(this, v));


        // Both letter views show the fixed letter "F" for this screen.
        letter.setText("F");
        txtC.setText("F");

        return view;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the log-out item while this screen is shown; the menu is expected to contain that
        // item.
        MenuItem logOut = menu.findItem(R.id.log_out);
        logOut.setVisible(false);
    }

    @Override
    public void onResume()
    {
        // Marks the fine-payment title as the application's current screen each time this fragment
        // resumes.
        super.onResume();
        ((IxleVanApplicationClass) getActivity().getApplication()).setCurrentScreen(R.string.app_title_fine_payment);
    }

    /**
     * Adds one label/value row. The value is parsed as HTML after newlines become <br />, so
     * "Line1\nLine2" renders on two lines; a null value adds nothing.
     */
    private void addTextView(String label, String value)
    {

        if (value == null) {
            return;
        }

        value = value.replace("\n", "<br />");
        View layout = inflater.inflate(R.layout.device_list_item_2, reviewTransaction, false);
        TextView keyTV = layout.findViewById(R.id.tv_left);
        keyTV.setText(label);
        TextView responseTV = layout.findViewById(R.id.tv_right);
        responseTV.setText(Html.fromHtml(value));
        reviewTransaction.addView(layout);
    }

    /**
     * Same as the two-argument form, but it also sets the value's text size; the label keeps the
     * size from its layout.
     */
    private void addTextView(String label, String value,float textSize)
    {

        if (value == null) {
            return;
        }

        value = value.replace("\n", "<br />");
        View layout = inflater.inflate(R.layout.device_list_item_2, reviewTransaction, false);
        TextView keyTV = layout.findViewById(R.id.tv_left);
        keyTV.setText(label);
        TextView responseTV = layout.findViewById(R.id.tv_right);
        responseTV.setText(Html.fromHtml(value));
        responseTV.setTextSize(textSize);
        reviewTransaction.addView(layout);
    }

    /**
     * Creates the shared instance on the first call only, then overwrites its switcher and
     * transaction on every call.
     */
    public static FinePaymentRecentPreviewFragment getInstance(FragmentSwitcher fragmentSwitcher, TransactionItemforFP transactionItem)
    {
        if (_self == null)
            _self = new FinePaymentRecentPreviewFragment();

        _self.fragmentSwitcher = fragmentSwitcher;
        _self.transactionItem = transactionItem;
        return _self;
    }


    // Called by the amount button's click listener.
    public static void onQPayClick(FinePaymentRecentPreviewFragment fragment, View view)
    {
        fragment.openTrafficFineTab(view);
    }

    private void openTrafficFineTab(View view)
    {
        // The tab receives the same switcher and transaction that this preview was given.
        TrafficFineTab trafficFineTab = TrafficFineTab.getInstance(fragmentSwitcher, transactionItem);
        fragmentSwitcher.openFragment(trafficFineTab);
        Tracker t = Helper.getTracker(getActivity());
        // The event category is the fine-payment title plus " - UI/UX", and the label is the agent
        // id read from Prefs.
        t.send(new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.app_title_fine_payment) + " - UI/UX").setLabel(new Prefs(getActivity()).getQAgentId()).setAction("Amount Button Click").build());
    }
}
