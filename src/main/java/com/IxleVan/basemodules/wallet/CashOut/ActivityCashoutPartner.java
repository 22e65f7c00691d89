/*
 * Hosts a partner cash-out screen with a title bar and a live balance. onCreate registers for
 * EventBus events and draws the balance. It then finishes unless the intent carries extras whose
 * partner code is PARTNER_STANDARD_BANK; only then does it track the screen and place
 * StandardBankFragment in the container. Balance refresh events redraw the balance, and onDestroy
 * unregisters.
 */
package com.IxleVan.basemodules.wallet.CashOut;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.BaseActivity;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.IxleVanMessageEvent;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;

public class ActivityCashoutPartner extends BaseActivity {

    private TextView txtTitle;

    private void onBackClick(View view) {
        finish();
    }

    private void loadStandardBankFragment() { //this is the standard bank fragment that appears first, after the cash out partner is selected in the cash out fragment
        txtTitle.setText("Standard Bank");
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, new StandardBankFragment(), null);
        ft.commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashout);

        // Registration happens before the extras checks; finishing still leads to onDestroy, which
        // unregisters.
        EventBus.getDefault().register(this);
        BalanceUIHelper.showBalance(getWindow().getDecorView().getRootView(),getBalanceViewType(),false);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        txtTitle = findViewById(R.id.txt_title);
        findViewById(R.id.btn_left)
                .setOnClickListener(this::onBackClick);

        // getInt returns 0 when the key is missing, and 0 equals PARTNER_STANDARD_BANK, so an
        // intent with extras but no partner code still opens the fragment.
        int action = extras.getInt(CashOutFragment.PARAM_PARTNER);
        if (action != CashOutFragment.PARTNER_STANDARD_BANK) {
            finish();
            return;
        }
        ((IxleVanApplicationClass) this.getApplication()).trackScreen(
                R.string.screen_cashout_partner);
        loadStandardBankFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(IxleVanMessageEvent messageEvent) {
        // Only balance refresh events are handled, and each one redraws the balance with a freshly
        // read view type.
        if (messageEvent.isBalanceRefresh()) {
            BalanceUIHelper.showBalance(getWindow().getDecorView().getRootView(),getBalanceViewType(),false);
        }
    }

    public int getBalanceViewType() {

        // The view type comes from the QAssistTaken row with id 1: it is 3 when that row's count
        // is above zero, and 2 when the count is zero or below or when no row exists.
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
}
