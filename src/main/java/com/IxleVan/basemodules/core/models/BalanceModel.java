/*
 * Fetches the wallet balance from the server or from the local database and hands it to the
 * presenter callback given to the constructor. A server fetch writes the wallet limits into Prefs
 * and saves the three parts of the response to the database. It then calls onBalanceReceived. A
 * failed request clears the same Prefs keys and calls onFetchBalanceError(null). A local fetch
 * builds a Balances object from the database rows with id 1 that retrieveBalance reads.
 */
package com.IxleVan.basemodules.core.models;

import logging.AppLogger;

import com.IxleVan.basemodules.core.apimodels.BalanceDetails;
import com.IxleVan.basemodules.core.apimodels.BalanceDetails_Table;
import com.IxleVan.basemodules.core.apimodels.Balances;
import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration;
import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration_Table;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.core.interfaces.BalanceContract;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.VolleyError;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class BalanceModel extends BalanceContract.IBalanceModel {

    public BalanceModel(BalanceContract.BalancePresenterCallback callback) {
        super(callback);
    }

    /**
     * Used as the error listener of the server request. The VolleyError is not inspected, and the
     * callback gets null instead of an error object. Every Prefs value that the success path
     * writes is set to an empty string, so no limits from an earlier fetch stay behind.
     */
    private void resetBalanceOnError(VolleyError volleyError) {
        _callback.onFetchBalanceError(null);
        Prefs qprefs = new Prefs(_callback.getContext());
        qprefs.setBalance("");
        qprefs.settransferMin("");
        qprefs.settransferMax("");
        qprefs.setcashOutMin("");
        qprefs.setcashOutMax("");
        qprefs.settransferSubWalletMin("");
        qprefs.settransferSubWalletMax("");
        qprefs.setlocalAirtimeMin("");
        qprefs.setlocalAirtimeMax("");
    }

    @Override
    public void fetchBalance(boolean fetchServer) {
        // When true, a network request is made and the callback fires later from the listener.
        // When false, the callback is called at once with data from the database, which may be
        // null when nothing is stored.
        if (fetchServer) {
            ApiRequests.fetchBalance(_callback.getContext(), new CustomRequestListener(Balances.class) {
                @Override
                public void onResponse(Object data) {
                    if (data instanceof Balances) {
                        Balances balances = (Balances) data;
                        Prefs qprefs = new Prefs(_callback.getContext());
                        // The balance is turned into a String by concatenation, while each limit
                        // is passed as its getter returns it.
                        qprefs.setBalance("" + balances.getQwallet().getBalance());
                        qprefs.settransferMin(balances.getQwallet().getTransferMin());
                        qprefs.settransferMax(balances.getQwallet().getTransferMax());
                        qprefs.setcashOutMin(balances.getQwallet().getCashOutMin());
                        qprefs.setcashOutMax(balances.getQwallet().getCashOutMax());
                        qprefs.settransferSubWalletMin(balances.getQwallet().getTransferSubWalletMin());
                        qprefs.settransferSubWalletMax(balances.getQwallet().getTransferSubWalletMax());
                        qprefs.setlocalAirtimeMin(balances.getQwallet().getLocalAirtimeMin());
                        qprefs.setlocalAirtimeMax(balances.getQwallet().getLocalAirtimeMax());

                        // The parts are saved after Prefs are updated and before the callback, so
                        // a presenter reacting to onBalanceReceived can already read them back
                        // through retrieveBalance.
                        balances.getCurrencyConfiguration().save();
                        balances.getQwallet().save();
                        balances.getQassist().save();
                        _callback.onBalanceReceived(balances);
                    } else {
                        // A response of any other type is only logged. Neither callback method is
                        // called, so the presenter gets no result for this request.
                        AppLogger.d(this.getClass().getName(), "*** error on handling response for fetchBalance ***");
                    }
                }
            }, this::resetBalanceOnError);
        } else {
            _callback.onBalanceReceived(retrieveBalance());
        }
    }

    public BalanceContract.BalancePresenterCallback getCallback() {
        return _callback;
    }

    @Override
    public Balances retrieveBalance() {
        // Each of the three parts is looked up by id 1 and set only when found, so parts missing
        // from the database keep whatever Balances has by default. Null is returned only when all
        // three are missing; for example, if only the BalanceDetails row exists, the result is a
        // Balances with just its wallet set.
        Balances balances = new Balances();
        CurrencyConfiguration currencyConfiguration = SQLite
                .select()
                .from(CurrencyConfiguration.class)
                .where(CurrencyConfiguration_Table.id.eq(1L))
                .querySingle();

        BalanceDetails balanceDetails = SQLite
                .select()
                .from(BalanceDetails.class)
                .where(BalanceDetails_Table.id.eq(1L))
                .querySingle();

        QAssistTaken qassistTaken = SQLite
                .select()
                .from(QAssistTaken.class)
                .where(QAssistTaken_Table.id.eq(1L))
                .querySingle();

        if (currencyConfiguration != null) {
            balances.setCurrencyConfiguration(currencyConfiguration);
        }

        if (balanceDetails != null) {
            balances.setQwallet(balanceDetails);
        }

        if (qassistTaken != null) {
            balances.setQassist(qassistTaken);
        }
        if (currencyConfiguration == null && balanceDetails == null && qassistTaken == null) {
            return null;
        } else {
            return balances;
        }

    }
}
