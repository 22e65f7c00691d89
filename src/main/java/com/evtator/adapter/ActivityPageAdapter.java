/*
 * Fills a grid of round image tiles from a paginated resource list and opens a detail screen when
 * a tile is tapped. The constructor subscribes the adapter to the list's data-change and error
 * callbacks, so each data change on the list redraws the grid through notifyDataSetChanged. Each
 * tile's picture comes from the item's extension image URL, which the shared ImageLoader loads
 * asynchronously into the tile.
 */
package com.evtator.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlevan.Zds_Software_Detial_Activity;
import com.evtator.Constants;
import com.evtator.ZdsApp;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ExtensionTO;
import com.evtator.data.to.ResourceTO;
import com.evtator.ui.widget.RoundImageView;

public class ActivityPageAdapter extends BaseAdapter implements OnDataChangedListener,Response.ErrorListener,Constants{
	
	private ResourcePaginatedList dataItems = null;
	
	private GridView gridView = null;
	
	private Context mContext;
	
	/**
	 * The holder is stored in the row's tag, so a recycled view finds its image view without
	 * searching its children again.
	 */
	private class Holder {
		public RoundImageView img = null;		
	}
	
	public ActivityPageAdapter(GridView gridView, ResourcePaginatedList dataItems, Context context) {
		this.gridView = gridView;
		this.dataItems = dataItems;		
		this.mContext = context;
		
		this.dataItems.addDataChangedListener(this);
		this.dataItems.addErrorListener(this);
		
		
		this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(mContext,
						Zds_Software_Detial_Activity.class);
				// REORDER_TO_FRONT brings an already running detail activity forward instead of
				// stacking a second copy of it.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Bundle bundle = new Bundle();
				ResourceTO item = (ResourceTO) getItem(position);
		    	bundle.putParcelable(Constants.KEY_ITEM, item);
		    	// The bundle is built first, but the activity starts only when the list returns an
		    	// item for the tapped position.
		    	if(item != null) {
		    		intent.putExtras(bundle);
		    		mContext.startActivity(intent);
		    	}
			}
		});
	}
	
	@Override
	public void onDataChanged() {
		notifyDataSetChanged();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public int getCount() {
		return this.dataItems != null ? this.dataItems.getCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.dataItems.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		if (convertView == null) 
		 {
			holder = new Holder(); 
			convertView = new RelativeLayout(mContext);
			RoundImageView img = new RoundImageView(mContext);
			((RelativeLayout)convertView).setLayoutParams(new AbsListView.LayoutParams(
	                  AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			((RelativeLayout)convertView).addView(img,ZdsApp.SCREEN_WIDTH/2,ZdsApp.SCREEN_WIDTH/32*9);
			holder.img =(RoundImageView) ((RelativeLayout)convertView).getChildAt(0);
			holder.img.setScaleType(ImageView.ScaleType.CENTER);
			convertView.setTag(holder);
		 }
		else
		{
			holder = (Holder) convertView.getTag();
		}
		
		ResourceTO dataItem = (ResourceTO) this.dataItems.getItem(position);
		
		// The cast requires every item in this list to be an ExtensionTO, because the image URL is
		// held on that type.
		ExtensionTO extensionTO = (ExtensionTO)dataItem;
		bindIcon(holder.img, extensionTO.extensionImgUrl);
		
		return convertView;
	}

	public void bindIcon(ImageView logoView, String logoUrl) {
		ImageLoader.getInstance().displayImage(logoUrl, logoView);
	}

}
