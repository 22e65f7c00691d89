/*
 * Turns a JSON reply into a list of transaction records by reading its "Transaction" array and
 * copying eight string fields from each element into a LastTenTransactionsSetGet. Each parse step
 * has its own try block, so one bad or missing piece never stops the others: an unparseable reply
 * or a missing array gives an empty list, and a missing key leaves only that field null.
 */
package com.IxleVan.basemodules.wallet.Base.Linksubwallet.Parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class LastTenTransactionsParser.
 */
public class LastTenTransactionsParser {

	/**
	 * Gets the all parsed last ten transactions.
	 *
	 * @param mResult
	 *            the m result
	 * @return the all parsed last ten transactions
	 */
	public static ArrayList<LastTenTransactionsSetGet> getAllParsedLastTenTransactions(
			String mResult) {
		// Starts as an empty object so that, if the reply does not parse, the getJSONArray call
		// below fails and the result is an empty list rather than a crash.
		JSONObject jOb = new JSONObject();

		try {
			jOb = new JSONObject(mResult);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Stays an empty array when "Transaction" is absent, so the loop runs zero times.
		JSONArray jArrayTransaction = new JSONArray();
		try {
			jArrayTransaction = jOb.getJSONArray("Transaction");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ArrayList<LastTenTransactionsSetGet> alLastTenTransactionsSetGet = new ArrayList<LastTenTransactionsSetGet>();
		for (int i = 0; i < jArrayTransaction.length(); i++) {
			JSONObject Transaction = new JSONObject();
			try {
				Transaction = (JSONObject) jArrayTransaction.get(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			LastTenTransactionsSetGet mLastTenTransactionsSetGet = new LastTenTransactionsSetGet();

			// Each field has its own try, so a record missing "Recipient", for example, still gets
			// its date, amount and the other fields.
			try {
				mLastTenTransactionsSetGet.setTransactionDate(Transaction
						.getString("TransactionDate"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				mLastTenTransactionsSetGet.setRecipient(Transaction
						.getString("Recipient"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				mLastTenTransactionsSetGet.setAmount(Transaction
						.getString("Amount"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				mLastTenTransactionsSetGet.setCost(Transaction
						.getString("Cost"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				mLastTenTransactionsSetGet.setLinkedTo(Transaction
						.getString("LinkedTo"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				mLastTenTransactionsSetGet.setTransactionRefNum(Transaction
						.getString("TransactionRefNum"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				mLastTenTransactionsSetGet.setTransactionStatus(Transaction
						.getString("TransactionStatus"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// A missing "TransactionFee" is ignored without any trace, and the field stays null.
			try {
				mLastTenTransactionsSetGet.setTransactionFee(Transaction
						.getString("TransactionFee"));
			} catch (JSONException e) {
			}

			alLastTenTransactionsSetGet.add(mLastTenTransactionsSetGet);

		}

		alLastTenTransactionsSetGet.size();

		return alLastTenTransactionsSetGet;

	}
}
