/*
 * Base list screen. It builds a RelativeLayout holding a Component_ListView with a centred
 * Zds_Http_Loading overlay, and reacts to the paginated lists data and slideData that subclasses
 * assign. As data-changed listener it hides the overlay once data has items; as Volley error
 * listener it shows the error view only while data is still empty. Tapping the overlay retries
 * both lists when the network is up, and connectivity changes from BaseFragment refresh both. View
 * references are nulled in onDestroyView, and the show/hide helpers check for null, so callbacks
 * arriving after that do nothing.
 */
package com.evtator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.ui.widget.Component_ListView;
import com.evtator.ui.widget.Zds_Http_Loading;
import com.evtator.util.ToastUtil;

public class BaseListFragment extends BaseFragment implements OnDataChangedListener, Response.ErrorListener
{
	private static final int	ID_LISTVIEW			= 100800;

	protected ResourcePaginatedList	data				= null;
	/**
	 * Optional second list: it is retried and refreshed here, but only data decides whether the
	 * spinner hides or the error view shows.
	 */
	protected ResourcePaginatedList	slideData			= null;

	// 声明listview
	protected Component_ListView	listview;
	// 数据请求期间显示等待菊花………… 和出错情况后显示错误布局
	protected Zds_Http_Loading		loadingBar;

	// 实例化显示布局和点击事件
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// 主体布局
		RelativeLayout rl = new RelativeLayout( getActivity() );

		listview = new Component_ListView( getActivity() );
		rl.addView( listview );// 把列表布局添加到主体布局
		// 加载显示布局
		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		lay.addRule( RelativeLayout.CENTER_IN_PARENT );
		loadingBar = new Zds_Http_Loading( getActivity() );
		loadingBar.setLayoutParams( lay );
		// Added after the list, so it draws on top and covers the list until it is hidden.
		rl.addView( loadingBar );
		// loadingBar的点击事件
		setLoadingbarOnClickListener( mRetryClickListener );
		// 开始显示loadingBar的等待菊花
		loadingBar.showLoadingBar();
		return rl;
	}

	/**
	 * Desc: 设置loadingbar 的点击事件
	 * 
	 * @param listener
	 */
	protected void setLoadingbarOnClickListener( View.OnClickListener listener )
	{
		loadingBar.setLoadingbarOnClickListener( listener );
	}

	/**
	 * loadingbar 的点击事件:如果网络正常retryLoadItems 否则 显示网络未链接 先显示等待， 如果data和slideData 不为null 就retryLoadItems
	 */
	protected View.OnClickListener	mRetryClickListener		= new View.OnClickListener()
														{
															@Override
															public void onClick( View v )
															{
																// 如果没网
																if( !ZdsApp.get().hasConnectedNetwork() )
																{
																	// 显示没网络
																	ToastUtil.getInstance( ZdsApp.get().getContext() ).makeText( R.string.zds_dialog_no_network_title );
																}
																else
																{
																	// 显示等待界面
																	showLoadingBar();
																	// 如果data 不为null
																	if( data != null )
																		data.retryLoadItems();
																	// 如果slideData不为null
																	if( slideData != null )
																		slideData.retryLoadItems();
																}
															}
														};

	/**
	 * 监听数据改变 如果data不为空 且大于0 就隐藏等待菊花loadingBar.hideLoadingBar();
	 */
	@Override
	public void onDataChanged()
	{
		// An update that leaves data empty keeps the spinner showing.
		if( data != null && data.getCount() > 0 )
		{
			hideLoadingBar();
		}
	}

	/**
	 * 出错且没有数据时显示出错框
	 */
	@Override
	public void onErrorResponse( VolleyError volleyerror )
	{
		// When data already holds items, an error (such as a failed later page) leaves the list
		// visible instead of replacing it with the error view; when data is null, nothing is
		// shown.
		if( data != null && data.getCount() == 0 )
		{
			showErrorbar();
		}
	}

	/**
	 * 显示等待菊花
	 */
	protected void showLoadingBar()
	{
		// loadingBar is null after onDestroyView, so late network callbacks become no-ops.
		if( loadingBar != null )
		{
			loadingBar.showLoadingBar();
		}
	}

	/**
	 * 隐藏等待菊花
	 */
	protected void hideLoadingBar()
	{
		if( loadingBar != null )
		{
			loadingBar.hideLoadingBar();
		}
	}

	/**
	 * 显示出错布局
	 */
	protected void showErrorbar()
	{
		if( loadingBar != null )
		{
			loadingBar.showErrorBar();
		}
	}

	/**
	 * 外部获取 全局 component_listview
	 * 
	 * @return
	 */
	public Component_ListView getComponent_ListView()
	{
		return this.listview;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// onCreateView builds both views again, so the fragment holds no views between view
		// destruction and re-creation.
		listview = null;
		loadingBar = null;
	}
	/**
	 * 网络连接发生改变
	 * 刷新数据
	 */
	@Override
	public void onConnectChange() {
		// Each existing list reloads through refresh rather than retryLoadItems, which the overlay
		// tap uses.
		if (data != null) {
			data.refresh();
		}
		if(slideData!=null){
			slideData.refresh();
		}
	}


}
