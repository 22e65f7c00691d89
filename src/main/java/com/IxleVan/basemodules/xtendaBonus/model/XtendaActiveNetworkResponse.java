/*
 * Holds the active-network reply: a success flag and a list of networks, read from the JSON keys
 * success and data. It can be passed in a Parcel. writeToParcel writes a one-byte flag and then
 * the list, and the Parcel constructor reads them back in the same order.
 */
package com.IxleVan.basemodules.xtendaBonus.model;

import app.task.RequestHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Represents Xtenda Active Networks response
 */

public class XtendaActiveNetworkResponse implements Parcelable {
	@Json(name = "success")
	private Boolean success = null;
	
	@Json(name = "data")
	private List<XtendaactivenetworkresponseData> data = null;
	
	/**
	 * Reads the success byte written by writeToParcel (0 gives null, 1 gives true, 2 gives false), then the data list.
	 */
	public XtendaActiveNetworkResponse(Parcel in) {
		byte dataSuccess = in.readByte();
		success = dataSuccess == 0 ? null : dataSuccess == 1;
		// The list elements are loaded with the class loader of XtendaactivenetworkresponseData.
		data = in.readArrayList(XtendaactivenetworkresponseData.class.getClassLoader());
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Encodes the three states of the Boolean as one byte, so false is written as 2. The
		// constructor's mapping must match this one.
		dest.writeByte((byte) (success == null ? 0 : success ? 1 : 2));
		dest.writeList(data);
	}
	
	/**
	 * Android uses this to rebuild instances from a Parcel through the constructor above.
	 */
	public static final Parcelable.Creator<XtendaActiveNetworkResponse> CREATOR
			= new Parcelable.Creator<XtendaActiveNetworkResponse>() {
		public XtendaActiveNetworkResponse createFromParcel(Parcel in) {
			return new XtendaActiveNetworkResponse(in);
		}
		
		public XtendaActiveNetworkResponse[] newArray(int size) {
			return new XtendaActiveNetworkResponse[size];
		}
	};
	
	public List<XtendaactivenetworkresponseData> getData() {
		return data;
	}
	
	public Boolean getSuccess() {
		return success;
	}
	
	public void setData(List<XtendaactivenetworkresponseData> data) {
		this.data = data;
	}
	
	public void setSuccess(Boolean success) {
		this.success = success;
	}
	
	@Override
	public String toString() {
		// Appends success directly, then passes data and the closing brace to
		// RequestHelper.appendWithSuffix.
		return RequestHelper.appendWithSuffix(new StringBuilder("class XtendaActiveNetworkResponse {\n  success: ").append(success)
				.append("\n  data: "), data, "\n}\n");
	}
}
