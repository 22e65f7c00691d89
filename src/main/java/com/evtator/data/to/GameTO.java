/*
 * Holds one game's listing and package data and moves it through Android Parcels. After the base
 * ResourceTO fields it writes four groups: ten ints, two longs, nine strings, then the three URL
 * lists. The Parcel constructor reads them back in exactly that order. The nine-argument
 * constructor builds a downloadable game from package details and derives the inherited id from
 * the filled-in object. Equality and hashing both go through toString, keyed on data type name and
 * gameId.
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
 * 游戏 <br>
 * 
 */
public class GameTO extends ResourceTO {
    
    /**
     * 游戏ID
     */
    public Long                        gameId;
    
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
     * 游戏图标
     */
    public String                      gameIcon;

    /**
     * 游戏文件大小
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
     * 游戏星等级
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
     * 下载地址对象集合
     */
    public List<String>             downUrls = new ArrayList<String>();
    
    /**
     * Like snapshots and downUrls, starts as an empty list so the Parcel constructor has a list
     * for readStringList to fill.
     */
    public List<String>             urls = new ArrayList<String>();
    
    public static final Parcelable.Creator<GameTO> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<GameTO>() {
        
        @Override
        public GameTO createFromParcel(Parcel in, ClassLoader loader) {
            return new GameTO(in);
        }
        
        @Override
        public GameTO[] newArray(int size) {
            return new GameTO[size];
        }
    });
    
    public GameTO() {
        
    }
    
    /**
     * 用于反序列化(复制)对象符出参数传递
     * 
     * @param in
     */
    public GameTO(Parcel in) {
        // Base fields come first, matching super.writeToParcel being the first step of
        // writeToParcel.
        super(in);
        
        // Ten slots in writeToParcel's int order; the three Long ids are rebuilt by boxing their
        // int values.
        int[] ints = new int[10];
        in.readIntArray(ints);
        
        this.gameId = Long.valueOf(ints[0]);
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
        // A null publishDate was written as 0, so it returns as the epoch date instead of null.
        this.publishDate = new Date(longs[0]);
        this.fileSize = longs[1];
        
        String[] strs = new String[9];
        in.readStringArray(strs);
        this.categoryName = strs[0];
        this.resourceTypeName = strs[1];
        this.chargeTypeName = strs[2];
        this.desc = strs[3];
        this.enName = strs[4];
        this.gameIcon = strs[5];
        this.language = strs[6];
        this.packageName = strs[7];
        this.versionName = strs[8];
        
        // The order downUrls, urls, snapshots matches the writes; since all three are string
        // lists, swapping two would mix them up without any error.
        in.readStringList(this.downUrls);
        in.readStringList(this.urls);
        in.readStringList(this.snapshots);
    }
    
    public GameTO(Long gid, String name, String icon, Long pkgId, String pkgName, Long fileSize, int versionCode, String versionName, String url) {
        // resourceTypeId, gameId and the package fields are assigned before
        // UriHelper.getGameDetailId(this) runs, so that call receives an object that already has
        // them.
        this.resourceTypeId = ResourceType.GAME.getId();
        this.gameId = gid;
        this.name = name;
        this.gameIcon = icon;
        this.packageId = pkgId;
        this.packageName = pkgName;
        this.fileSize = fileSize;
        this.versionCode = versionCode;
        this.versionName = versionName;
        
        this.dataType = DataType.Game;
        this.id = UriHelper.getGameDetailId(this);
        // Replaces the initial list with one holding only url; a null url becomes a null entry.
        this.downUrls = new ArrayList<String>();
        this.downUrls.add(url);
    }
    
    @Override
    public boolean equals(Object o) {
        return o instanceof GameTO ? this.toString().equals(o.toString()) : false;
    }
    
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }
    
    @Override
    public String toString() {
        // dataType must be non-null; a null gameId prints as "null" under %d.
        return String.format("%s_%d", this.dataType.name(), gameId);
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        
        // gameId, resourceTypeId and packageId are unboxed here, so all three must be non-null; an
        // instance from the no-argument constructor has none of them set.
        out.writeIntArray(new int[] { this.gameId.intValue(), this.badRatingCnt, this.categoryId, this.resourceTypeId.intValue(), this.comments, this.goodRatingCnt, this.hotCnt, this.packageId.intValue(),
                this.versionCode, this.stars });
        // fileSize is unboxed too, while publishDate alone falls back to 0 when null.
        out.writeLongArray(new long[] { (null == this.publishDate ? 0 : this.publishDate.getTime()), this.fileSize });
        out.writeStringArray(new String[] { this.categoryName, this.resourceTypeName, this.chargeTypeName, this.desc, this.enName, this.gameIcon, this.language, this.packageName, this.versionName });
        out.writeStringList(this.downUrls);
        out.writeStringList(this.urls);
        out.writeStringList(this.snapshots);
    }
    
}
