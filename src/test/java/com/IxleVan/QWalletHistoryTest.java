package com.IxleVan;

import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;
import com.IxleVan.basemodules.wallet.Base.transaction.QWalletTransactionFragment;

import org.junit.Test;

/** The wallet hub's transaction history: a transfer just made is listed as a debit. */
public class QWalletHistoryTest extends UtilityTest {
    @Test
    public void listsTransfer() {
        ActivityWalletDashboard wallet = walletAfterTransfer("40", "0830000001");
        tap(wallet, R.id.imageButtonBalance);
        QWalletTransactionFragment history = top(QWalletTransactionFragment.class);
        shows(history, "0830000001");
        shows(history, "-R 40.00");
    }
}
