/*
 * Shows category tags under a two-tab header that switches the "rt" query parameter between 2
 * (left tab) and 1 (right tab). onStart and each tab click build a new paginated list from the
 * KEY_URL argument, with rt set from the header and paging taken from KEY_AUTO_LOAD_NEXT_PAGE.
 * They register this fragment for changes, show the loading bar and start loading. onDataChanged
 * then rebuilds every tag from the list. Tapping a tag opens the classify screen with that item
 * and logs an analytics click. onCreateView must run before onStart, because onStart reads the tab
 * header it creates.
 */
package com.evtator.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlevan.R;
import com.ixlevan.Zds_Classify_Activity;
import com.evtator.ZdsApp;
import com.evtator.adapter.binder.ResourceBinderFactory;
import com.evtator.data.api.Api;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.DataDirTO;
import com.evtator.data.to.ResourceTO;
import com.evtator.navigationmanager.SettingManager;
import com.evtator.net.UriHelper;
import com.evtator.ui.widget.TagLayout;
import com.evtator.ui.widget.Zds_Http_Loading;

public class TagFragment extends BaseFragment implements OnDataChangedListener{
	private static final String TAG = "TagFragment";
	/**
	 * Replaced by each onStart and each tab change; retry, reconnect and the tag clicks all act on
	 * the current one.
	 */
	private ResourcePaginatedList data = null;
	private Zds_2Tab twoTab;
	private Zds_Http_Loading loadingBar;
	private ScrollView scroll;
	
	private void showLoadingBar() {
		if(loadingBar!=null){
		  loadingBar.showLoadingBar();
		}
	}

	private void hideLoadingBar() {
		if(loadingBar!=null){
			loadingBar.hideLoadingBar();
		}
	}
	
	@Override
	public String getTagName() {
		return TAG;
	}

	@Override
	public void onShow() {
		
	}
	
	TagLayout tagLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A scroll view fills the root and holds the tab header above the tag layout. The loading
		// bar is added after it, so it draws on top of the list.
		RelativeLayout layout = new RelativeLayout(inflater.getContext());

		RelativeLayout.LayoutParams scrollLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		scroll = new ScrollView(
				getActivity());

		LinearLayout scrolllayout = new LinearLayout(getActivity());
		scrolllayout.setOrientation(LinearLayout.VERTICAL);
		
		
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT); 
		
		View view = inflater.inflate(R.layout.zds_listheader_2tab, null);
		twoTab = new Zds_2Tab(view);
		scrolllayout.addView(view,viewLP);

		tagLayout = new TagLayout(getActivity());
		scrolllayout.addView(tagLayout);
		scroll.setLayoutParams(scrollLP);
		scroll.addView(scrolllayout);
		
		layout.addView(scroll);
		
		RelativeLayout.LayoutParams barLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		barLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		loadingBar = new Zds_Http_Loading(
				inflater.getContext());
		loadingBar.setLayoutParams(barLP);
		// Retry fetches the current list again. It does nothing until a
		// list exists.
		loadingBar.setLoadingbarOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				if(data!=null){
					showLoadingBar();
					data.refresh();
				}
				
			}
		});
		
		layout.addView(loadingBar);
		
		return layout;
	}
	
	
	/**
	 * Reloads from the first page with the tab type the header now holds. A fresh list replaces
	 * the current one, so the tags rebuild from the new data.
	 */
	private void onTabChanged(int currentSoftType){
		String url = getArguments().getString("KEY_URL");
		Uri newUrl = UriHelper
				.replaceQueryParameter(Uri.parse(url), "rt", String.valueOf(twoTab.getCurrentSoftType()));
		boolean autoLoadNextPage = getArguments().getBoolean(
				"KEY_AUTO_LOAD_NEXT_PAGE");

		data = new ResourcePaginatedList(ZdsApp.get().getDfeApi(), newUrl.toString(), autoLoadNextPage);
		data.addDataChangedListener(this);
		showLoadingBar();
		data.startLoadItems();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebinds the tags from the list already held, without fetching again.
		onDataChanged();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Runs on every start, so coming back from the classify screen fetches the list again from
		// the first page.
		String url = getArguments().getString("KEY_URL");
		Uri newUrl = UriHelper
				.replaceQueryParameter(Uri.parse(url), "rt", String.valueOf(twoTab.getCurrentSoftType()));
		boolean autoLoadNextPage = getArguments().getBoolean(
				"KEY_AUTO_LOAD_NEXT_PAGE");

		final Api api = ZdsApp.get().getDfeApi();
		data = new ResourcePaginatedList(api, newUrl.toString(), autoLoadNextPage);
		data.addDataChangedListener(this);
		data.startLoadItems();
		showLoadingBar();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	public void onDataChanged() {
		final int count = data.getCount();
		// The tag count is set first, so that indexes 0 to count-1 exist before their text, icons
		// and click handlers are set.
		tagLayout.setTagCount(count);
		for (int i = 0; i < count; i++) {
			// This runs inside the loop, so with zero items the loading bar stays visible.
			hideLoadingBar();
			DataDirTO res = (DataDirTO) data.getItem(i);

			tagLayout.setTagText(res.name, i);
			bindIcon(tagLayout.getImage(i),res.icon);
			
			// A final copy of the loop index, so each click handler reads its own item rather than
			// the loop variable.
			final int flag = i;
			tagLayout.setOnClick(new View.OnClickListener() {
				
				
				public void onClick(View view) {
					
					Intent intent = new Intent(getActivity(),Zds_Classify_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					Bundle b = new Bundle();
					ResourceTO item = (ResourceTO) data.getItem(flag);
					b.putParcelable("KEY_ITEM", item);
					intent.putExtras(b);
					
					startActivity(intent);
					
					// Logs a "PV" click with the directory URI for the tapped item's id, and the
					// list URL it came from.
					ZdsApp.get().getAnalytics().logOnClick("PV", null, UriHelper.getDynamicDirUri(item.id), getArguments().getString("KEY_URL"));
				}
			}, i);
		}
	}

	/**
	 * When icon auto-loading is off in settings, the default list icon is shown and nothing is
	 * requested from the network.
	 */
	private void bindIcon(ImageView imageView, String url) {
		if(!SettingManager.isAutoLoadIcon()){
			imageView.setImageDrawable(ResourceBinderFactory.defaulListtIcon);
		}else{
			ImageLoader.getInstance().displayImage(url, imageView);
		}
		
	}
	

	/**
	 * Holds the selected rt type and keeps the two tab buttons' selected state and text colors in
	 * step with it. The left tab is software (2) and the right tab is game (1), and it starts on
	 * the left tab.
	 */
	private class Zds_2Tab {
		private int currentSoftType = 2;
		int DATA_TYPE_GAME = 1;
		int DATA_TYPE_SOFTWARE = 2;
		private TextView leftButton;
		private TextView rightButton;
		
		
		public Zds_2Tab(View v){
			leftButton = (TextView) v.findViewById(R.id.zds_2tab_left_button);
			leftButton.setOnClickListener(leftBtnListener);
			rightButton = (TextView) v.findViewById(R.id.zds_2tab_right_button);
			rightButton.setOnClickListener(rightBtnListener);
			// The click listeners are field initializers, so they already exist when the
			// constructor assigns them. Selection colors come from getActivity(), so the fragment
			// has to be attached when this runs.
			setLeftButtonSelected();
		}
		
		public int getCurrentSoftType(){
			return currentSoftType;
		}
		
		private View.OnClickListener leftBtnListener = new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
				Zds_2Tab.this.currentSoftType = DATA_TYPE_SOFTWARE;
				setLeftButtonSelected();
				onTabChanged(currentSoftType);
			}
		};
		
		private View.OnClickListener rightBtnListener = new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
				Zds_2Tab.this.currentSoftType = DATA_TYPE_GAME;
				setRightButtonSelected();
				onTabChanged(currentSoftType);
			}
		};
		

		/**
		 * The selected button gets the light text color and the other gets the dark one.
		 * setRightButtonSelected swaps them.
		 */
		private void setLeftButtonSelected() {
			leftButton.setSelected(true);
			rightButton.setSelected(false);
			int left_write_color = getActivity().getResources().getColor(R.color.zds_text_color_write);
			int right_black_color = getActivity().getResources().getColor(R.color.zds_text_color_black);
			leftButton.setTextColor(left_write_color);
			rightButton.setTextColor(right_black_color);
		}

		private void setRightButtonSelected() {
			leftButton.setSelected(false);
			rightButton.setSelected(true);
			int left_write_color = getActivity().getResources().getColor(R.color.zds_text_color_write);
			int right_black_color = getActivity().getResources().getColor(R.color.zds_text_color_black);
			
			leftButton.setTextColor(right_black_color);
			rightButton.setTextColor(left_write_color);

		}
		
	}

	@Override
	public void onConnectChange() {
		// A connectivity change reloads the current list with the loading bar shown, and does
		// nothing if no list exists yet.
		if(data!=null){
			showLoadingBar();
			data.refresh();
		}
	}

}
