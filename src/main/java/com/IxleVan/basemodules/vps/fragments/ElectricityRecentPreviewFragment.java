/*
 * Shows the details of one electricity purchase and offers a button that moves on to
 * ElectricityTab. getInstance reuses one static fragment and overwrites its switcher and
 * TransactionItem on every call. onCreateView turns that item into label/value rows with
 * addTextView. Tapping the amount button logs an analytics event, clears the fragment stack
 * through the switcher and opens ElectricityTab with the same item.
 */
package com.IxleVan.basemodules.vps.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import analytics.AnalyticsTracker;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.electricity.fragment.ElectricityTab;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.models.TransactionItem;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ElectricityRecentPreviewFragment extends BaseFragment {

    // The object to show
    private TransactionItem transactionItem;

    // Contain UI for components to be dynamically created
    private LinearLayout reviewTransaction;

    // inflater will help in creation of argument instead of passing as argument
    private LayoutInflater inflater;

    private static ElectricityRecentPreviewFragment _self;

    /**
     * Every call returns the same object, so opening a second transaction replaces the item the
     * first one showed; the item is read the next time the view is created.
     */
    public static ElectricityRecentPreviewFragment getInstance(
            final FragmentSwitcher argFragmentSwitcher,
            final TransactionItem argTransactionItem) {

        if (_self == null) {
            _self = new ElectricityRecentPreviewFragment();
        }

        _self.fragmentSwitcher = argFragmentSwitcher;
        _self.transactionItem = argTransactionItem;

        return _self;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {

        // In navigate-back mode, the fragment builds no view and only lowers the Helper fragment
        // count.
        if (Helper.isInNavigateBackMode()) {
            Helper.decrementFragmentCount();
            return null;
        }

        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_electricity_recent_preview, container, false);

        setHasOptionsMenu(true);

        // Layout containing views
        reviewTransaction = view.findViewById(R.id.reviewTransaction);

        // updating Provider Name (ProviderName) on top of screen
        TextView vps_label = view.findViewById(R.id.vps_recent_transactionLabel);

        // update amount button
        Button vps_amount = view.findViewById(R.id.vps_trans_amount);

        TextView vps_recent_title = view.findViewById(R.id.vps_recent_title);
        TextView vps_recent_title2 = view.findViewById(R.id.vps_recent_title2);


        // Rows and header text are added only when an activity with an action bar and an item are
        // present; otherwise the screen keeps the layout's own text.
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null &&
                transactionItem != null) {

            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setTitle(transactionItem.getProductName());
            addTextView("Meter Number", transactionItem.getMeterNumber());
            addTextView("Mobile Number", transactionItem.getMsisdn());
            addTextView("Transaction Reference Number", transactionItem.getTransactionRef());
            addTextView("Purchased Amount", "R" + transactionItem.getAmount());
            addTextView("Purchase Date", transactionItem.getDateCreated());
            // The vend slip row appears only when the adapter stored GeneratedVendSlip, and its
            // text uses a fixed size of 14.
            if (transactionItem.getAttributes().size() > 0 && transactionItem.getAttributes().get("GeneratedVendSlip") != null) {
                addTextView("Vend Slip", transactionItem.getAttributes().get("GeneratedVendSlip"), 14.0f);
            }

            vps_label.setText(transactionItem.getProductName());
            vps_amount.setText("R" + transactionItem.getAmount());
        }

        vps_amount.setOnClickListener(this::onAmountClick);

        vps_recent_title.setText("E");
        vps_recent_title2.setText("E");

        // Retaining keeps this instance, and its item, across activity re-creation.
        setRetainInstance(true);
        return view;
    }

    /**
     * Add TextView with given text as content in the layout that has txt_recent_text
     * and txt_recent_label inside of a layout component
     *
     * @param argLabel for given text
     * @param argText  to set as content of txt_recent_text
     */
    private void addTextView(final String argLabel,
                             final String argText) {

        // Null values produce no row at all, so absent fields leave no empty label behind.
        if (argText == null)
            return;

        View view = inflater.inflate(R.layout.recent_transaction_review, reviewTransaction, false);
        // preparing to update label
        TextView txt_recent_label = view.findViewById(R.id.txt_recent_label);
        txt_recent_label.setText(argLabel);

        // preparing to update text
        TextView txt_recent_text = view.findViewById(R.id.txt_recent_text);
        // Html.fromHtml treats plain newlines as spaces, so each newline becomes a <br /> tag to
        // keep multi-line values such as vend slips on separate lines.
        String newString = argText.replace("\n", "<br />");

        // Set the text with html content
        txt_recent_text.setText(Html.fromHtml(newString));

        // add view to proper parent
        reviewTransaction.addView(view);

    }

    /**
     * Works like the two-argument form, but also sets the value text to the given size in scaled
     * pixels, the unit TextView.setTextSize(float) uses.
     */
    private void addTextView(final String argLabel,
                             final String argText,
                             float textSize) {

        if (argText == null)
            return;

        View view = inflater.inflate(R.layout.recent_transaction_review, reviewTransaction, false);
        // preparing to update label
        TextView txt_recent_label = view.findViewById(R.id.txt_recent_label);
        txt_recent_label.setText(argLabel);

        // preparing to update text
        TextView txt_recent_text = view.findViewById(R.id.txt_recent_text);
        String newString = argText.replace("\n", "<br />");
        // Set the text with html content
        txt_recent_text.setText(Html.fromHtml(newString));
        ((TextView) view.findViewById(R.id.txt_recent_text)).setTextSize(textSize);
        // add view to proper parent
        reviewTransaction.addView(view);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the refresh action while this preview is showing.
        menu.findItem(R.id.action_refresh).setVisible(false);
    }

    /**
     * Sends a UI/UX event under the electricity transactions category, then closes every open
     * fragment before opening ElectricityTab with this screen's item.
     */
    private void onAmountClick(final View argView) {
        Tracker t = Helper.getTracker(getActivity());
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(getResources().
                        getString(R.string.GAEVENT_Electricity_Transactions) +
                        " - UI/UX")
                .setAction("Amount Button Click");
        AnalyticsTracker.sendEvent(new Prefs(getActivity()), builder, t);
        ElectricityTab fragmentTab =
                ElectricityTab.getInstance(fragmentSwitcher, transactionItem);
        fragmentSwitcher.closeAllFragments();
        fragmentSwitcher.openFragment(fragmentTab);
    }

    /**
     * Reports the recent-transaction screen each time the fragment comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.GAEVENT_Electricity_recent);
    }
}
