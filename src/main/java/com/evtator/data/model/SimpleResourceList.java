/*
 * Loads one list of items with a request carrying the given params, with no paging. URLs that
 * start with the installed-apps or upgrade-import URI use a separate Api call; all others use
 * getPostRequest. A response replaces mItems and notifies listeners.
 */
package com.evtator.data.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.evtator.data.api.Api;
import com.evtator.data.api.PostRequest;
import com.evtator.data.json.JsonParser;
import com.evtator.data.to.ResourceTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimpleResourceList extends BaseModel implements PostRequest.PostRequestCallback<List<ResourceTO>>{
	private String mRequestUri;
	private Api mDfeApi;	
	private Map<String,String> params;
	private List<ResourceTO> mItems = new ArrayList<ResourceTO>();
	/**
	 * A value supplied by the caller and only handed back by getRequest. It is not the network
	 * request.
	 */
	private Object request;
	
	public SimpleResourceList(String uri,Api api,Map<String, String> params){
		this.mRequestUri=uri;
		this.mDfeApi=api;
		this.params=params;
		
	}
	
	public SimpleResourceList(String uri,Api api,Map<String, String> params,Object request){
		this.mRequestUri=uri;
		this.mDfeApi=api;
		this.params=params;
		this.request=request;
	}
	public Object getRequest(){
		return request;
	}
	public int getCount() {
		return mItems.size();

	}
	public ResourceTO getItem(int position) {
		// Positions must be below getCount; there is no check beyond List.get.
		return mItems.get(position);
	}
	public List<ResourceTO> getItems(){
		return mItems;
	}
	private Request makeRequest(String url) {
		Request request;
		// startLoad passes mRequestUri, so url and mRequestUri are the same value here.
		if(url.startsWith(Api.MY_INSTALLED_APP_URI.toString())||url.startsWith(Api.UPGRADE_IMPORT_URI.toString())){
			request=mDfeApi.getMyInstalledAppsRequest(url,params,this, this);
		}else{
			request=mDfeApi.getPostRequest(mRequestUri, params, this,this);
		}
		return request;
	}
	public void startLoad() {
		if (!TextUtils.isEmpty(mRequestUri))
			makeRequest(mRequestUri);
	}

	@Override
	public void onResourceResponse(List<ResourceTO> response) {
		mItems=response;
		notifyDataSetChanged();
		
	}

	@Override
	public List<ResourceTO> parseJsonTextToList(String json) {
		// Also assigns mItems, so the parsed items are visible before onResourceResponse replaces
		// mItems with the list it receives.
		mItems = JsonParser.parseDir(json, false);
		return mItems;
	}

}
