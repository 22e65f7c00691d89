/*
 * Identifies a resource by type id, id and package id, and parcels these with an isValid int.
 * Equality and hashing use the three ids only. isValid is private and assigned only when reading
 * from a Parcel, so objects built from ids hold 0.
 */
package com.evtator.data.to;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceId implements Parcelable {
    
    private long resTypeId;
    
    private long id;
    
    private long pkgId;
    
    private int isValid;
    
    public ResourceId(long rtid, long id, long pkgId) {
        this.resTypeId = rtid;
        this.id = id;
        this.pkgId = pkgId;
    }
    
    public ResourceId(Parcel in){
        // Reads isValid first and then the three-long array, in the order writeToParcel writes
        // them.
        isValid = in.readInt();
        long[] arr = new long[3];
        in.readLongArray(arr);
        resTypeId = arr[0];
        id = arr[1];
        pkgId = arr[2];
    }
    
    public long getResTypeId() {
        return resTypeId;
    }
    
    public long getId() {
        return id;
    }
    
    public long getPkgId() {
        return pkgId;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isValid);
        dest.writeLongArray(new long[] {resTypeId, id, pkgId});
    }

    @Override
    public String toString() {
        // Example: ids 1, 2 and 3 give "1_2_3".
        return String.format("%s_%s_%s", Long.toString(resTypeId),
                Long.toString(id), Long.toString(pkgId));
    }

    @Override
    public boolean equals(Object rid) {
        if (!(rid instanceof ResourceId)) {
            return false;
        } else {
            ResourceId other = (ResourceId)rid;
            if (this.resTypeId == other.resTypeId && this.id == other.id
                    && this.pkgId == other.pkgId) {
                return true;
            } else {
                return false;
            }
        }
    }
    @Override
    public int hashCode() {
        // Each id is XORed with 0x1f and multiplied in, and the compound *= narrows back to int.
        // Example with ids 1, 2, 3: 37*30=1110, then *29=32190, then *28=901320. It uses only the
        // fields equals compares, so equal objects hash equal.
        int result = 37;
        result *= (resTypeId ^ 0x1f);
        result *= (id ^ 0x1f);
        result *= (pkgId ^ 0x1f);
        return result;
    }
}
