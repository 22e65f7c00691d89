/*
 * When the broadcast arrives, it brings the connectivity activity to the front, marks the app as
 * not connected, and switches ZdsApp.commInterface to the USB singleton. The USB connect then
 * starts on a new thread, so onReceive returns without waiting for it.
 */
package com.tordabex.connectPC;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordabex.utils.Configure;
import com.ixlevan.Zds_Connectivity_Activity;
import com.evtator.ZdsApp;

public class OpenUSBConnectReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Intent usbIntent = new Intent(Configure.activity,Zds_Connectivity_Activity.class);
		usbIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
		Configure.activity.startActivity(usbIntent);
		
		Configure.isConnect = false ;
		ZdsApp.commInterface = USBInterface.getInstance() ;
		new Thread()
		{
			@Override
			public void run()
			{
				// The USB path passes no access code.
				ZdsApp.commInterface.ConnectDevice(null) ;
			}
		}.start();	
	}
}
