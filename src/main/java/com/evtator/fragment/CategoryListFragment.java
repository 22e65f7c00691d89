/*
 * Shows a resource list loaded from the KEY_URL argument, with a header of two tabs that pick
 * software (2) or game (1) and set the url's "rt" query parameter to that value. onStart builds a
 * ResourcePaginatedList if none exists, attaches the listeners and a new ResourceListAdapter,
 * starts loading and scrolls back to the row saved in onPause or in the instance state. A tab tap
 * builds a fresh list for the new rt and swaps it into the existing adapter. Tapping a row opens
 * Zds_OnlyHasList_Activity with the ResourceTO and logs the click. onDestroy unregisters the list
 * and releases the adapter.
 */
package com.evtator.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixlevan.R;
import com.ixlevan.Zds_OnlyHasList_Activity;
import com.evtator.ZdsApp;
import com.evtator.adapter.ResourceListAdapter;
import com.evtator.data.api.Api;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ResourceTO;
import com.evtator.net.UriHelper;
import com.evtator.util.LOG;

/**
 * 分类列表展示, 需要传递一个参数 "KEY_URL", url中的rt参数按当前选中的软件/游戏标签替换
 */
public class CategoryListFragment extends BaseListFragment
{

    private ResourceListAdapter adapter;
    /**
     * First visible list row: saved in onPause and onSaveInstanceState, restored in onCreate, and
     * applied in onStart.
     */
    private int position;
    private View viewListHeader;

    /**
     * Created in onCreateView; onStart reads its current type, so the view must exist before
     * onStart runs, as in the normal lifecycle.
     */
    private Zds_2Tab twoTab;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
    	View view = super.onCreateView( inflater, container, savedInstanceState );
		viewListHeader = inflater.inflate( R.layout.zds_listheader_2tab, null );
		// The header is added here, before onStart calls setAdapter, which keeps the
		// header-before-adapter order that older ListView versions require.
		getComponent_ListView().getListView().addHeaderView( viewListHeader );
		twoTab = new Zds_2Tab( viewListHeader );
    	return view;
    }
    
    /**
     * 切换软件/游戏标签后重新加载列表
     * @param currentSoftType
     */
    private void onTabChanged(int currentSoftType) {
    	String url = getArguments().getString( "KEY_URL" );
		final boolean autoLoadNextPage = getArguments().getBoolean( "KEY_AUTO_LOAD_NEXT_PAGE" );
		// Reads twoTab's type rather than the parameter; the listeners set that type first, so
		// both hold the same value. For example, a tap on the right tab sets 1, so the url's rt
		// becomes 1.
		final Uri newUrl = UriHelper.replaceQueryParameter( Uri.parse( url ), "rt", String.valueOf(twoTab.getCurrentSoftType()));
		// A new list starts from its first page; autoLoadNextPage comes from
		// KEY_AUTO_LOAD_NEXT_PAGE and is false when the argument is absent.
		data = new ResourcePaginatedList( ZdsApp.get().getDfeApi(), newUrl.toString(), autoLoadNextPage );
		// The adapter instance is kept and pointed at the new list, so the ListView does not need
		// a new setAdapter call.
		adapter.resetPaginatedList(data);
		
		data.addDataChangedListener( this );
		data.addErrorListener(this);
		showLoadingBar();
		// Invalidated so that rows from the previous tab disappear before the new first page
		// arrives.
		adapter.notifyDataSetInvalidated();
		data.startLoadItems();
	}

	@Override
    public void onShow()
    {
        super.onShow();
    }

    @Override
    public String getTagName()
    {
        return "CategoryListFragment";
    }

    private static final String TAG = "CategoryListFragment";

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Null on first creation; after re-creation, the saved row is applied in onStart.
        if( savedInstanceState != null )
        {
            // 恢复listview的位置
            position = savedInstanceState.getInt( "position" );
        }
        LOG.luofan( TAG, "onCreate" );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        // 监听子条目
        getComponent_ListView().setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
            {
                // 跳转到activity
                Intent intent = new Intent( getActivity(), Zds_OnlyHasList_Activity.class );
                // 已存在的activity移到前台
                intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
                Bundle args = new Bundle();
                // 传递item实例
                ResourceTO item = (ResourceTO) getComponent_ListView().getAdapter().getItem( position );
                args.putParcelable( "KEY_ITEM", item );
                intent.putExtras( args );
                // 启动activity
                startActivity( intent );
                // Logs a "PV" click with the item's dynamic dir uri and the unmodified KEY_URL
                // argument, not the url with the tab's rt applied.
                ZdsApp.get().getAnalytics()
                        .logOnClick( "PV", null, UriHelper.getDynamicDirUri( item.id ), getArguments().getString( "KEY_URL" ) );
            }
        } );
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        // Stored under "position" so onCreate can restore it after the fragment is recreated.
        outState.putInt( "position", getComponent_ListView().getListView().getFirstVisiblePosition() );
        super.onSaveInstanceState( outState );
    }

    /**
     * Capturing the row here lets onStart restore it when the fragment returns without being
     * recreated, for example after coming back from the opened activity.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        // 得到列表之前显示的第一个item
        position = getComponent_ListView().getListView().getFirstVisiblePosition();
    }

    @Override
    public void onStart()
    {
        super.onStart();
		String url = getArguments().getString( "KEY_URL" );
		// Used only when data is null; an existing list, such as one built by a tab switch, keeps
		// its own url.
		Uri newUrl = UriHelper.replaceQueryParameter( Uri.parse( url ), "rt", String.valueOf(twoTab.getCurrentSoftType()));
		final boolean autoLoadNextPage = getArguments().getBoolean( "KEY_AUTO_LOAD_NEXT_PAGE" );
		final Api dfeApi = ZdsApp.get().getDfeApi();
		if( data == null )
		{
			data = new ResourcePaginatedList( dfeApi, newUrl.toString(), autoLoadNextPage );
		}
		data.addDataChangedListener( this );
		data.addErrorListener( this );
		// A new adapter is built on every start around the current list and attached to the list
		// view.
		adapter = new ResourceListAdapter( data );
		// 给listview添加adapter
		getComponent_ListView().setAdapter( adapter );
		// 开始加载数据
		data.startLoadItems();
		// listview滚动到之前显示的位置
		getComponent_ListView().setSelection( position );
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        LOG.luofan( TAG, "onDestroy" );
        super.onDestroy();

        // Nulling data and adapter lets a later onStart on the same instance build a fresh list
        // and adapter, because onStart checks data for null.
        if( data != null )
        {
            data.unregisterAll();
            data = null;
        }
        if( adapter != null )
        {
            adapter.destory();
            adapter = null;
        }
    }
    
    /**
     * Holds the two header tabs and the selected type. It starts on software (2) with the left tab
     * highlighted; each tap sets the type, restyles both tabs and reloads through onTabChanged.
     */
    private class Zds_2Tab{

		/**
		 * 左边软件
		 */
		private TextView leftButton;
		/**
		 * 右边游戏
		 */
		private TextView rightButton;

		private int currentSoftType = 2;
		/**
		 * DATA_TYPE_GAME is 1 and DATA_TYPE_SOFTWARE is 2; the chosen value goes straight into the
		 * url's rt parameter.
		 */
		int DATA_TYPE_GAME = 1;
		int DATA_TYPE_SOFTWARE = 2;

		public Zds_2Tab (View v) {
			leftButton =( TextView )v.findViewById( R.id.zds_2tab_left_button );
			leftButton.setOnClickListener( leftBtnListener );
			rightButton =( TextView )v.findViewById( R.id.zds_2tab_right_button );
			rightButton.setOnClickListener( rightBtnListener );
			// Matches the initial currentSoftType of 2 without calling onTabChanged, so
			// construction causes no reload.
			setLeftButtonSelected();
		}


		private View.OnClickListener leftBtnListener = new View.OnClickListener(){

			@Override
			public void onClick( View v )
			{
    			currentSoftType = DATA_TYPE_SOFTWARE;
    			setLeftButtonSelected();
    			// Tapping the tab that is already selected still rebuilds the list and reloads
    			// from the first page.
    			onTabChanged(currentSoftType);
    		}
		};
		private View.OnClickListener rightBtnListener = new View.OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				currentSoftType = DATA_TYPE_GAME;
				setRightButtonSelected();
				onTabChanged(currentSoftType);
			}
		};
		// 设置选中的按钮
		private void setLeftButtonSelected()
		{
			// setSelected marks which tab is chosen, while the text colours are set explicitly
			// here: white on the chosen tab and black on the other.
			leftButton.setSelected( true );
			rightButton.setSelected( false );
			// 左侧为白色文字，右侧为黑色文字
			int writeColor = getActivity().getResources().getColor( R.color.zds_text_color_write );
			int blackColor = getActivity().getResources().getColor( R.color.zds_text_color_black );
			leftButton.setTextColor( writeColor );
			rightButton.setTextColor( blackColor );
		}

		private void setRightButtonSelected()
		{
			leftButton.setSelected( false );
			rightButton.setSelected( true );
			// 左侧为黑色文字，右侧为白色文字
			int writeColor = getActivity().getResources().getColor( R.color.zds_text_color_write );
			int blackColor = getActivity().getResources().getColor( R.color.zds_text_color_black );
			leftButton.setTextColor( blackColor );
			rightButton.setTextColor( writeColor );
		}


		/**
		 * Read by onStart and onTabChanged to fill the rt parameter.
		 */
		public int getCurrentSoftType () {
			return currentSoftType;
		}
    }


}
