package com.IxleVan;

import com.IxleVan.basemodules.statement.fragment.StatementMainFragment;
import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;

import java.time.Duration;

import org.junit.Test;

/** The wallet hub's monthly statement: this month's tab lists a transfer just made. */
public class StatementsTest extends UtilityTest {
    @Test
    public void thisMonthListsTransfer() {
        ActivityWalletDashboard wallet = openTile("QWallet", ActivityWalletDashboard.class);
        transfer(wallet, "40", "0830000001");
        dialogShows("was transferred to 0830000001");
        dashboard.onBackPressed();
        dashboard.onBackPressed();
        idle(Duration.ZERO);
        wallet = top(ActivityWalletDashboard.class);
        tap(wallet, R.id.imageViewStatements);
        StatementMainFragment statements = top(StatementMainFragment.class);
        waitUntil("the statement lists the transfer", () -> texts(statements.getView()).contains("Transfer to 0830000001"));
        shows(statements, "- R -40.00");
    }
}
