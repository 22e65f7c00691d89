package com.evtator.data.to;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtator.data.type.DataType;

/**
 * Base of the transfer objects the server's JSON is parsed into: the fields every entry has.
 * Subclasses parcel these first (super(in), super.writeToParcel) and then their own fields.
 */
public abstract class ResourceTO implements Parcelable {

	/** The entry's key, e.g. "42_1" (id and resource type id) for games and software. */
	public String id;
	public String name;
	public String icon;
	public DataType dataType;
	/** 0 marks an entry the server no longer offers; lists skip those. */
	public int isValid;

	public ResourceTO() {
	}

	/** Reads what writeToParcel wrote: the three strings, the type's name ("" for none), isValid. */
	public ResourceTO(Parcel in) {
		String[] strs = new String[4];
		in.readStringArray(strs);
		this.id = strs[0];
		this.name = strs[1];
		this.icon = strs[2];
		this.dataType = strs[3].length() == 0 ? null : DataType.valueOf(strs[3]);
		this.isValid = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(new String[] { this.id, this.name, this.icon,
				this.dataType == null ? "" : this.dataType.name() });
		dest.writeInt(this.isValid);
	}
}
