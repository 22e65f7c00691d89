package com.IxleVan;

import com.IxleVan.basemodules.statement.fragment.StatementMainFragment;
import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;

import org.junit.Test;

/** The wallet hub's monthly statement: this month's tab lists a transfer just made. */
public class StatementsTest extends UtilityTest {
    @Test
    public void thisMonthListsTransfer() {
        ActivityWalletDashboard wallet = walletAfterTransfer("40", "0830000001");
        tap(wallet, R.id.imageViewStatements);
        StatementMainFragment statements = top(StatementMainFragment.class);
        waitUntil("the statement lists the transfer", () -> texts(statements.getView()).contains("Transfer to 0830000001"));
        shows(statements, "- R -40.00");
    }
}
