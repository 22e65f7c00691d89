/*
 * A paginated list that requests pages through the app-wide Api obtained from ZdsApp and parses
 * each body with JsonParser.parseDir. The next page's URL is the current one with its page number
 * raised by one. As a Parcelable it saves only the URL/offset chain, the item count and the
 * auto-load flag. Restoring builds that many null slots, so items reload page by page as they are
 * read.
 */
package com.evtator.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.evtator.ZdsApp;
import com.evtator.data.api.Api;
import com.evtator.data.json.JsonParser;
import com.evtator.data.to.ResourceTO;
import com.evtator.net.UriHelper;
import com.evtator.util.LOG;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourcePaginatedList extends PaginatedList<ResourceTO> implements Parcelable{
	
	/**
	 * Passed, together with mIgnoreCacheExpiredTime, into every list request by makeRequest.
	 */
	private boolean mShouldCache = true;

	private boolean mIgnoreCacheExpiredTime = false;
	public ResourcePaginatedList(String url){
		super(url);
		mShouldCache=true;
		mIgnoreCacheExpiredTime=false;
	}
	public ResourcePaginatedList(String url, boolean autoLoadNextPage){
		super(url, autoLoadNextPage);
		mShouldCache=true;
		mIgnoreCacheExpiredTime=false;
	}
	/**
	 * The Api argument is not stored, since makeRequest uses ZdsApp's Api. The cache fields keep
	 * their initial values of true and false.
	 */
	public ResourcePaginatedList(Api api,String url, boolean autoLoadNextPage){
		super(url, autoLoadNextPage);
	}
	public ResourcePaginatedList( Api api, String requestUri,boolean autoLoadNextPage,boolean shouldCache, boolean ignoreCache){
		super(requestUri, autoLoadNextPage);
		mShouldCache=shouldCache;
		mIgnoreCacheExpiredTime=ignoreCache;
	}
	public ResourcePaginatedList(List<UrlOffsetPair> urlOffsetLists,
			 int totalCount, boolean autoLoadNextPage) {
		super(urlOffsetLists, totalCount, autoLoadNextPage);
	}
	public void setApi(Api api) {
	}
	@Override
	public List<ResourceTO> parseJsonTextToList(String json) {
		return JsonParser.parseDir(json, false);
	}

	@Override
	protected String getNextPageUrl(String currentUrl, int itemCount) {
		Uri uri = Uri.parse(currentUrl);
		// Example: a URL on page 2 yields the same URL set to page 3.
		return UriHelper.setPageNo(uri, 1 + UriHelper.getPageNo(uri)).toString();
	}

	@Override
	protected Request makeRequest(String url) {
		return ZdsApp.get().getDfeApi().getList(url, this, this,
				this.mShouldCache, this.mIgnoreCacheExpiredTime);		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in this order: pair count, each offset and URI, item count, auto-load flag.
		// createFromParcel must read them in the same order.
		dest.writeInt(mUrlOffsetList.size());
       Iterator iterator = mUrlOffsetList.iterator();
       while(iterator.hasNext()){
           UrlOffsetPair urlOffsetPair = (UrlOffsetPair)iterator.next();
           dest.writeInt(urlOffsetPair.offset);
           dest.writeString(urlOffsetPair.uri);
       }
       LOG.dev("PaginatedList","writeInt,getCount()="+getCount());
	   // getCount is the size of mValidItems, so the restored list gets that many null slots.
	   dest.writeInt(getCount());
       dest.writeInt(mAutoLoadNextPage?1:0);
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("{mAutoLoadNextPage:").append(mAutoLoadNextPage).append(", mMoreAvailable:").append(hasMore())
		.append("\turloffset:").append(mUrlOffsetList.toString())
		.append(" }");
		
		return sb.toString();
	}
	
	public static final Parcelable.Creator<ResourcePaginatedList> CREATOR = new Parcelable.Creator<ResourcePaginatedList>(){

      public ResourcePaginatedList createFromParcel(Parcel parcel){
          int total = parcel.readInt();
          List<UrlOffsetPair> list = new ArrayList<UrlOffsetPair>();
          for(int i = 0; i<total; i++){
              int offset = parcel.readInt();
              String uri = parcel.readString();
              list.add(new UrlOffsetPair(offset, uri));                    
          }
        int totalCount = parcel.readInt();           
        // Any value other than 1 reads as false.
        boolean autoLoadNextPage=((parcel.readInt() == 1)?true:false);
        // The restoring constructor fills the null slots, so getCount matches the saved count.
        return  new ResourcePaginatedList(list, totalCount, autoLoadNextPage);
      }        

      public ResourcePaginatedList[] newArray(int size){
          return new ResourcePaginatedList[size];
      }

	};

}
