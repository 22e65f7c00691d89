/*
 * Parcels a data directory entry. The entry's base ResourceTO fields are followed by desc and tags
 * as a two-string array, the item count and the publish time, and the Parcel constructor reads
 * them back in that same order. Two instances are equal when their data type name and inherited id
 * match, via toString.
 */
package com.evtator.data.to;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

import java.util.Date;

public class DataDirTO extends ResourceTO {
	
	public Date publishDate;
	
	public String desc;
	public String tags;
	public int itemCnt;
	
	public static final Parcelable.Creator<DataDirTO> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<DataDirTO>() {
		
		@Override
		public DataDirTO createFromParcel(Parcel in, ClassLoader loader) {
			return new DataDirTO(in);
		}
		
		@Override
		public DataDirTO[] newArray(int size) {
			return new DataDirTO[size];
		}
	});
	
	public DataDirTO() {
		
	}	
	
	public DataDirTO(Parcel in) {
		// Base fields must be read first, mirroring super.writeToParcel at the start of
		// writeToParcel.
		super(in);	
		
		String[] strs = new String[2];
		in.readStringArray(strs);
		this.desc = strs[0];
		this.tags = strs[1];
		
		this.itemCnt = in.readInt();
		
		// A null publishDate was stored as 0 and returns as the epoch date, not null.
		this.publishDate = new Date(in.readLong());
	}	
	
	@Override
	public boolean equals(Object o) {
		return o instanceof DataDirTO ? this.toString().equals(o.toString()) : false;
	}	
	
	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}	
	
	@Override
	public String toString() {
		// Uses the inherited id, so identity ignores desc, tags and itemCnt.
		return String.format("%s_%s", this.dataType.name(), this.id);
	}	
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);	
		
		out.writeStringArray(new String[] {this.desc, this.tags});
		out.writeInt(this.itemCnt);
		out.writeLong(null == this.publishDate ? 0 : this.publishDate.getTime());
	}	
	
}
