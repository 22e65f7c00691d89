/*
 * Sends one request with params to a fixed URI and keeps the raw string response. getCnt parses a
 * count from that string with JsonParser.parseCnt. The model itself is the Response.Listener that
 * receives the reply.
 */
package com.evtator.data.model;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.evtator.data.api.Api;
import com.evtator.data.json.JsonParser;

import java.util.Map;

public class UgcModel extends BaseModel implements Response.Listener{
	private String mRequestUri;
	private Api mDfeApi;	
	private Map<String,String> params;
	private String result;
	public UgcModel(String uri,Api api,Map<String, String> params){
		this.mRequestUri=uri;
		this.mDfeApi=api;
		this.params=params;
		
	}
	public String getResult(){
		return result;
	}
	public int getCnt(){
		int cnt=0;
		// Returns 0 before any response has arrived.
		if(result!=null&&result.length()>0){
			cnt=JsonParser.parseCnt(result);
		}
		return cnt;
	}
	private Request makeRequest(String url) {
		Request request;
		request=mDfeApi.getPostRequest(mRequestUri, params, this,this);
		return request;
	}
	
	public void startLoad() {
		if (!TextUtils.isEmpty(mRequestUri))
			makeRequest(mRequestUri);
	}
	@Override
	public void onResponse(Object response) {
		// A null or empty response keeps the previous result, but listeners are still notified.
		if(response!=null&&!"".equals(response)){
			result=(String)response;
		}
		notifyDataSetChanged();
	}
	

}
