/*
 * Loads a list of items page by page from a chain of URL/offset pairs; each offset is the list
 * index where that page's items start. getItem drives loading: reading near the end, or reading an
 * empty slot, picks a pair and issues a request through the subclass's makeRequest, with one
 * request tracked at a time. onPaginatedResponse writes the page at the requested offset into
 * mItems and, filtered, into mValidItems, then appends the next page's pair when the page came
 * back full. flushUnusedPages nulls slots far from the last read position, so later reads reload
 * them.
 */
package com.evtator.data.model;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NoCacheAndConnectionError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.evtator.data.api.PaginatedRequest;
import com.evtator.data.to.ResourceTO;
import com.evtator.net.UriHelper;
import com.evtator.util.LOG;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PaginatedList<T extends ResourceTO> extends BaseModel  implements PaginatedRequest.PaginatedListener<T>{
	private static final String TAG="PaginatedList";
	/**
	 * Every loaded item by position. It may hold null slots after a flush or a restore.
	 */
	protected final List<T> mItems = new ArrayList<T>();
	/**
	 * The positions that getCount and getItem use. Game, Software and Netgame items with isValid 0
	 * are left out, and an item already present is not added again, so this list can be shorter
	 * than mItems.
	 */
	protected final List<T> mValidItems = new ArrayList<T>();
	int count=0;
	private Request mCurrentRequest;
	/**
	 * Offset of the page last requested. onPaginatedResponse writes the response starting at this
	 * index.
	 */
	private int mCurrentOffset;
	private boolean mMoreAvailable;
	protected final boolean mAutoLoadNextPage;
	/**
	 * Starts with the first URL at offset 0, and one pair is appended for each full page. The
	 * restoring constructor replaces the whole list.
	 */
	protected List<UrlOffsetPair> mUrlOffsetList = new ArrayList<UrlOffsetPair>();
	/**
	 * Position of the last getItem call. flushUnusedPages keeps a window around it.
	 */
	private int mLastPositionRequested;
	protected Object mLastResponse;
	private int mWindowDistance = 12;

	
	protected PaginatedList(String url){
		this(url, true);
	}
	public boolean hasMore(){
		return mMoreAvailable;
	}
	protected PaginatedList(String url, boolean autoLoadNextPage){
		mUrlOffsetList.add(new UrlOffsetPair(0, url));
	 	mMoreAvailable = true;
		mAutoLoadNextPage = autoLoadNextPage;
	}
	
	/**
	 * Used when restoring. It puts in totalCount null slots so that getCount matches the saved
	 * count, and reading a null slot reloads its page.
	 */
	protected PaginatedList(List<UrlOffsetPair> urlOffsetList,
			int totalCount, boolean autoLoadNextPage) {
		this(null, autoLoadNextPage);
		this.mUrlOffsetList = urlOffsetList;
		for (int i = 0; i < totalCount; ++i) {
			mItems.add(null);
			this.mValidItems.add(null);
		}

	}
	private void requestMoreItemsIfNoRequestExists(UrlOffsetPair uriOffsetPair) {
	    // A pending request whose URL ends with the same URI is kept and nothing new starts. A
	    // pending request for another URL is cancelled and replaced.
	    if (mCurrentRequest != null) {
	    	if (!mCurrentRequest.getUrl().endsWith(uriOffsetPair.uri)){
	    		mCurrentRequest.cancel();
	    	}else{
	    		Log.i(TAG, "----uriOffsetPair.uri:"+uriOffsetPair.uri.toString());
	    		Log.w(TAG, "----mCurrentRequest.getUrl:"+mCurrentRequest.getUrl().toString());
	    		return;
	    	}
	    }
	    // The offset is set before the request so that its response lands at this pair's position.
	    mCurrentOffset = uriOffsetPair.offset;
	    mCurrentRequest = makeRequest(uriOffsetPair.uri);
	}
	protected abstract Request makeRequest(String url);

	public void clearTransientState() {
		mCurrentRequest = null;
	}
	public void flushUnusedPages() {
		int i = mLastPositionRequested;
		if (i >= 0) {
			for (i=0; i<mItems.size(); i++){
				// Keeps positions from last-distance-1 up to last+distance-1. Example: with a last
				// position of 30 and a distance of 12, slots below 17 and from 42 upward become
				// null.
				if ((i < mLastPositionRequested - mWindowDistance - 1)
						|| (i >= mLastPositionRequested + mWindowDistance)) {
					mItems.set(i, null);
					if (i < mValidItems.size()) {
						mValidItems.set(i, null);
					}
				}
			}
		}
	}
	
	public int getCount() {
		return this.mValidItems.size();
	}

	protected abstract String getNextPageUrl(String curUrl, int itemCount);

	public final Object getItem(int position) {
		if (position < 0) {
			throw new IllegalArgumentException(String.format(
					"Can't return an item with a negative index: %d", new Object[]{Integer.valueOf(position)}));
		}
		// Recorded even for out-of-range positions, so the flush window follows the reader.
		this.mLastPositionRequested = position;

		if (position >= getCount()) {
			return null;
		}
		T list =mValidItems.get(position);
		// After a NoCacheAndConnectionError, no loading is started here at all.
		boolean error= getVolleyError() instanceof NoCacheAndConnectionError;
		int destIndex = -1;
		// Within 5 of the end, the next page is targeted. Example: with a count of 20, reading
		// position 16 targets index 20.
		if (mAutoLoadNextPage && mMoreAvailable && ((getCount() - position) < 5) && (!error)) {
		      destIndex = getCount();
		}
		// An empty slot overrides that and targets its own position.
		if ((list == null) && (!error)){
			destIndex = position;
		}
		// A negative destIndex starts nothing.
		if(destIndex>=0){
			UrlOffsetPair offsetPair = null;
			// Stops on the first pair whose offset is above destIndex. If none is above it, the
			// last pair is used. For a null slot, the pair before the stopping one is used.
			Iterator<UrlOffsetPair> iterator = mUrlOffsetList.iterator();		
			UrlOffsetPair previousPair = null;
			while (iterator.hasNext()) {
				previousPair = offsetPair;
				offsetPair = iterator.next();
				if (offsetPair.offset > destIndex) {	
			        break;
			    }
			}
			// Example: with pairs at 0, 20 and 40, a null slot at 25 stops the loop at 40 and
			// steps back to 20. A destIndex of 20 with pairs at 0 and 20 ends the loop on 20,
			// which is used.
			if ((list == null) && (previousPair != null) && (offsetPair.offset > destIndex)) {
				offsetPair = previousPair;
			}
			if (offsetPair == null){
				offsetPair = mUrlOffsetList.get(-1 + mUrlOffsetList.size());
			}			
			requestMoreItemsIfNoRequestExists(offsetPair);
		}
		return list;
	}

	public boolean isMoreAvailable() {
		return mMoreAvailable;
	}

	public boolean isReady() {
		// True once any response has arrived, or when restored null slots exist.
		return (mLastResponse != null) || (mItems.size() > 0);
	}

	public void onErrorResponse(VolleyError error) {
		// The tracked request is cleared first, so a retry or a later getItem can start a new
		// request instead of matching the failed URL.
		clearTransientState();
		super.onErrorResponse(error);
	}
	public void onPaginatedResponse(List<T> list) {
		boolean flag = true;
		clearErrors();
		this.mLastResponse = list;
		int i = list.size();
		// A response at or past the end is appended. Otherwise it overwrites slots from
		// mCurrentOffset, as when a flushed or restored page is reloaded.
		if (mCurrentOffset >= mItems.size()) {
			mItems.addAll(list);
			for(T t : list){
				addValidItem(t);
			}
		} else {
			for (int j = 0; j < i; j++) {
				T t = list.get(j);
				if (mCurrentOffset + j < mItems.size()) {
					mItems.set(mCurrentOffset + j, t);
				} else {
					mItems.add(t);
				}

				// mValidItems can be shorter than mItems because of filtering, so it gets its own
				// index check. Past its end, items go through addValidItem.
				if (mCurrentOffset + j < mValidItems.size()) {
					if (t != null) {
						switch(t.dataType){
						case Game:
						case Software:
						case Netgame:
							if (t.isValid==1) {
								// When overwriting, a Game, Software or Netgame item sets the slot
								// only when valid and not already present. Other types set it when
								// not already present.
								if (!mValidItems.contains(t)) {
									mValidItems.set(mCurrentOffset + j, t);
								}
							}
							break;
						default:
							if (!mValidItems.contains(t)) {
								mValidItems.set(mCurrentOffset + j, t);
							}
							break;
						}
					}
					
				}else{
					addValidItem(t);
				}
			}
		}

		UrlOffsetPair lastPair = mUrlOffsetList.get(-1 + mUrlOffsetList.size());
		int pageSize = UriHelper.getPageSize(Uri.parse(lastPair.uri));
		// Only a response whose items end the list at the last pair can extend the chain. Example:
		// last pair offset 20, 20 items returned, 40 items now: 40 - 20 = 20 matches.
		if (mItems.size() - i == lastPair.offset) {
			// Paging ends on a page shorter than the URL's page size, a page size of 0 or less, or
			// when auto-load is off. Example: a page size of 20 with 13 items returned sets this
			// to false.
			mMoreAvailable = (pageSize <= 0 || i < pageSize || !mAutoLoadNextPage)?false:flag;
			if(mMoreAvailable){
				String nextPage = getNextPageUrl(lastPair.uri, mItems.size());
				if (!TextUtils.isEmpty(nextPage)) {
			    	mUrlOffsetList.add(new UrlOffsetPair(mItems.size(), nextPage));
			   }
			}
		}
		    
		clearTransientState();
		notifyDataSetChanged();
	}
	
	private void addValidItem(T t){
		if (t!=null) {
			switch(t.dataType){
					case Game:
					case Software:
					case Netgame:
						if (t.isValid==0) {
							return;
						}
						break;
					default:
						break;
			}
			if (!mValidItems.contains(t)) {
				mValidItems.add(t);
			}
		}
	}
	public void resetItems() {
		// mUrlOffsetList is kept, so pairs appended earlier stay in the chain.
		mMoreAvailable = true;
		mItems.clear();
		mValidItems.clear();
		notifyDataSetChanged();
	}
	public void refresh() {
		resetItems();
		startLoadItems();
	}
	public void retryLoadItems() {
		if (inErrorState()) {
			clearTransientState();
			UrlOffsetPair urlOffsetPair = null;
			// Retries the pair whose offset equals mCurrentOffset. The last pair is used when
			// mCurrentOffset is -1.
			if (this.mCurrentOffset != -1) {
				Log.i(TAG,"====" + this.mCurrentOffset);
				Iterator<UrlOffsetPair> iterator = mUrlOffsetList.iterator();
				while (true) {
					UrlOffsetPair currentUrlOffsetPair =iterator.next();
					if (mCurrentOffset == currentUrlOffsetPair.offset) {
						urlOffsetPair = currentUrlOffsetPair;
						break;
					}
				}
			}
			if (urlOffsetPair == null) {
				urlOffsetPair = this.mUrlOffsetList
						.get(-1 + this.mUrlOffsetList.size());
			}
			Log.i(TAG,"-----urlOffsetPair"+urlOffsetPair.offset+"  "+"uri:"+urlOffsetPair.uri.toString());
			requestMoreItemsIfNoRequestExists(urlOffsetPair);
		}
	}
	public void setWindowDistance(int windowDistance) {
		this.mWindowDistance = windowDistance;
	}
	/**
	 * 从向服务器请求数据.
	 */
	public void startLoadItems(){
		getCount();
		// Loads only when the list is empty, always from the first pair's URL.
		if(mMoreAvailable&&(getCount()== 0)){
			clearErrors();
			requestMoreItemsIfNoRequestExists(mUrlOffsetList.get(0));
		}
	
	}
	public void saveState(Bundle out){
		LOG.dev(TAG, "saveState");
		// Only a marker string is stored here.
		out.putString("state", "ok");
	}
	/**
	 * Fixed link from a page URL to the list index where its items begin.
	 */
	protected static class UrlOffsetPair {
		public final int offset;
		public final String uri;
	      
		public UrlOffsetPair(int offset,String uri){
			this.uri=uri;
			this.offset=offset;
			
		}
	      
	    public String toString(){
	    	// URI and offset separated by a tab; ResourcePaginatedList.toString prints these.
	    	return String.format("%s\t%d",new Object[] { this.uri, Integer.valueOf(this.offset) });
		}
	}

}
