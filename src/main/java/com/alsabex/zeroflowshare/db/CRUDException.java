/*
 * Checked exception for failed database operations; ShareHistoryDao.insertShareHistorys throws it
 * when a row insert returns no row id.
 */
package com.alsabex.zeroflowshare.db;

public class CRUDException extends Exception {

	public CRUDException() {
		super();
	}

	public CRUDException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public CRUDException(String detailMessage) {
		super(detailMessage);
	}

	public CRUDException(Throwable throwable) {
		super(throwable);
	}

}
