/*
 * Transaction row model with static builders that turn raw transactions into adapter rows. Both
 * builders sort through a TreeSet using compareTo, so items equal in both date and reference
 * number collapse into one. buildAdapterList returns the sorted items as a flat list.
 * buildSegmentedAdapterList also inserts a DateHeader before each run of items sharing the same
 * formatted day.
 */
package com.IxleVan.basemodules.wallet.Base;

import com.IxleVan.basemodules.core.Helper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Transaction row. Sorts newest first. Items with the same timestamp are ordered by reference
 * number, so the TreeSets below keep each of them.
 */
public class TransactionItem implements SectionType, Comparable<TransactionItem> {

	/**
	 * Milliseconds since the epoch, as consumed by new Date(long) in sorting and display.
	 */
	private long transactionDate;
	private String recipient;
	private String linkedto;
	/**
	 * Shown by the adapter as a voucher amount whenever it is non-zero.
	 */
	private double amount;
	private double cost;
	private String refNumber;
	private String transactionStatus;

	/**
	 * Returns the transactions newest first with no headers; an empty input gives an empty list.
	 */
	public static ArrayList<SectionType> buildAdapterList(ArrayList<TransactionItem> data)
	{
		
		//Sort the list if it hasn't already happened
		TreeSet<TransactionItem> records = new TreeSet<TransactionItem>(data);
		
		ArrayList<SectionType> sequentialRecords = new ArrayList<SectionType>();
		
		if(data!= null && data.size() >= 1)
		{
			sequentialRecords.addAll(records);
		}
		
		return sequentialRecords;
		
	}
	
	/**
	 * Example: two items on day A and one on the earlier day B give five rows: header A, item,
	 * item, header B, item.
	 */
	public static ArrayList<SectionType> buildSegmentedAdapterList(ArrayList<TransactionItem> data)
	{
		TreeSet<TransactionItem> records = new TreeSet<TransactionItem>(data);
		Iterator<TransactionItem> iterator = records.iterator();
		Date lastDate;
		
		ArrayList<SectionType> sequentialRecords = new ArrayList<SectionType>();
		
		if(data != null)
		{
			// A single transaction is returned without any date header.
			if(data.size() == 1) {
				sequentialRecords.addAll(records);
				return sequentialRecords;
			}
			if(iterator.hasNext()){
				TransactionItem item = iterator.next();
				lastDate = new Date(item.getTransactionDate());
				sequentialRecords.add(new DateHeader(Helper.getFormattedDate(lastDate)));
				sequentialRecords.add(item);
			}
			else {
				// With no items the loop below never runs, so the null lastDate is never
				// formatted.
				lastDate = null;
			}
			
			while(iterator.hasNext())
			{
				TransactionItem item = iterator.next();
				// lastDate moves only when a header is emitted, so each item is compared with the
				// first item of the current day group, by formatted string.
				String dateString = Helper.getFormattedDate(lastDate);
				String dateStringNext = Helper.getFormattedDate(new Date(item.getTransactionDate()));
				if(dateString.equalsIgnoreCase(dateStringNext)){
					sequentialRecords.add(item);
				}else{
					lastDate = new Date(item.getTransactionDate());
					sequentialRecords.add(new DateHeader(dateStringNext));
					sequentialRecords.add(item);
				}
			}
		}
		
		return sequentialRecords;
		
	}

	
	public double getAmount() {
		return amount;
	}

	public double getCost() {
		return cost;
	}

	public String getLinkedto() {
		return linkedto;
	}

	public String getRecipient() {
		return recipient;
	}

	public String getRefNumber() {
		return refNumber;
	}

	@Override
	public int getSectionType() {
		return SECTION_ITEM;
	}

	public long getTransactionDate() {
		return transactionDate;
	}

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public void setLinkedto(String linkedto) {
		this.linkedto = linkedto;
	}

	public void setRecipient(String msisdn) {
		this.recipient = msisdn;
	}

	public void setRefNumber(String refnumber) {
		this.refNumber = refnumber;
	}

	public void setTransactionDate(long transactionDate) {
		this.transactionDate = transactionDate;
	}

	public void setTransactionStatus(String transactionstatus) {
		this.transactionStatus = transactionstatus;
	}

	@Override
	public int compareTo(TransactionItem another) {
		// Compares the other item's date to this one, which gives descending order. Equal dates
		// are ordered by reference number, so that sorted sets keep each transaction.
		int order = new Date(another.getTransactionDate()).compareTo(new Date(this.transactionDate));
		// String.valueOf makes null references compare as "null". Example: equal dates with
		// references "A1" and "B2" put A1 first.
		return order != 0 ? order : String.valueOf(refNumber).compareTo(String.valueOf(another.getRefNumber()));
	}
	
}
