/*
 * Holds one software item's listing and package data and carries it through Android Parcels. After
 * the base ResourceTO fields come ten ints, two longs, nine strings and the downUrls, urls and
 * snapshots lists, and the Parcel constructor reads them back in exactly that order. The
 * nine-argument constructor takes the software id as gid, fills in package details and then
 * derives the inherited id from the object. Equality and hashing go through toString, keyed on
 * data type name and softwareId.
 */
package com.evtator.data.to;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

import com.evtator.data.type.DataType;
import com.evtator.data.type.ResourceType;
import com.evtator.net.UriHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类描述：<br>
 * 软件 <br>
 * 
 */
public class SoftwareTO extends ResourceTO {
    
    /**
     * 软件ID
     */
    public Long                        softwareId;
    
    /**
     * 坏评论数
     */
    public int                         badRatingCnt;
    
    /**
     * 分类ID
     */
    public int                         categoryId;
    
    /**
     * 类型ID
     */
    public Long                        resourceTypeId;
    
    /**
     * 评论数
     */
    public int                         comments;
    
    /**
     * 好评论数
     */
    public int                         goodRatingCnt;
    
    /**
     * 热门数
     */
    public int                         hotCnt;
    
    /**
     * 软件图标
     */
    public String                      sfIcon;
    
    /**
     * 软件文件大小
     */
    public Long                        fileSize;
    
    /**
     * 文件包名ID
     */
    public Long                        packageId;
    
    /**
     * 版本号
     */
    public int                         versionCode;
    
    /**
     * 版本名称
     */
    public String                      versionName;
    
    /**
     * 发布日期
     */
    public Date                        publishDate;
    
    /**
     * 软件星等级
     */
    public int                         stars;
    
    /**
     * 分类名称
     */
    public String                      categoryName;
    
    /**
     * 资源类型名称
     */
    public String                      resourceTypeName;
    
    /**
     * 收费类型名称
     */
    public String                      chargeTypeName;
    
    /**
     * 文件包名
     */
    public String                      packageName;
    
    /**
     * 英文名称
     */
    public String                      enName;
    
    /**
     * 描述
     */
    public String                      desc;
    
    /**
     * 语言
     */
    public String                      language;
    
    /**
     * 截图对象集合
     */
    public List<String>             snapshots = new ArrayList<String>();
    
    /**
     * 软件下载地址对象集合
     */
    public List<String>             downUrls = new ArrayList<String>();
    
    /**
     * Initialised empty, like snapshots and downUrls, so the Parcel constructor can fill it with
     * readStringList.
     */
    public List<String>             urls = new ArrayList<String>();
    
    public static final Parcelable.Creator<SoftwareTO> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SoftwareTO>() {
        
        @Override
        public SoftwareTO createFromParcel(Parcel in, ClassLoader loader) {
            return new SoftwareTO(in);
        }
        
        @Override
        public SoftwareTO[] newArray(int size) {
            return new SoftwareTO[size];
        }
    });
    
    public SoftwareTO() {
        
    }
    
    /**
     * 用于反序列化对象出参数传递
     * 
     * @param in
     */
    public SoftwareTO(Parcel in) {
        // The base class reads its fields first, since writeToParcel begins with
        // super.writeToParcel.
        super(in);
        
        // Ten ints in the written order; softwareId, resourceTypeId and packageId are boxed back
        // from their int values.
        int[] ints = new int[10];
        in.readIntArray(ints);
        
        this.softwareId = Long.valueOf(ints[0]);
        this.badRatingCnt = ints[1];
        this.categoryId = ints[2];
        this.resourceTypeId = Long.valueOf(ints[3]);
        this.comments = ints[4];
        this.goodRatingCnt = ints[5];
        this.hotCnt = ints[6];
        this.packageId = Long.valueOf(ints[7]);
        this.versionCode = ints[8];
        this.stars = ints[9];
        
        long[] longs = new long[2];
        in.readLongArray(longs);
        // A null publishDate was written as 0 and so is read back as the epoch date, not null.
        this.publishDate = new Date(longs[0]);
        this.fileSize = longs[1];
        
        String[] strs = new String[9];
        in.readStringArray(strs);
        this.categoryName = strs[0];
        this.resourceTypeName = strs[1];
        this.chargeTypeName = strs[2];
        this.desc = strs[3];
        this.enName = strs[4];
        this.sfIcon = strs[5];
        this.language = strs[6];
        this.packageName = strs[7];
        this.versionName = strs[8];
        
        // The read order must match the writes exactly, because all three lists hold strings and a
        // swap would raise no error.
        in.readStringList(this.downUrls);
        in.readStringList(this.urls);
        in.readStringList(this.snapshots);
    }
    
    public SoftwareTO(Long gid, String name, String icon, Long pkgId, String pkgName, Long fileSize, int versionCode, String versionName, String url) {
        // The ids and package fields are assigned before UriHelper.getGameDetailId(this) runs, so
        // it receives the object with them set.
        this.resourceTypeId = ResourceType.SOFTWARE.getId();
        this.softwareId = gid;
        this.name = name;
        this.sfIcon = icon;
        this.packageId = pkgId;
        this.packageName = pkgName;
        this.fileSize = fileSize;
        this.versionCode = versionCode;
        this.versionName = versionName;
        
        this.dataType = DataType.Software;
        this.id = UriHelper.getGameDetailId(this);
        // Discards the initial empty list for one holding only url; a null url is kept as a null
        // entry.
        this.downUrls = new ArrayList<String>();
        this.downUrls.add(url);
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        
        // softwareId, resourceTypeId and packageId are unboxed, so each must be non-null; the
        // no-argument constructor leaves all three null.
        dest.writeIntArray(new int[] { this.softwareId.intValue(), this.badRatingCnt, this.categoryId, this.resourceTypeId.intValue(), this.comments, this.goodRatingCnt, this.hotCnt,
                this.packageId.intValue(), this.versionCode, this.stars });
        // fileSize is unboxed as well, while a null publishDate is written as 0.
        dest.writeLongArray(new long[] { (null == this.publishDate ? 0 : this.publishDate.getTime()), this.fileSize });
        dest.writeStringArray(new String[] { this.categoryName, this.resourceTypeName, this.chargeTypeName, this.desc, this.enName, this.sfIcon, this.language, this.packageName, this.versionName });
        dest.writeStringList(this.downUrls);
        dest.writeStringList(this.urls);
        dest.writeStringList(this.snapshots);
    }
    
    @Override
    public boolean equals(Object o) {
        return o instanceof SoftwareTO ? o.toString().equals(toString()) : false;
    }
    
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }
    
    @Override
    public String toString() {
        // dataType must be set or name() throws; %s prints a null softwareId as "null".
        return String.format("%s_%s", this.dataType.name(), this.softwareId);
    }
}
