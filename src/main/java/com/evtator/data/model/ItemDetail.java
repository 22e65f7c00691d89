/*
 * Holds one ResourceTO loaded from a single URI through the Api. startLoad, refresh and
 * retryLoadItems start a request only when the URI is non-empty. onResourceResponse stores the
 * item, clears the error and the request, then notifies listeners. An item given to the
 * constructor makes isReady true before any load.
 */
package com.evtator.data.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.evtator.data.api.Api;
import com.evtator.data.api.ResourceRequest;
import com.evtator.data.json.JsonParser;
import com.evtator.data.to.ResourceTO;

public class ItemDetail extends BaseModel implements ResourceRequest.ResourceRequestCallback<ResourceTO> {
	private ResourceTO mItem;
	private Api mDfeApi;
	/**
	 * Last request built from mRequestUri. It is cleared on a successful response or by
	 * clearTransientState.
	 */
	private Request mCurrentRequest;
	private String mRequestUri;
	
	public ItemDetail(Api api,String uri){
		mRequestUri=uri;
		this.mDfeApi = api;
	}
	public ItemDetail(Api api,String uri,ResourceTO resource){
		this(api, uri);
		this.mItem=resource;
	}
	public void clearTransientState() {
		this.mCurrentRequest = null;
	}

	public final ResourceTO getItem() {
		return this.mItem;
	}
	public boolean isReady() {
		return this.mItem != null;
	}

	@Override
	public void onResourceResponse(ResourceTO response) {
		mItem=response;
		clearErrors();
		clearTransientState();
		notifyDataSetChanged();
	}

	public void retryLoadItems() {
		// Does nothing unless the last response was an error. A successful response clears that
		// state.
		if (inErrorState()) {
			clearTransientState();
			if (!TextUtils.isEmpty(mRequestUri)){
				requestItemIfNoRequestExists();
			}
		}
	}

	public void refresh() {
		clearTransientState();
		if (!TextUtils.isEmpty(mRequestUri)){
			requestItemIfNoRequestExists();
		}
	}
	@Override
	public ResourceTO parseJsonTextToList(String jsonText) {
		return JsonParser.parseItem(jsonText);
	}
	
	private void requestItemIfNoRequestExists() {
		mCurrentRequest = makeRequest(mRequestUri);
	}
	
	private Request makeRequest(String url) {
		// This model is passed twice: once as the ResourceRequestCallback it implements and once
		// as the Volley ErrorListener it inherits from BaseModel.
		return mDfeApi.getItemRequest(url, this, this);
	}
	
	public void startLoad() {
		if (!TextUtils.isEmpty(mRequestUri))
			requestItemIfNoRequestExists();
	}

}
