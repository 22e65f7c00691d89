package com.IxleVan;

import com.IxleVan.basemodules.statement.fragment.StatementMainFragment;
import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;

import java.util.List;

import backend.WalletBackend;

import org.junit.Test;

/** The wallet hub's monthly statement: this month's tab lists a transfer just made. */
public class StatementsTest extends UtilityTest {
    @Test
    public void thisMonthListsTransfer() {
        ActivityWalletDashboard wallet = walletAfterTransfer("40", "0830000001");
        // another transfer booked in the same second as this one
        List<WalletBackend.Tx> books = backend.wallet.books(backend.agent(AGENT)).wallet;
        WalletBackend.Tx made = books.get(0);
        books.add(0, new WalletBackend.Tx(made.ref + "2", made.type, "0830000002", "Transfer to 0830000002", -25, 0, made.time));
        tap(wallet, R.id.imageViewStatements);
        StatementMainFragment statements = top(StatementMainFragment.class);
        waitUntil("the statement lists both transfers", () -> texts(statements.getView())
                .containsAll(List.of("Transfer to 0830000001", "Transfer to 0830000002")));
        shows(statements, "- R -40.00");
        shows(statements, "- R -25.00");
    }
}
