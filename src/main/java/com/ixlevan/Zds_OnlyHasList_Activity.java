/*
 * Shows a list screen whose title comes from the "KEY_ITEM" extra and whose list is a
 * SimpleListFrament given the activity's extras as arguments. The title bar's refresh button
 * reloads that fragment. For items starting with "activity", a grid view is also shown and filled
 * from a paginated resource list.
 */
package com.ixlevan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.evtator.adapter.ActivityPageAdapter;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.fragment.SimpleListFrament;
import com.evtator.ui.widget.Zds_Http_Loading;
import com.evtator.ui.widget.Zds_TitleBar;

public class Zds_OnlyHasList_Activity extends BaseActivity {

	private Zds_TitleBar navigationBar;
	private SimpleListFrament frament;
	private GridView gridView;
	private Zds_Http_Loading loadingBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_only_listandheader_frame);
		navigationBar = (Zds_TitleBar) findViewById(R.id.titlebar);
		gridView = (GridView) findViewById(R.id.gridview);
		navigationBar.setAboutStyle();
		navigationBar.hasRefresh();
		// Requires extras that hold KEY_ITEM. Prefixes are tested in order, and an unmatched key
		// keeps the layout's default title.
		String itemKey = getIntent().getExtras().getString("KEY_ITEM");
		if(itemKey.startsWith("musthave"))
		{
			navigationBar.setTitle(getResources().getString(R.string.must_have));
		}else if(itemKey.startsWith("ranking")){
			navigationBar.setTitle(getResources().getString(R.string.top_charts));
		}else if(itemKey.startsWith("activity")){
			navigationBar.setTitle(getResources().getString(R.string.activity));
			gridView.setVisibility(View.VISIBLE);
			loadGridViewData();
		
		}
		navigationBar.setRefreshOnClick(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				refresh();		
			}
		});
		frament = new SimpleListFrament();
		// The fragment gets the launching extras as its arguments, so it sees the same KEY_ITEM.
		frament.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.details, frament, "SimpleListFrament").commit();
	}

	public void refresh() {
		frament.refreshData();
	}

	private void loadGridViewData() {
		String extensionUrl = "dir/extension?pn=1&ps=5&rt=0&ty=2";
		ResourcePaginatedList data = new ResourcePaginatedList(extensionUrl);
		// The adapter is set on the grid before loading starts, so it is already in place when
		// items are loaded.
		ActivityPageAdapter adapter = new ActivityPageAdapter(gridView,data,this);
		gridView.setAdapter(adapter);
		data.startLoadItems();	
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Returns the title bar found in onCreate, which is null before onCreate runs.
	 */
	public Zds_TitleBar getNavigationBar() {
		return navigationBar;
	}

}
