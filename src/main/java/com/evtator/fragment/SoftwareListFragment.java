/*
 * Shows one of three resource lists chosen by index: 0 is the hottest list, 1 the latest list with
 * ratings shown, and 2 the category list, which loads no further pages. loadData builds the URL
 * from getUrl, replaces its "rt" parameter with the ZDS_KEY_DATA_TYPE argument, reuses or creates
 * the paginated list, and binds a new adapter before starting the load. setIndex has to be called
 * before loadData, because getUrl, isLoadNextPage and isClassify all read index. The first visible
 * row is saved in onPause and onSaveInstanceState and restored at the end of loadData. The
 * adapter's local receiver is registered in onResume and unregistered in onPause.
 */
package com.evtator.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.ixlevan.BasePagerActivity;
import com.ixlevan.Zds_Classify_Activity;
import com.ixlevan.Zds_Software_Detial_Activity;
import com.evtator.Constants;
import com.evtator.ZdsApp;
import com.evtator.adapter.ResourceListAdapter;
import com.evtator.data.api.Api;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ResourceTO;
import com.evtator.net.UriHelper;
import com.evtator.ui.widget.CustomDragListView;
import com.evtator.util.LOG;

public class SoftwareListFragment extends BaseListFragment implements Constants {
	public static final String TAG = "GameListFragment";
	private ResourceListAdapter adapter;
	private int position;
    private int index = 0;
	public void setIndex(int index){
		this.index = index;
	}

	@Override
	public String getTagName() {
		return getArguments().getString("KEY_URL");
	}

	/**
	 * Picks the first-page URL for the current index and sets the adapter's rating flag as a side
	 * effect. Any index other than 0, 1 or 2 gives an empty string.
	 */
	public String getUrl() {
		String _url = "";
		if (index == 0) {
			if (adapter != null) {
				adapter.setRating(false);
			}
			_url = UriHelper.getHotestUri(1, ZdsApp.get().getDefaultPageSize());
		} else if (index == 1) {
			if (adapter != null) {
				adapter.setRating(true);
			}
			_url = UriHelper.getLastestUri(1, ZdsApp.get().getDefaultPageSize());
		} else if (index == 2) {
			if(adapter!=null){
				adapter.setRating(false);
			}
			_url = UriHelper.getCategoryListUri();
		}
	
		return _url;
	}
	
    public void setRating(){
        if (index == 1 && adapter!=null) {
            adapter.setRating(true);
        }else{
        	adapter.setRating(false);
        }
    }

	/**
	 * Only the hottest and latest lists page forward automatically; every other index returns
	 * false.
	 */
	public boolean isLoadNextPage() {
		if (index == 0 || index == 1) {
			return true;
		}else if(index == 2){
			return false;
		}
		return false;
	}
	
	public boolean isClassify(){
		if(index == 2){
			return true;
		}
		return false;
	}

	/**
	 * Drag-to-refresh is enabled only when the current URL contains "dir/latest". The scroll
	 * listener is attached only when the KEY_DATA_TYPE_LISTENER argument is true.
	 */
	public void onShow() {
		BasePagerActivity parent = (BasePagerActivity) getActivity();
		if (parent != null) {
			if (shouldShowDangling()) {
				getComponent_ListView().setonScrollStateChangedListener(
						scrollStatedChangedListener);
			}
			if(getUrl().contains("dir/latest")){
				getComponent_ListView().setCanDrag(true);
			}else{
				getComponent_ListView().setCanDrag(false);
			}
			getComponent_ListView().setonRefreshListener(new CustomDragListView.OnRefreshListener(){
				public void onRefresh() {
                   // The drag header is closed before the reload starts, so it does not wait for
                   // the new data.
                   getComponent_ListView().onRefreshComplete();
                   data.refresh();
				}
			});
			
		}
	}

	private boolean shouldShowDangling() {
		return getArguments().getBoolean("KEY_DATA_TYPE_LISTENER", false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back under the same key in onCreate and applied by setSelection in loadData.
		outState.putInt("position", getComponent_ListView().getListView().getFirstVisiblePosition());
		super.onSaveInstanceState(outState);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			this.position = savedInstanceState.getInt("position");
		}
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}
	

	public void loadData() {
		LOG.luofan(TAG,"onResume"+position);
	
		String dataType = getArguments().getString("ZDS_KEY_DATA_TYPE");
		String url = getUrl();
		boolean autoLoadNextPage = isLoadNextPage();
		Uri newUrl = UriHelper.replaceQueryParameter(Uri.parse(url), "rt",dataType);// rt=1为游戏，2为软件

		final Api api = ZdsApp.get().getDfeApi();
		// A list that survives from an earlier call is kept, so its loaded items and paging state
		// carry over.
		if (data == null) {
			data = new ResourcePaginatedList(api, newUrl.toString(),autoLoadNextPage);
		
		}
		data.addDataChangedListener(this);
		data.addErrorListener(this);
		
		// A new adapter wraps the list on every call. Its rating flag is set just below, because
		// getUrl ran while the adapter could still be null.
		adapter = new ResourceListAdapter(data);
		//setting the rating show or hide
		setRating();
		getComponent_ListView().setAdapter(adapter);
		data.startLoadItems();
		// A reused list that already holds items sends no change, so its loading bar is hidden here.
		onDataChanged();
		
		getComponent_ListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
                    
                    //判断进入哪个Acitvity
					Intent intent = null;
					if(isClassify()){
						intent = new Intent(getActivity(),Zds_Classify_Activity.class);
					}else{
						intent = new Intent(getActivity(),Zds_Software_Detial_Activity.class);
					}
					
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					Bundle b = new Bundle();
					// Here position is the tapped row, not the saved scroll field. The item is
					// read back through the list view's own adapter.
					ResourceTO item = (ResourceTO) getComponent_ListView().getAdapter().getItem(position);
					b.putParcelable("KEY_ITEM", item);
					intent.putExtras(b);
					
					startActivity(intent);
				
			}
		});
		// Restores the row saved by onPause or onSaveInstanceState; on a first load this is 0.
		listview.getListView().setSelection(position);
	}

	/**
	 * Posted after scrolling; currently does nothing.
	 */
	private Runnable runnable = new Runnable(){
		public void run() {
			
		}
		
	};
	
	private CustomDragListView.onScrollStateChangedListener scrollStatedChangedListener = new CustomDragListView.onScrollStateChangedListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			BasePagerActivity parent = (BasePagerActivity) getActivity();
			if (parent != null) {
			
				ZdsApp.get().getHandler().removeCallbacks(runnable);
				// Each scroll state change cancels the pending post and queues it again, so it
				// runs only after 3 seconds with no further change.
				ZdsApp.get().getHandler().postDelayed(runnable, 3000);
				
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(adapter!=null){
			adapter.registerLocalReceiver();
		}
	}

	
	@Override
	public void onPause() {
		LOG.dev(TAG, "onPause");
		super.onPause();
		if(adapter!=null){
			adapter.unregisterLocalReceiver();
		}
		// Kept so that the next loadData scrolls back to the same row.
		position = listview.getListView().getFirstVisiblePosition();
	}

	@Override
	public void onStop() {
		LOG.dev(TAG, "onStop");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		LOG.dev(TAG, "onDestroy");
		
		// Listeners and the adapter are released before super.onDestroy, and both fields are set
		// to null so later null checks skip them.
		if (data != null) {
			data.unregisterAll();
			data = null;
		}
		if(adapter!=null){
			adapter.destory();
			adapter = null;
		}
	
		super.onDestroy();
	}


}
