package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.statement.fragment.StatementMainFragment;
import com.IxleVan.basemodules.statement.fragment.TransactionDetailsFragment;
import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;

import java.util.Collections;
import java.util.List;

import backend.WalletBackend;

import org.junit.Test;

/** The wallet hub's monthly statement: this month's tab lists a transfer just made, and amounts in the millions to the cent. */
public class StatementsTest extends UtilityTest {
    @Test
    public void thisMonthListsTransfer() {
        ActivityWalletDashboard wallet = walletAfterTransfer("40", "0830000001");
        // another transfer booked in the same second as this one
        List<WalletBackend.Tx> books = backend.wallet.books(backend.agent(AGENT)).wallet;
        WalletBackend.Tx made = books.get(0);
        books.add(0, new WalletBackend.Tx(made.ref + "2", made.type, "0830000002", "Transfer to 0830000002", -25, 0, made.time));
        // and a transfer received in the millions, whose cents the list and its details show
        books.add(0, new WalletBackend.Tx(made.ref + "3", "Funds Received", "0830000003", "Transfer from 0830000003", 1234567.89, 0, made.time));
        tap(wallet, R.id.imageViewStatements);
        StatementMainFragment statements = top(StatementMainFragment.class);
        waitUntil("the statement lists both transfers", () -> texts(statements.getView())
                .containsAll(List.of("Transfer to 0830000001", "Transfer to 0830000002")));
        shows(statements, "- R -40.00");
        shows(statements, "- R -25.00");
        shows(statements, "- R 1,234,567.89");
        tap(statements, "- R 1,234,567.89");
        assertEquals(2, Collections.frequency(texts(top(TransactionDetailsFragment.class).getView()), "1,234,567.89"));
    }
}
