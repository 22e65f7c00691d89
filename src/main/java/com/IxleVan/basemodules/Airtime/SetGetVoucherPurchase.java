/*
 * Serializable holder for one voucher purchase record, with every value kept as a string and
 * reachable both as a public field and through a getter and setter that read and write that same
 * field. QueryTransactionsAdapter reads the amount, provider, type, status, transaction date and
 * timestamp from it to build each history row.
 */
package com.IxleVan.basemodules.Airtime;

import java.io.Serializable;

public class SetGetVoucherPurchase implements Serializable {

	/**
	 * Pinned so that serialized instances still deserialize after compatible field changes;
	 * changing it makes previously serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	public String voucher_id;
    public String device_tran_id;
    public String transaction_reference;
    public String recharge_instructions;
    public String voucher_serial;
    public String voucher_pin;
    public String voucher_expiry;
    /**
     * QueryTransactionsAdapter parses this as epoch milliseconds in decimal when the status is not
     * "success"; a null or non-numeric value there throws NumberFormatException.
     */
    public String timestamp;
    /**
     * Shown unformatted by QueryTransactionsAdapter on success rows, and skipped when null or
     * empty.
     */
    public String transaction_date;
    /**
     * QueryTransactionsAdapter calls methods on this without a null check, so every listed record
     * needs a status; "success" decides which date field is shown.
     */
    public String voucher_status;

    public String voucher_provider;
    public String voucher_type;
    /**
     * A null or empty value suppresses the detail line in QueryTransactionsAdapter; otherwise it
     * leads that line, e.g. "10" shows as "R10 ..." on non-success rows.
     */
    public String voucher_amount;

    public String failed_vouchers;

    public String getDevice_tran_id() {
        return device_tran_id;
    }

    public void setDevice_tran_id(String device_tran_id) {
        this.device_tran_id = device_tran_id;
    }

    public String getFailed_vouchers() {
        return failed_vouchers;
    }

    public void setFailed_vouchers(String failed_vouchers) {
        this.failed_vouchers = failed_vouchers;
    }

    public String getRecharge_instructions() {
        return recharge_instructions;
    }

    public void setRecharge_instructions(String recharge_instructions) {
        this.recharge_instructions = recharge_instructions;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public String getTransaction_reference() {
        return transaction_reference;
    }

    public void setTransaction_reference(String transaction_reference) {
        this.transaction_reference = transaction_reference;
    }

    public String getVoucher_amount() {
        return voucher_amount;
    }

    public void setVoucher_amount(String voucher_amount) {
        this.voucher_amount = voucher_amount;
    }

    public String getVoucher_expiry() {
        return voucher_expiry;
    }

    public void setVoucher_expiry(String voucher_expiry) {
        this.voucher_expiry = voucher_expiry;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getVoucher_pin() {
        return voucher_pin;
    }

    public void setVoucher_pin(String voucher_pin) {
        this.voucher_pin = voucher_pin;
    }

    public String getVoucher_provider() {
        return voucher_provider;
    }

    public void setVoucher_provider(String voucher_provider) {
        this.voucher_provider = voucher_provider;
    }

    public String getVoucher_serial() {
        return voucher_serial;
    }

    public void setVoucher_serial(String voucher_serial) {
        this.voucher_serial = voucher_serial;
    }

    public String getVoucher_status() {
        return voucher_status;
    }

    public void setVoucher_status(String voucher_status) {
        this.voucher_status = voucher_status;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(String voucher_type) {
        this.voucher_type = voucher_type;
    }
}
