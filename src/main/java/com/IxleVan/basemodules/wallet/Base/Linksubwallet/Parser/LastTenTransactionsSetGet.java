package com.IxleVan.basemodules.wallet.Base.Linksubwallet.Parser;

import java.io.Serializable;

/**
 * The Class LastTenTransactionsSetGet.
 */
public class LastTenTransactionsSetGet implements Serializable {

	/**
	 * The Constant serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The transaction fields.
	 */
	private String TransactionDate, Recipient, Amount, Cost, LinkedTo,
			TransactionRefNum, TransactionStatus, TransactionFee;

	/**
	 * Gets the amount.
	 *
	 * @return the amount
	 */
	public String getAmount() {
		// Amount is kept as the exact text from the server; nothing here parses or formats it as a
		// number.
		return Amount;
	}

	/**
	 * Gets the cost.
	 *
	 * @return the cost
	 */
	public String getCost() {
		// Cost is also raw server text and is null when the key was absent.
		return Cost;
	}

	/**
	 * Gets the linked to.
	 *
	 * @return the linked to
	 */
	public String getLinkedTo() {
		return LinkedTo;
	}

	/**
	 * Gets the recipient.
	 *
	 * @return the recipient
	 */
	public String getRecipient() {
		return Recipient;
	}

	/**
	 * Gets the transaction date.
	 *
	 * @return the transaction date
	 */
	public String getTransactionDate() {
		// The date string is stored as received; no date parsing or time zone handling happens in
		// this class.
		return TransactionDate;
	}

	/**
	 * Gets the transaction fee.
	 *
	 * @return the transaction fee
	 */
	public String getTransactionFee() {
		// Null whenever the response omitted TransactionFee, so callers should expect null here
		// more than for other fields.
		return TransactionFee;
	}

	/**
	 * Gets the transaction ref num.
	 *
	 * @return the transaction ref num
	 */
	public String getTransactionRefNum() {
		// Returned unchanged; any field may be null if its key was missing, since the setters take
		// any value.
		return TransactionRefNum;
	}

	/**
	 * Gets the transaction status.
	 *
	 * @return the transaction status
	 */
	public String getTransactionStatus() {
		return TransactionStatus;
	}

	/**
	 * Sets the amount.
	 *
	 * @param amount
	 *            the new amount
	 */
	public void setAmount(String amount) {
		// The setters store the value as given, null included, with no trimming or validation.
		Amount = amount;
	}

	/**
	 * Sets the cost.
	 *
	 * @param cost
	 *            the new cost
	 */
	public void setCost(String cost) {
		Cost = cost;
	}

	/**
	 * Sets the linked to.
	 *
	 * @param linkedTo
	 *            the new linked to
	 */
	public void setLinkedTo(String linkedTo) {
		LinkedTo = linkedTo;
	}

	/**
	 * Sets the recipient.
	 *
	 * @param recipient
	 *            the new recipient
	 */
	public void setRecipient(String recipient) {
		Recipient = recipient;
	}

	/**
	 * Sets the transaction date.
	 *
	 * @param transactionDate
	 *            the new transaction date
	 */
	public void setTransactionDate(String transactionDate) {
		TransactionDate = transactionDate;
	}

	/**
	 * Sets the transaction fee.
	 *
	 * @param transactionFee
	 *            the new transaction fee
	 */
	public void setTransactionFee(String transactionFee) {
		TransactionFee = transactionFee;
	}

	/**
	 * Sets the transaction ref num.
	 *
	 * @param transactionRefNum
	 *            the new transaction ref num
	 */
	public void setTransactionRefNum(String transactionRefNum) {
		TransactionRefNum = transactionRefNum;
	}

	/**
	 * Sets the transaction status.
	 *
	 * @param transactionStatus
	 *            the new transaction status
	 */
	public void setTransactionStatus(String transactionStatus) {
		TransactionStatus = transactionStatus;
	}

}
