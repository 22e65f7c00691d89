/*
 * Keeps the SD card prompt in step with storage state: a mount that leaves storage available hides
 * the prompt and tells the service if one is running, and any other broadcast shows the prompt
 * while storage is unavailable.
 */
package com.evtator.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtator.ZdsApp;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.util.DialogHelper;
import com.evtator.util.LOG;

public class SdcardReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LOG.luofan("sd", "onReceive" + intent);
		// Without an app or a current activity there is nowhere to show the dialog, so the
		// broadcast is dropped.
		if (ZdsApp.get() == null || ZdsApp.get().getActivity() == null) {
			return;
		}
        if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
        	if(ZdsApp.get().hasAvailableExternalStorage()){
        		DialogHelper.dismissSDcardDialog();
        		if(ZdsService.getInstance()!=null){
        			ZdsService.onSDCardMount();
        		}
        	}
        } else {
        	if (!ZdsApp.get().hasAvailableExternalStorage()) {
				DialogHelper.showSDcardDialog(ZdsApp.get().getActivity());
            }
        }
	}

}
