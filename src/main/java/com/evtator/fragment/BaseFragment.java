/*
 * Base fragment that listens for two broadcasts while it is resumed. The first is a local
 * "viewpager" broadcast: its "name" extra triggers onShow() when it equals getTagName(). The
 * second is the system connectivity broadcast: when the network drops it calls
 * ZdsService.pauseAllTask(false) if the service instance exists, and when a connection returns
 * after an observed loss it calls the subclass's onConnectChange() once. Both receivers are
 * registered in onResume and unregistered in onPause, so callbacks arrive only between those two
 * calls.
 */
package com.evtator.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.evtator.Constants;
import com.evtator.ZdsApp;
import com.evtator.constant.EventConstant;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.util.DialogHelper;
import com.evtator.util.LOG;
import com.evtator.util.Utils;

public abstract class BaseFragment extends Fragment implements Constants, EventConstant
{
	/**
	 * Shared by every BaseFragment instance: set true when a disconnect is seen and cleared when a
	 * connection is seen.
	 */
	public static boolean hasShowed = false;
	/**
	 * 是否显示过GPRS提示框
	 */
	private static boolean gprsHaseShowed = false;
	/**
	 * Per instance. It starts true, so the connected state delivered as soon as the receiver
	 * registers does not trigger a refresh. False means a loss was seen, so the next connected
	 * broadcast calls onConnectChange().
	 */
	private boolean isFirstConnect = true;
	// 是否是非wifi
	public static final String KEY_IS_NOT_WIFI_DIALOG = "KEY_IS_NOT_WIFI_DIALOG";
	/**
	 * Matches the local "viewpager" action handled by receiver.
	 */
	private IntentFilter filter = new IntentFilter( "viewpager" );

	private boolean isShowGPRSDialog()
	{
		return false;
	}

	/**
	 * 获得此fragment的名称.
	 * 
	 * 与"viewpager"广播中的名称相同时调用onShow()
	 */
	public String getTagName()
	{
		return "BaseFragment";
	}

	public void onShow()
	{

	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{

		super.onActivityCreated( savedInstanceState );
	}

	private BroadcastReceiver	receiver				= new BroadcastReceiver()
														{

															@Override
															public void onReceive( Context context, Intent intent )
															{

																// Only a fragment whose getTagName() equals this
																// name runs onShow, so each subclass needs its own
																// distinct tag.
																String name = intent.getStringExtra( "name" );
																if( name.equals( getTagName() ) )
																{
																	onShow();
																}

															}

														};
	private BroadcastReceiver	connectReceiver			= new BroadcastReceiver()
														{

															@Override
															public void onReceive( Context context, Intent intent )
															{
																LOG.dev( "ConnectivityReceiver", "intent.getAction()=" + intent.getAction() );
																if( ZdsApp.get().hasConnectedNetwork() )
																{
																	if( !Utils.isWifiAvailable( context ) )
																	{
																		if( isShowGPRSDialog() && !gprsHaseShowed )
																		{
																			DialogHelper.showGPRSDialog( getActivity(), new DialogHelper.DialogClickListener()
																			{

																				@Override
																				public void onPositiveClick()
																				{
																					onConnectChange();
																				}

																				@Override
																				public void onNegativeClick()
																				{
																				}
																			} );
																			gprsHaseShowed = true;
																		}
																	}
																	// This is a reconnect after an observed loss: the
																	// subclass is notified once, then the flag is
																	// re-armed so that repeated connected broadcasts do
																	// not refresh again.
																	if( !isFirstConnect )
																	{
																		onConnectChange();
																		isFirstConnect = true;
																	}
																	hasShowed = false;
																}
																else
																{
																	// Records the loss so that the next connected
																	// broadcast triggers onConnectChange.
																	isFirstConnect = false;
																	if( !hasShowed )
																	{
																		hasShowed = true;
																	}
																	// When the service instance is null, pausing is
																	// skipped.
																	if(ZdsService.getInstance()!=null){
																		ZdsService.pauseAllTask( false );
																	}
																}
															}
														};

	abstract public void onConnectChange();

	@Override
	public void onResume()
	{
		super.onResume();
		// The local receiver goes through ZdsApp, while the connectivity receiver is registered on
		// the activity; onPause removes both, so registration and removal stay paired per
		// resume/pause cycle.
		ZdsApp.get().registerLocalReceiver( filter, receiver );
		IntentFilter netIntentFilter = new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION );
		getActivity().registerReceiver( connectReceiver, netIntentFilter );

	}

	@Override
	public void onPause()
	{
		super.onPause();

		ZdsApp.get().unregisterLocalReceiver( receiver );
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// which is why registration lives in onResume to match.
		getActivity().unregisterReceiver( connectReceiver );
	}
}
