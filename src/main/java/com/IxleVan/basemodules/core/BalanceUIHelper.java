package com.IxleVan.basemodules.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.apimodels.Balances;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.core.interfaces.BalanceContract;
import com.IxleVan.basemodules.core.presenters.BalancePresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * The agent's balance at the top of a screen. The balance bar is built on first use in place of
 * the screen's ViewStub (stub_balance_layout), or inside its balance container. View type 2 shows
 * the QWallet balance; 3 and 4 add the QAssist amount outstanding, which a tap on the bar shows or
 * hides. The balance comes from the server once (BalancePresenter, which
 * also stores it) and is shown from memory afterwards, until clearBalanceCache after a sale or a
 * refresh.
 */
public class BalanceUIHelper {

    /** The balance last received from the server; null until then or after clearBalanceCache. */
    private static Balances cachedBalances;
    /** The QAssist row last read (getBalanceQuery) or received with the balance. */
    public static QAssistTaken balanceQuery;

    public static void clearBalanceCache() {
        cachedBalances = null;
    }

    /** The stored QAssist row (id 1), which tells whether QAssist has been taken; null if none. */
    public static QAssistTaken getBalanceQuery() {
        balanceQuery = SQLite.select().from(QAssistTaken.class).where(QAssistTaken_Table.id.eq(1L)).querySingle();
        return balanceQuery;
    }

    /**
     * Shows the balance bar in root for the given view type (BalanceContract). It is fetched from
     * the server when nothing is cached or when refresh is set.
     */
    public static void showBalance(View root, int balanceViewType, boolean refresh) {
        if (root == null || balanceViewType == BalanceContract.NO_VIEW)
            return;
        ConstraintLayout layout = findBalanceLayout(root);
        if (layout == null)
            return;
        layout.setVisibility(View.VISIBLE);
        if (cachedBalances != null && !refresh) {
            display(layout, cachedBalances, balanceViewType);
            return;
        }
        new BalancePresenter(new BalanceView(layout, balanceViewType)).loadBalance(balanceViewType);
    }

    /** Shows or hides the QAssist line of the balance bar. */
    public static void toggleLayoutVisibility(ConstraintLayout layout, View view) {
        View qassist = layout.findViewWithTag(TAG_QASSIST);
        if (qassist != null && layout.getTag() != null)
            qassist.setVisibility(qassist.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public static void hideLayout(ConstraintLayout layout, View view) {
        layout.setVisibility(View.GONE);
    }

    private static final String TAG_QWALLET = "balance_qwallet";
    private static final String TAG_QASSIST = "balance_qassist";

    /**
     * The bar already in root, or a new one: in place of root's stub, or else inside the screen's
     * balance container (the dashboard has one).
     */
    private static ConstraintLayout findBalanceLayout(View root) {
        View shown = root.findViewWithTag(TAG_QWALLET);
        if (shown != null)
            return (ConstraintLayout) shown.getParent().getParent();
        View stub = root.findViewById(R.id.stub_balance_layout);
        View container = root.findViewById(R.id.constraintLayout_balance);
        if (container == null)
            container = root.findViewById(R.id.constraintLayoutBalance);
        boolean inStub = stub instanceof ViewStub && stub.getParent() instanceof ViewGroup;
        if (!inStub && !(container instanceof ViewGroup))
            return null;
        Context context = root.getContext();
        ConstraintLayout layout = new ConstraintLayout(context);
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        lines.setPadding(padding, padding, padding, padding);
        TextView qwallet = new TextView(context);
        qwallet.setTag(TAG_QWALLET);
        TextView qassist = new TextView(context);
        qassist.setTag(TAG_QASSIST);
        qassist.setVisibility(View.GONE);
        lines.addView(qwallet);
        lines.addView(qassist);
        layout.addView(lines, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOnClickListener(v -> toggleLayoutVisibility(layout, v));
        if (inStub) {
            ViewGroup parent = (ViewGroup) stub.getParent();
            int index = parent.indexOfChild(stub);
            ViewGroup.LayoutParams params = stub.getLayoutParams();
            parent.removeViewInLayout(stub);
            if (params != null)
                parent.addView(layout, index, params);
            else
                parent.addView(layout, index);
        } else {
            ((ViewGroup) container).addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    private static void display(ConstraintLayout layout, Balances balances, int balanceViewType) {
        String symbol = balances.getCurrencyConfiguration() != null && balances.getCurrencyConfiguration().getCurrencySymbol() != null
                && !balances.getCurrencyConfiguration().getCurrencySymbol().isEmpty()
                ? balances.getCurrencyConfiguration().getCurrencySymbol() : "R";
        TextView qwallet = layout.findViewWithTag(TAG_QWALLET);
        TextView qassist = layout.findViewWithTag(TAG_QASSIST);
        Float balance = balances.getQwallet() == null ? null : balances.getQwallet().getBalance();
        qwallet.setText("QWallet balance: " + (balance == null ? "-" : symbol + " " + Helper.getFormattedPrice(balance)));
        boolean withQAssist = balanceViewType >= BalanceContract.BALANCE_VIEW_Q_WALLET_AND_ASSIST_NORMAL && balances.getQassist() != null;
        // The tag marks a bar whose QAssist line may be shown; type 2 bars ignore taps.
        layout.setTag(withQAssist ? TAG_QASSIST : null);
        if (withQAssist) {
            Float outstanding = balances.getQassist().getTotalOutstanding();
            qassist.setText("QAssist outstanding: " + symbol + " " + Helper.getFormattedPrice(outstanding == null ? 0f : outstanding));
            if (balanceViewType == BalanceContract.BALANCE_VIEW_Q_WALLET_AND_ASSIST_BIG)
                qassist.setVisibility(View.VISIBLE);
        } else {
            qassist.setVisibility(View.GONE);
        }
    }

    /** Receives the server's answer for one bar. */
    private static class BalanceView implements BalanceContract.IBalanceView {
        private final ConstraintLayout layout;
        private final int balanceViewType;

        BalanceView(ConstraintLayout layout, int balanceViewType) {
            this.layout = layout;
            this.balanceViewType = balanceViewType;
        }

        @Override
        public Context getContext() {
            return layout.getContext();
        }

        @Override
        public int getBalanceViewType() {
            return balanceViewType;
        }

        @Override
        public void displayBalance(Balances balances) {
            if (balances == null)
                return;
            cachedBalances = balances;
            balanceQuery = balances.getQassist();
            display(layout, balances, balanceViewType);
        }

        @Override
        public void handleBalanceError(Error error) {
            TextView qwallet = layout.findViewWithTag(TAG_QWALLET);
            qwallet.setText("QWallet balance: -");
        }
    }
}
