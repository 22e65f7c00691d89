/*
 * Carries one comment on a resource across Android Parcels, on top of the base ResourceTO fields.
 * The Parcel constructor and writeToParcel must agree on order: base fields first, then an int
 * array of id, stars and floor, then the publish time as a long, then four strings. Equality and
 * hashing both go through toString, so two comments match when their data type name and commentId
 * match.
 */
package com.evtator.data.to;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

import java.util.Date;

/**
 * 类描述：<br>
 * 评论对象传输对象
 * 
 */
public class CommentTO extends ResourceTO {
	
	public Long commentId;
	public Date publishDate;
	public String comment;
	public String createdBy;
	public String source;
	public String device;
	public int floor;
	public int stars;
	
	public static final Parcelable.Creator<CommentTO> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<CommentTO>() {
		
		@Override
		public CommentTO createFromParcel(Parcel source, ClassLoader loader) {
			return new CommentTO(source);
		}
		
		@Override
		public CommentTO[] newArray(int size) {
			return new CommentTO[size];
		}
	});
	
	public CommentTO() {
	}	
	
	public CommentTO(Parcel in) {
		super(in);
		// The length 3 must equal what writeToParcel writes, because Parcel.readIntArray throws
		// when the lengths differ.
		int[] ints = new int[3];
		in.readIntArray(ints);
		
		commentId = Long.valueOf(ints[0]);
		stars = ints[1];
		floor = ints[2];
		
		// A null publishDate was written as 0, so it comes back as a Date at the epoch rather than
		// null.
		publishDate = new Date(in.readLong());
		
		String[] strs = new String[4];
		in.readStringArray(strs);
		comment = strs[0];
		createdBy = strs[1];
		source = strs[2];
		device = strs[3];
	}	
	
	@Override
	public boolean equals(Object o) {
		return o instanceof CommentTO ? this.toString().equals(o.toString()) : false;
	}	
	
	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}	
	
	@Override
	public String toString() {
		// dataType must be set or name() throws; a null commentId prints as "null".
		return String.format("%s_%d", this.dataType.name(), commentId);
	}	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// commentId is unboxed here, so it must be non-null before writing.
		dest.writeIntArray(new int[] {this.commentId.intValue(), this.stars, this.floor});
		dest.writeLong(null == this.publishDate ? 0 : this.publishDate.getTime());
		dest.writeStringArray(new String[] {this.comment, this.createdBy, this.source, this.device});
	}
}
