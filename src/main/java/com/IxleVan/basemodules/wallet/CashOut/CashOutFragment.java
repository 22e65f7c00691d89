/*
 * Runs the cash-out screen: a balance header, partner buttons and a list of recent cash-out
 * transactions. onCreateView builds a list header holding a layout and an empty-state view, binds
 * a TransactionAdapter to transactionItems and then wires the buttons. Refresh starts
 * AsyncCashoutPartnerTransactions with this fragment as its callback. Either callback re-enables
 * the button and stops its spin; success then rebuilds transactionItems in place, and failure
 * writes a message into the empty view.
 */
package com.IxleVan.basemodules.wallet.CashOut;

import logging.AppLogger;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentTransaction;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dashboard.viewholders.AspectRatioImageView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherFragment;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Interface.onGettingLastTenTransaction;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Parser.LastTenTransactionsSetGet;
import com.IxleVan.basemodules.wallet.Base.SectionType;
import com.IxleVan.basemodules.wallet.Base.TransactionAdapter;
import com.IxleVan.basemodules.wallet.Base.TransactionItem;
import com.IxleVan.basemodules.wallet.CashOut.Async.AsyncCashoutPartnerTransactions;

import java.util.ArrayList;

public class CashOutFragment extends BaseFragment implements onGettingLastTenTransaction {
    /**
     * Extra key that carries the partner code to ActivityCashoutPartner, which reads it with
     * getInt.
     */
    public static final String PARAM_PARTNER = "action_partner";

    /**
     * The only code ActivityCashoutPartner goes on with; because it is 0, which is also getInt's
     * default, a missing key is treated the same way.
     */
    public static final int PARTNER_STANDARD_BANK = 0;
    /**
     * Sent by openMpesaPartner; ActivityCashoutPartner finishes at once for any value other than
     * PARTNER_STANDARD_BANK, so it finishes for this one too.
     */
    private static final int PARTNER_MPESA = 1;
    private AppCompatImageButton refreshBtn;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never reassigned,
     * so the adapter keeps reading the same object.
     */
    private ArrayList<SectionType> transactionItems = new ArrayList<>();
    private TransactionAdapter adapter;
    /**
     * Empty-state view inside the list header; it is set in onCreateView and stays null until
     * then.
     */
    private View emptyView;
    private final View.OnClickListener clickHelloPaisa = this::openHpCashOutFragment;
    private View.OnClickListener clickRefreshButton = this::onRefreshClick;
    private View.OnClickListener clickStandardBank = this::openStandardBankPartner;
    private View.OnClickListener clickMpesa = this::openMpesaPartner;
    private View.OnClickListener clickQVoucher = this::openQVoucherFragment;

    public static View getEmptyView(CashOutFragment fragment) {
        return fragment.emptyView;
    }

    public static CashOutFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        CashOutFragment fragment = new CashOutFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    private void initialiseViews(View view) {
        //here we connect each button on the cashout fragment to the option it manages
        LinearLayout qVoucherLayout = view.findViewById(R.id.card_cashout_qvoucher);
        AspectRatioImageView btnMpesa = view.findViewById(R.id.img_partner_mpesa);
        AspectRatioImageView btnStandardBank = view.findViewById(R.id.img_partner_standard_bank);
        AspectRatioImageView btnQVoucher = view.findViewById(R.id.img_partner_qvoucher);
        LinearLayout hpPaisa = view.findViewById(R.id.btn_cashout_interoperable_bank);
        // Prefs needs the activity, so without one the method returns early and no button gets a
        // listener.
        if (getActivity() == null) {
            return;
        }
        Prefs prefs = new Prefs(getActivity());
        if (!prefs.getIsQVoucherEnabled())
            qVoucherLayout.setVisibility(View.GONE);
        else
            qVoucherLayout.setVisibility(View.VISIBLE);

        if (prefs.getIsHpInstantCashOutEnabled())
            hpPaisa.setVisibility(View.VISIBLE);
        else
            hpPaisa.setVisibility(View.GONE);

        Dialog d = new Dialog(getActivity(), R.style.CustomDialogTheme);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        refreshBtn = view.findViewById(R.id.btn_refresh);

        refreshBtn.setOnClickListener(clickRefreshButton);
        btnStandardBank.setOnClickListener(clickStandardBank);
        btnMpesa.setOnClickListener(clickMpesa);
        btnQVoucher.setOnClickListener(clickQVoucher);
        hpPaisa.setOnClickListener(clickHelloPaisa);

        //Click listeners for parent layouts
        ((View) btnMpesa.getParent()).setOnClickListener(clickMpesa);
        ((View) btnStandardBank.getParent()).setOnClickListener(clickStandardBank);
        ((View) btnQVoucher.getParent()).setOnClickListener(clickQVoucher);
    }

    private void openHpCashOutFragment(View view) {
        HpCashOutFragment fragment = HpCashOutFragment.newInstance(
                fragmentSwitcher
        );
        fragmentSwitcher.openFragment(
                fragment
        );
    }

    private void onRefreshClick(View view) {
        refreshLatestTransactions();
    }

    private void openStandardBankPartner(View view) {
        //here we start the standard bank activity from cash out
        Intent intent = new Intent(getActivity(), ActivityCashoutPartner.class);
        intent.putExtra(PARAM_PARTNER, PARTNER_STANDARD_BANK);
        startActivity(intent);
    }

    private void openMpesaPartner(View view) {
        //here we start the mpesa activity from cash out
        Intent intent = new Intent(getActivity(), ActivityCashoutPartner.class);
        intent.putExtra(PARAM_PARTNER, PARTNER_MPESA);
        startActivity(intent);
    }

    private void openQVoucherFragment(View view) {
        //here we open the QVoucher fragment from cash out
        QVoucherFragment fragment = QVoucherFragment.newInstance(fragmentSwitcher);
        // The fragment replaces the main holder in the parent manager and joins the back stack
        // under the tag QVoucher, so Back returns to this screen.
        androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.main_holder, fragment, "QVoucher");
        ft.addToBackStack("QVoucher");
        ft.commit();
    }

    private void refreshLatestTransactions() {
        // The adapter exists only after onCreateView, so a refresh before then does nothing.
        if(adapter==null)
            return;

        // The list is invalidated, a wait message fades in, and the button spins and is disabled.
        // Only the two callbacks enable it again, which keeps a second fetch from starting while
        // one runs.
        adapter.notifyDataSetInvalidated();
        showInformationView("Please wait while we fetch the latest transactions...");
        animateRefreshBtn();
        refreshBtn.setEnabled(false);
        try {
            // The task is given the path transactions/cashout and reports back through the two
            // callback methods below.
            AsyncCashoutPartnerTransactions asyncCashoutPartnerTransactions = new AsyncCashoutPartnerTransactions(getActivity(), "transactions/cashout", this);
            asyncCashoutPartnerTransactions.execute();
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }
    }

    /**
     * The view is forced visible at full opacity and fades out over 500 ms. Its text is changed
     * while it is invisible, and it then fades back in over 500 ms.
     */
    private void showInformationView(final String message) {
        emptyView.clearAnimation();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setAlpha(1.0f);

        emptyView.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                TextView txtInformation = getEmptyView(CashOutFragment.this).findViewById(R.id.list_txt_state);
                txtInformation.setText(message);

                // A ViewPropertyAnimator keeps its listener for later animations, so the listener
                // is cleared here; otherwise the end of the fade-in would run this callback again.
                getEmptyView(CashOutFragment.this).animate().alpha(1.0f).setDuration(500).setListener(null);
            }
        });
    }

    private void hideInformationView() {
        // Unlike showInformationView, this tolerates a missing view. It fades out over 500 ms,
        // then becomes GONE and drops any click listener.
        if (emptyView == null)
            return;
        emptyView.clearAnimation();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setAlpha(1.0f);

        emptyView.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getEmptyView(CashOutFragment.this).setAlpha(0.0f);
                getEmptyView(CashOutFragment.this).setOnClickListener(null);
                getEmptyView(CashOutFragment.this).setVisibility(View.GONE);
            }
        });
    }

    private void animateRefreshBtn() {
        Animation animRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_refresh);
        animRotate.setRepeatCount(Animation.INFINITE);
        refreshBtn.startAnimation(animRotate);
    }

    private void stopRefreshAnimation() {
        refreshBtn.clearAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_cashout, container, false);

        BalanceUIHelper.showBalance(root,getBalanceViewType(),false);
        ListView listView = root.findViewById(R.id.list_body);
        LinearLayout headerView = new LinearLayout(getActivity());
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setOrientation(LinearLayout.VERTICAL);

        View listHeader = inflater.inflate(R.layout.frame_layout, listView, false);
        emptyView = inflater.inflate(R.layout.listview_empty_view, listView, false);

        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.screenname_cashout));

        // The layout and the empty view sit in one vertical header, so the state message scrolls
        // with the list above the rows. The header is added before setAdapter, which older
        // platform versions require.
        listView.addHeaderView(headerView);
        headerView.addView(listHeader);
        headerView.addView(emptyView);

        adapter = new TransactionAdapter(getActivity(), transactionItems);
        listView.setAdapter(adapter);

        // Buttons are wired last, after the adapter exists, so the first refresh click passes the
        // adapter check.
        initialiseViews(root);

        return root;
    }

    @Override
    public int getBalanceViewType() {
        QAssistTaken qAssistTaken = SQLite.select()
                .from(QAssistTaken.class)
                .where(QAssistTaken_Table.id.eq(1L))
                .querySingle();

        if (qAssistTaken == null)
            return 2;
        if (qAssistTaken.getQassistTaken() > 0) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onResume() {
        if (getActivity() != null) {
            ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(
                    R.string.screen_cash_out);
        }
        super.onResume();
    }

    @Override
    public void onDetach() {
        // On detach, the action bar title is set to the cash-out label, guarded against both a
        // missing activity and a missing action bar.
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.wallet_cashout));
        }

        super.onDetach();
    }

    @Override
    public void afterGettingLastTenTransactionFailed(String error, String statusCode) {
        refreshBtn.setEnabled(true);
        stopRefreshAnimation();
        // A non-empty error goes to FlieldsValidationHelper with its status code. With no error
        // text, the only step is to reset the shared httpConnectionRefused flag if it was set.
        if( error!=null && !error.equalsIgnoreCase("")) {
            FlieldsValidationHelper helper = new FlieldsValidationHelper(getActivity());
            helper.ShowValidatedError(error, statusCode);
        } else if (AppData.httpConnectionRefused) {
            AppData.httpConnectionRefused = false;
        }

        // The message is written straight into the empty view and faded to full opacity, without
        // the fade-out step used by showInformationView.
        TextView txtInformation = emptyView.findViewById(R.id.list_txt_state);
        txtInformation.setText("No Transactions found for this product/s");

        emptyView.animate().alpha(1.0f).setDuration(500).setListener(null);
    }

    @Override
    public void afterGettingLastTenTransactionSuccess(ArrayList<LastTenTransactionsSetGet> lastTenTransactionsSetGetList) {
        // The button is restored before any parsing, so it comes back even if the conversion below
        // throws.
        refreshBtn.setEnabled(true);
        stopRefreshAnimation();

        try {
            // A null list throws here; the exception is caught and logged below.
            if (!lastTenTransactionsSetGetList.isEmpty()) {
                hideInformationView();
                adapter.notifyDataSetInvalidated();
                // Items are built in a local list that shadows the field, so a throw part way
                // through leaves the field's contents unchanged.
                ArrayList<TransactionItem> transactionItems = new ArrayList<>();
                for (LastTenTransactionsSetGet item : lastTenTransactionsSetGetList) {
                    TransactionItem transactionItem = new TransactionItem();
                    // Amount and cost are parsed with Double.parseDouble, so "12.50" becomes 12.5.
                    // A null or non-numeric value throws and ends the whole update in the catch.
                    transactionItem.setAmount(Double.parseDouble(item.getAmount()));
                    transactionItem.setCost(Double.parseDouble(item.getCost()));
                    transactionItem.setLinkedto(item.getLinkedTo());
                    transactionItem.setRecipient(item.getRecipient());
                    transactionItem.setRefNumber(item.getTransactionRefNum());
                    transactionItem.setTransactionDate(Helper.getDate(item.getTransactionDate()).getTime());
                    transactionItem.setTransactionStatus(item.getTransactionStatus());
                    transactionItems.add(transactionItem);
                }

                // The field is refilled rather than replaced because the adapter holds this same
                // list; buildAdapterList turns the flat items into SectionType entries.
                this.transactionItems.clear();
                this.transactionItems.addAll(TransactionItem.buildAdapterList(transactionItems));
                adapter.notifyDataSetChanged();
            } else {
                //there are no transactions
                showInformationView("No Transactions found for this product/s");
            }
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }
    }
}
