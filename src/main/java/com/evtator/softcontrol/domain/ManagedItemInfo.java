/*
 * Carries one version record of an app: the resource type id, gid and package id that identify it,
 * plus name, icon, package name, URL, size and version. Equality and hashing use only the three
 * ids, which lets ManagedItem drop duplicate records. For Parcelable it writes its ints, longs and
 * strings as three arrays in a fixed order, and the Parcel constructor reads them back in the same
 * order. createdDate is not written, so a copy read from a parcel has it null.
 */
package com.evtator.softcontrol.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtator.data.to.ResourceId;
import com.evtator.util.StringHelper;

import java.util.Date;

/**
 * 应用程序版本管理信息类
 */
public class ManagedItemInfo implements Parcelable{
    public static final String TAG = "ManagedItemInfo";
    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<ManagedItemInfo> CREATOR = new Parcelable.Creator<ManagedItemInfo>() {
        @Override
        public ManagedItemInfo createFromParcel(Parcel source) {
            return new ManagedItemInfo(source);
        }

        @Override
        public ManagedItemInfo[] newArray(int size) {
            return new ManagedItemInfo[size];
        }
    };
    private long resTypeId;
    private long id;    // id is the gid
    private long pkgId;
    private String name;
    private String icon;
    private String pkgName;
    private String url;
    private long fileSize;
    private String versionName;
    private int versionCode;
    private String firstSpell;
    private Date createdDate;
    private int isValid;// 1 valid
    
    public ManagedItemInfo(){}

    /**
     * Builds a record holding only the three identifying ids, which is enough for equality checks
     * and getResourceId.
     */
    public ManagedItemInfo(long rid, long gid, long pid) {
        this.resTypeId = rid;
        this.id = gid;
        this.pkgId = pid;
    }

    public ManagedItemInfo(long rid, long gid, long pid, String name, String icon, String pkgName, String url, long size, String versionName, int versionCode, Date createdDate) {
        this.resTypeId = rid;
        this.id = gid;
        this.pkgId = pid;
        this.name = name;
        this.icon = icon;
        this.pkgName = pkgName;
        this.url = url;
        this.fileSize = size;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.createdDate = createdDate;
    }

    public ManagedItemInfo(long rid, long gid, long pid, String name, String icon, String pkgName, String url, long size, String versionName, int versionCode, Date createdDate,String firstSpell) {
        this.resTypeId = rid;
        this.id = gid;
        this.pkgId = pid;
        this.name = name;
        this.icon = icon;
        this.pkgName = pkgName;
        this.url = url;
        this.fileSize = size;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.createdDate = createdDate;
        this.firstSpell = firstSpell;
    }

    /**
     * The array sizes and index order must match writeToParcel: two ints, four longs and six
     * strings. A new field has to be added to both methods at the same position.
     */
    public ManagedItemInfo(Parcel source) {
        int[] intArr = new int[2];
        source.readIntArray(intArr);
        this.isValid = intArr[0];
        this.versionCode = intArr[1];
        long[] longArr = new long[4];
        source.readLongArray(longArr);
        this.resTypeId = longArr[0];
        this.id = longArr[1];
        this.pkgId = longArr[2];
        this.fileSize = longArr[3];
        String[] StrArr = new String[6];
        source.readStringArray(StrArr);
        this.name = StrArr[0];
        this.icon = StrArr[1];
        this.pkgName = StrArr[2];
        this.url = StrArr[3];
        this.firstSpell = StrArr[4];
        this.versionName = StrArr[5];
    }
    /**
     * Builds a new ResourceId from the three ids on each call.
     */
    public ResourceId getResourceId(){
        return new ResourceId(this.resTypeId, this.id, this.pkgId);
    }
    /**
     * Computed from name on the first call and cached afterwards.
     */
    public String getFirstSpell(){
        if(this.firstSpell==null){
            this.firstSpell=StringHelper.getFirstSpell(name);
        }
        return this.firstSpell;
    }
    public void setFirstSpell(String firstSpell){
        this.firstSpell = firstSpell;
    }
    public long getResTypeId() {
        return resTypeId;
    }

    public long getId() {
        return id;
    }

    public long getPkgId(){return pkgId;}
    
    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getUrl() {
        return url;
    }
    public long getFileSize(){return fileSize;}
    public int getVersionCode() {
        return versionCode;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the three ids count, so records with different names or versions but the same ids
        // are equal.
        if (!(obj instanceof ManagedItemInfo)) {
            return false;
        } else {
            ManagedItemInfo c = (ManagedItemInfo) obj;
            return (this.resTypeId == c.getResTypeId() && this.id == c.getId() && this.pkgId==c.getPkgId());
        }
    }

    @Override
    public int hashCode() {
        // Each id is XORed with 31 and multiplied in, and the int cast keeps the low 32 bits. For
        // ids 1, 2 and 3: 37*30=1110, 1110*29=32190, 32190*28=901320. Equal records share a hash
        // because only the three ids are used.
        int result = 37;
        result = (int) (result * (this.resTypeId ^ 31L));
        result = (int) (result * (this.id ^ 31L));
        result = (int) (result * (this.pkgId ^ 31L));
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("{ManagedItemInfo#");
        sb.append("rt:").append(resTypeId).append(" id:").append(id).append(" pkgId:").append(pkgId).append(" pn:").append(pkgName).append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor: isValid, versionCode; then
        // resTypeId, id, pkgId, fileSize; then name, icon, pkgName, url, firstSpell, versionName.
        dest.writeIntArray(new int[] { isValid, versionCode });
        dest.writeLongArray(new long[] { resTypeId, id, pkgId, fileSize });
        dest.writeStringArray(new String[] { name, icon, pkgName, url, firstSpell, versionName });
    }

}
