/*
 * Shows a paged list of categories fetched from the dir/category endpoint, with a two-tab switch
 * choosing which kind of resource the rt query parameter asks for. onCreate assembles the screen
 * in code, putting a title bar and the inflated layout in one RelativeLayout. It then creates a
 * ResourcePaginatedList and a ResourceListAdapter over it and starts loading the first page.
 * Switching tabs replaces both the data and the adapter, and onResume and onPause register and
 * unregister whichever adapter is current. The loading bar is shown at each load and hidden by
 * onDataChanged once items exist; tapping a row opens Zds_Classify_Activity with that item.
 */
package com.ixlevan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtator.Constants;
import com.evtator.ZdsApp;
import com.evtator.adapter.ResourceListAdapter;
import com.evtator.constant.EventConstant;
import com.evtator.data.api.Api;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ResourceTO;
import com.evtator.net.UriHelper;
import com.evtator.ui.widget.Component_ListView;
import com.evtator.ui.widget.Zds_Http_Loading;
import com.evtator.ui.widget.Zds_TitleBar;

public class Ufo_CategoryActivity extends TitlebarActivity implements OnDataChangedListener, Constants, EventConstant {

	private static final String TAG = "TagFragment";
	private Component_ListView listView;
	private Zds_2Tab twoTab;
	private ResourceListAdapter adapter;
	private Zds_Http_Loading loadingBar;
	private Context mContext;
	/* 获取数据 */
	private ResourcePaginatedList data = null;
	
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RelativeLayout allview = new RelativeLayout(this);
		// bar is set here, before onResume in TitlebarActivity uses it for the back button.
		bar = new Zds_TitleBar(this);
		bar.setCategoryStyle();
		bar.setTitle(getResources().getString(R.string.main_title_category));
		mContext = this;
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout view =(RelativeLayout) getLayoutInflater().inflate(R.layout.ufo_category_activity_layout, null);
		
		View category2tab = view.findViewById(R.id.category2tab);
		// Zds_2Tab reads its colors through mContext, so mContext has to be set before this line.
		twoTab = new Zds_2Tab(category2tab);
		listView = new Component_ListView(this);
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The list sits below the tab strip inside the inflated layout.
		listParams.addRule(RelativeLayout.BELOW,R.id.category2tab);
		view.addView(listView, listParams);
		
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		allview.addView(bar, barParams);
		allview.addView(view, viewLP);
		setContentView(allview);
		
		// rt carries the tab type, 2 for the default software tab, so the first load fetches
		// software categories.
		Uri newUrl = UriHelper.replaceQueryParameter(Uri.parse("dir/category?"), "rt",
				String.valueOf(twoTab.getCurrentSoftType()));
		// Further pages are not fetched automatically.
		boolean autoLoadNextPage=false;
		Api dfeApi = ZdsApp.get().getDfeApi();
		data = new ResourcePaginatedList(dfeApi,
				newUrl.toString(), autoLoadNextPage);
		
		 /* 数据填充*/ 
		adapter = new ResourceListAdapter(data);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, Zds_Classify_Activity.class);
				// If a Zds_Classify_Activity is already in the task, it is brought forward rather
				// than started again.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Bundle args = new Bundle();
				ResourceTO item = (ResourceTO) listView.getAdapter().getItem(position);
				// The tapped ResourceTO is passed under KEY_ITEM, so the started activity must
				// read that key.
				args.putParcelable("KEY_ITEM", item);
	           	intent.putExtras(args);
	           	startActivity(intent);
			}
		});
		
		// The listener is added before startLoadItems so the first page's change reaches
		// onDataChanged.
		data.addDataChangedListener(this);
		data.startLoadItems();//加载第一页数据
		 /* 设置加载菊花*/
		loadingBar = new Zds_Http_Loading(this);
        RelativeLayout.LayoutParams barLP = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        barLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar.setLayoutParams(barLP);
        loadingBar.showLoadingBar();//显示loadingBar
        // Added last and centered, so it is drawn above the list until hidden.
        view.addView(loadingBar);
	}
	
	/**
	 * Keeps the selected type and the look of the two tab buttons; the left button means software
	 * (2) and the right one game (1), and each click sets the type, restyles the buttons and calls
	 * onTabChanged.
	 */
	private class Zds_2Tab {
		int DATA_TYPE_GAME = 1;
		int DATA_TYPE_SOFTWARE = 2;
		private View.OnClickListener leftBtnListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentSoftType = DATA_TYPE_SOFTWARE;
				setLeftButtonSelected();
				onTabChanged(getCurrentSoftType());
			}
		};
		
		private View.OnClickListener rightBtnListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentSoftType = DATA_TYPE_GAME;
				setRightButtonSelected();
				onTabChanged(getCurrentSoftType());
			}
		};
		
		private TextView leftButton;
		private TextView rightButton;
		private int selecetColor;
		private int unselectedColor;
		private int currentSoftType = DATA_TYPE_SOFTWARE;

		public Zds_2Tab(View v) {
			leftButton = (TextView) v.findViewById(R.id.zds_2tab_left_button);
			leftButton.setOnClickListener(leftBtnListener);
			rightButton = (TextView) v
					.findViewById(R.id.zds_2tab_right_button);
			rightButton.setOnClickListener(rightBtnListener);
			selecetColor = mContext.getResources().getColor(R.color.ufo_frame_color);
			unselectedColor = mContext.getResources().getColor(
					R.color.zds_text_color_gray);
			// Software, the left tab, is selected at start, matching currentSoftType's initial
			// value.
			setLeftButtonSelected();
		}

		private void setLeftButtonSelected() {
			leftButton.setSelected(true);
			rightButton.setSelected(false);
			leftButton.setTextColor(selecetColor);
			rightButton.setTextColor(unselectedColor);

		}

		private void setRightButtonSelected() {
			leftButton.setSelected(false);
			rightButton.setSelected(true);
			leftButton.setTextColor(unselectedColor);
			rightButton.setTextColor(selecetColor);
		}
		
		public int getCurrentSoftType() {
			return currentSoftType;
		}
	}

	/**
	 * Builds the URL from twoTab's current type, which the click handlers have already set to the
	 * same value passed in.
	 */
	private void onTabChanged(int currentSoftType) {
		// reload the list for the new software type
		Uri newUrl = UriHelper.replaceQueryParameter(Uri.parse("dir/category?"), "rt",
				String.valueOf(twoTab.getCurrentSoftType()));
		boolean autoLoadNextPage = false;
		data = new ResourcePaginatedList(ZdsApp.get().getDfeApi(),
				newUrl.toString(), autoLoadNextPage);
		// The old adapter's receiver is unregistered and the new one registered right away, since
		// onResume has already run and will not register the replacement.
		adapter.unregisterLocalReceiver();
		adapter = new ResourceListAdapter(data);
		listView.setAdapter(adapter);
		adapter.registerLocalReceiver();//注册广播
		
		//tab改变之后，新的listview还是需要进行一些事件的处理
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(mContext, Zds_Classify_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Bundle args = new Bundle();
				ResourceTO item = (ResourceTO) listView.getAdapter().getItem(position);
				args.putParcelable("KEY_ITEM", item);
	           	intent.putExtras(args);
	           	startActivity(intent);
				
			}
		});
		
		data.addDataChangedListener(this);
		data.startLoadItems(); 

		loadingBar.showLoadingBar();//显示loadingBar
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onCreate, so the first adapter is registered here rather than in
		// onCreate.
		if(adapter!=null){
			adapter.registerLocalReceiver();//注册广播
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so a receiver is held only while the activity is in front.
		if(adapter!=null){
			adapter.unregisterLocalReceiver();
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	/**
	 * call when data is changed
	 */
	@Override
	public void onDataChanged() {
		// An empty result keeps the loading bar showing.
		if (data != null && data.getCount()>0) {
			loadingBar.hideLoadingBar();
		}
	}

	/**
	 * call when content is changed
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
	}

}
