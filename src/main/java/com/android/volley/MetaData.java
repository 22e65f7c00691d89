package com.android.volley;

/**
 * The store's addition to Volley: the result the PC reported for a USB download request, its
 * request id and status (UsbNetwork's DONE, ERROR or ABORTED values).
 */
public class MetaData {

	public String id;
	public String status;

	public MetaData(String id, String status) {
		this.id = id;
		this.status = status;
	}

	@Override
	public String toString() {
		return id + "=" + status;
	}
}
