/*
 * Carries a server message with an id, a device identifier and creation and expiry times, and
 * orders messages so that new ones come first. After the base ResourceTO fields the parcel holds a
 * three-long array of id and both times, then the imei string. isNew is not written, so an
 * instance read back has isNew false. Equality and hashing use toString, keyed on data type name
 * and msgId.
 */
package com.evtator.data.to;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

import java.util.Date;

/**
 * 类描述：<br>
 * 服务器消息，新消息排序排前
 * 
 */
public class ServerMessageTO extends ResourceTO implements Comparable<ServerMessageTO> {
    
    public Long                        msgId;
    
    public String                      imei;
    
    /**
     * 创建时间
     */
    public Date                        createdDate;
    
    /**
     * 过期时间
     */
    public Date                        expiredDate;
    
    public boolean                     isNew;
    
    public static final Parcelable.Creator<ServerMessageTO> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<ServerMessageTO>() {
        
        @Override
        public ServerMessageTO createFromParcel(Parcel in, ClassLoader loader) {
            return new ServerMessageTO(in);
        }
        
        @Override
        public ServerMessageTO[] newArray(int size) {
            return new ServerMessageTO[size];
        }
    });
    
    public ServerMessageTO() {
        
    }
    
    /**
     * 用于反序列化对象出参数传递
     * 
     * @param in
     */
    public ServerMessageTO(Parcel in) {
        // Base fields come first, mirroring the start of writeToParcel.
        super(in);
        
        long[] longs = new long[3];
        in.readLongArray(longs);
        
        this.msgId = longs[0];
        
        // Dates that were null when written were stored as 0, so they come back as the epoch.
        this.createdDate = new Date(longs[1]);
        this.expiredDate = new Date(longs[2]);
        
        this.imei = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        
        // msgId is unboxed here, so it must be set before writing, while each date falls back to 0
        // when null.
        dest.writeLongArray(new long[] { this.msgId, (null == this.createdDate ? 0 : this.createdDate.getTime()), (null == this.expiredDate ? 0 : this.expiredDate.getTime()) });
        dest.writeString(this.imei);
    }
    
    /**
     * Sorts new messages before old ones, and within the same isNew state puts the higher msgId
     * first. A null argument sorts after this. Example: both old, with ids 5 and 9, comparing 5 to
     * 9 gives 1, so 9 comes first. Equal ids give 0, and a null id on either side gives 0.
     */
    @Override
    public int compareTo(ServerMessageTO another) {
        int result = -1;
        // The guard fails and leaves -1 when another is null or when this is new and another is
        // old. Example with two new messages, ids 9 and 5: comparing 9 to 5 gives Long
        // 5.compareTo(9) = -1, so 9 sorts first.
        if (null != another && (this.isNew == false || another.isNew == true)) {
            if (this.isNew == false && another.isNew == true) {
                result = 1;
            } else if (null != this.msgId && null != another.msgId) {
                result = another.msgId.compareTo(this.msgId);
            } else {
                result = 0;
            }
        }
        
        return result;
    }
    
    @Override
    public boolean equals(Object o) {
        return o instanceof ServerMessageTO ? o.toString().equals(toString()) : false;
    }
    
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }
    
    @Override
    public String toString() {
        // %s prints a null msgId as "null", so two messages without ids are equal when their data
        // types match.
        return String.format("%s_%s", this.dataType.name(), this.msgId);
    }
}
