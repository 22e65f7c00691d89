/*
 * Smallest contract for a settle-transaction part that can supply an Android Context.
 */
package com.IxleVan.basemodules.hp.settleTransaction.interfaces;

import android.content.Context;

public interface ISettleTransactionContext {

    Context getContext();
}
