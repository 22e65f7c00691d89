package com.IxleVan.basemodules.wallet.Base.Linksubwallet.Interface;

import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Parser.LastTenTransactionsSetGet;

import java.util.ArrayList;

/**
 * The Interface onGettingLastTenTransaction.
 */
public interface onGettingLastTenTransaction {

	/**
	 * After getting last ten transaction success.
	 *
	 * @param alLastTenTransactionsSetGet
	 *            the al last ten transactions set get
	 */
	void afterGettingLastTenTransactionSuccess(
			ArrayList<LastTenTransactionsSetGet> alLastTenTransactionsSetGet);

	/**
	 * After getting last ten transaction failed.
	 *
	 * @param ResponseCode
	 *            the response code
	 * @param errorMessage
	 *            the error message
	 */
	void afterGettingLastTenTransactionFailed(String ResponseCode,
			String errorMessage);
}
