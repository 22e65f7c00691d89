/*
 * Holds one purchase record as plain strings, a date plus overall and per-product amounts and
 * display details, all settable after construction. The class is also its own Comparator, whose
 * compare ignores the instance's state and orders two records newest first by their date strings.
 */
package com.IxleVan.basemodules.moola.model;

import java.util.Comparator;

/**
 * Any instance, even one built with only a date, can serve as the comparator, since compare reads
 * only its two arguments.
 */
public class QmoolaTransaction implements Comparator<QmoolaTransaction> {
	/**
	 * The fields have package access, so classes in this package can read and write them without
	 * going through the accessors.
	 */
	String	date, totalQMAmount, totalRannAmount;
	String	productTitle, productRannAmount, productQmAmount, productSKU,
	        productColor;
	String	productFillColor, totalPRoductCost, totalShippingCost;

	public QmoolaTransaction(String date, String totalQMAmount,
	        String totalRannAmount, String productTitle, String productRannAmount,
	        String productQmAmount, String productSKU, String productColor,
	        String productFillColor, String totalPRoductCost, String totalShippingCost) {
		super();
		this.date = date;
		this.totalQMAmount = totalQMAmount;
		this.totalRannAmount = totalRannAmount;
		this.productTitle = productTitle;
		this.productRannAmount = productRannAmount;
		this.productQmAmount = productQmAmount;
		this.productSKU = productSKU;
		this.productColor = productColor;
		this.productFillColor = productFillColor;
		this.totalPRoductCost = totalPRoductCost;
		this.totalShippingCost = totalShippingCost;
	}

	public String getDate() {
		return date;
	}

	public String getProductColor() {
		return productColor;
	}

	public String getProductFillColor() {
		return productFillColor;
	}

	public String getProductQmAmount() {
		return productQmAmount;
	}

	public String getProductRannAmount() {
		return productRannAmount;
	}

	public String getProductSKU() {
		return productSKU;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public String getTotalPRoductCost() {
		return totalPRoductCost;
	}

	public String getTotalQMAmount() {
		return totalQMAmount;
	}

	public String getTotalRannAmount() {
		return totalRannAmount;
	}

	public String getTotalShippingCost() {
		return totalShippingCost;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setProductColor(String productColor) {
		this.productColor = productColor;
	}

	public void setProductFillColor(String productFillColor) {
		this.productFillColor = productFillColor;
	}

	public void setProductQmAmount(String productQmAmount) {
		this.productQmAmount = productQmAmount;
	}

	public void setProductRannAmount(String productRannAmount) {
		this.productRannAmount = productRannAmount;
	}

	public void setProductSKU(String productSKU) {
		this.productSKU = productSKU;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	public void setTotalPRoductCost(String totalPRoductCost) {
		this.totalPRoductCost = totalPRoductCost;
	}

	public void setTotalQMAmount(String totalQMAmount) {
		this.totalQMAmount = totalQMAmount;
	}

	public void setTotalRannAmount(String totalRannAmount) {
		this.totalRannAmount = totalRannAmount;
	}

	public void setTotalShippingCost(String totalShippingCost) {
		this.totalShippingCost = totalShippingCost;
	}

	@Override
	public int compare(QmoolaTransaction lhs, QmoolaTransaction rhs) {
		// Arguments are swapped to give descending order, and String.compareTo compares character
		// by character, so the result follows time only when every date uses one fixed-width
		// format with the largest unit first; a null date on either side throws
		// NullPointerException.
		return rhs.getDate().compareTo(lhs.getDate());
	}

	/**
	 * Only date is set, so every other getter returns null for records built this way.
	 */
	public QmoolaTransaction(String date) {
		this.date = date;
	}
}
