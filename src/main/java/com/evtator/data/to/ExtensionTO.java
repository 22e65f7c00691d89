/*
 * Pairs an extension id with an image URL and parcels both after the base ResourceTO fields, the
 * id as a one-element long array and the URL as a single string.
 */
package com.evtator.data.to;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

import com.evtator.data.type.DataType;

public class ExtensionTO extends ResourceTO {

	public Long extensionId;
	public String extensionImgUrl;

	public ExtensionTO() {

	}
	
	/**
	 * Sets dataType to Extension alongside the two fields; the inherited id is left unset.
	 */
	public ExtensionTO(Long extensionId, String extensionImgUrl) {
		this.extensionImgUrl = extensionImgUrl;
		this.dataType = DataType.Extension;
		this.extensionId = extensionId;
	}

	public static final Parcelable.Creator<ExtensionTO> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<ExtensionTO>() {

		@Override
		public ExtensionTO createFromParcel(Parcel source, ClassLoader loader) {
			return new ExtensionTO(source);
		}
		
		@Override
		public ExtensionTO[] newArray(int size) {
			return new ExtensionTO[size];
		}
	});
	
	public ExtensionTO(Parcel in) {
		super(in);

		// writeToParcel writes the id as a long array
		long[] longs = new long[1];
		in.readLongArray(longs);

		this.extensionId = longs[0];
		this.extensionImgUrl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);

		long[] longs = new long[1];
		// extensionId is unboxed, so a null id throws here after the base fields have already been
		// written.
		longs[0] = this.extensionId.longValue();
		out.writeLongArray(longs);
		out.writeString(this.extensionImgUrl);
	}

}
