/*
 * Shows the dialogs for installing and managing packages in response to local broadcasts. One
 * shared instance registers a single receiver when it is created, and the receiver routes each
 * action to a dialog method. Signature-conflict prompts are tracked twice: by package in dialogMap
 * and as live dialogs in dialogSet. When the management screen resumes, the old dialogs are
 * dismissed and each pending prompt is rebuilt. Clearing bound files runs a confirm dialog, then a
 * non-cancelable progress dialog that percent broadcasts update and the finish broadcast closes.
 * Choices go back out through BroadcastHelper, and destroy unregisters the receiver and drops the
 * instance.
 */
package com.evtator.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tordabex.utils.Configure;
import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.adapter.binder.ResourceBinderFactory;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.net.UriHelper;
import com.evtator.ui.widget.ClearCachDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MgmtUIHelper {
	public static final String TAG = "InstallUIHelper";
	
	//多签名处理
	private Map<String, String> dialogMap = new HashMap<String, String>(); 
	/**
	 * Signature-conflict dialogs now on screen; closing one by a button or by cancel removes it
	 * here and removes its package from dialogMap.
	 */
	private Set<Dialog> dialogSet = new HashSet<Dialog>();
	//clearBindedFiles处理
	private static MgmtUIHelper instance;
	
	/**
	 * Progress view for clearing bound files; showClearingBindedFilesDialog sets it, and the
	 * finish broadcast or destroy nulls it, after which progress updates do nothing.
	 */
	private ClearCachDialog unZipGroup;
	private Dialog unZipDailog;
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Each branch matches one action added in the constructor; a new action must be added
			// in both places to be delivered.
			if(action.equals("INSTALL_IN_SYSTEM")){
				String path = intent.getStringExtra("KEY_MANAGED_ITEM_KEY");
				Configure.InstallAPK(path);
				BroadcastHelper.sendInstallNext();
			} else if(action.equals("SIGNATURES_DIFFER")){
				String pkgName = intent.getStringExtra("KEY_PACKAGE_NAME");
		    	String name = intent.getStringExtra("KEY_NAME");
		    	showUninstallOAppDialog(pkgName, name);
			} else if (action.equals("MANAGE_ACTIVITY_ONRESUME")){
				// A plain dismiss does not fire the cancel listener, so dialogMap keeps its
				// entries and each pending prompt is shown again on the activity that
				// ZdsApp.get().getActivity() returns now.
				if(dialogSet != null && dialogSet.size() > 0){
					for (Dialog dialog : dialogSet) {
						dialog.dismiss();
					}
					dialogSet.clear();
				}
				
				if(dialogMap != null && dialogMap.size() > 0){
					// Showing a prompt again puts the same key back with a new value, which leaves
					// the key set unchanged while the loop walks it.
					for (String pkgName : dialogMap.keySet()) {
						showUninstallOAppDialog(pkgName, dialogMap.get(pkgName));
					}
				}
	    	
	    	} else if (action.equals("HAS_BINDED_FILES")){
	    		String pkgName = intent.getStringExtra("KEY_MANAGED_ITEM_KEY");
	    		showClearBindedFilesDialog(pkgName);
	    	} else if(action.equals("CLEAR_BINDED_FILES_PROGRESS_CHANGED")){
	    		// A missing extra gives -1, which notifyClearingBindedFilesDialog ignores.
	    		int percent = intent.getIntExtra("KEY_PERCENT", -1);
	    		notifyClearingBindedFilesDialog(percent);
	    	} else if (action.equals("CLEAR_BINDED_FILES_FINISH")){
    			// The progress dialog cannot be cancelled by the user, so this broadcast is what
    			// closes it, apart from destroy.
    			if (unZipDailog != null) {
    				unZipDailog.dismiss();
    				unZipDailog = null;
    			}
				unZipGroup = null;
	    	}
		}
	};

	/**
	 * Creates the instance on first use; creating it registers the receiver, so no broadcast is
	 * handled before the first call, and after destroy the next call registers again.
	 */
	public static MgmtUIHelper getInstance(){
		if (instance == null) {
			instance = new MgmtUIHelper();
		}
		return instance;
	}

	private MgmtUIHelper(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("INSTALL_IN_SYSTEM");
		intentFilter.addAction("SIGNATURES_DIFFER");
		intentFilter.addAction("MANAGE_ACTIVITY_ONRESUME");
		intentFilter.addAction("HAS_BINDED_FILES");
		intentFilter.addAction("CLEAR_BINDED_FILES_PROGRESS_CHANGED");
		intentFilter.addAction("CLEAR_BINDED_FILES_FINISH");
		
		ZdsApp.get().registerLocalReceiver(intentFilter, receiver);
	}
	
	public void destroy(){
		// The receiver is unregistered before the collections are nulled so no later broadcast
		// reaches them.
		ZdsApp.get().unregisterLocalReceiver(receiver);
		instance = null;
		dialogMap.clear();
		dialogMap = null;
		for (Dialog dialog : dialogSet) {
			dialog.dismiss();
		}
		dialogSet.clear();
		dialogSet = null;
		
		unZipGroup = null;
		if (unZipDailog != null) {
			unZipDailog.dismiss();
			unZipDailog = null;
		}
	}
	
	/**
	 * Asks about a package whose signature does not match the installed one; every way of closing
	 * the prompt sends an uninstall or cancel broadcast for pkgName and forgets the dialog.
	 */
	public void showUninstallOAppDialog(final String pkgName, String name){
	    final Activity activity = ZdsApp.get().getActivity();
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    StringBuilder message = new StringBuilder(ZdsApp.get().getString(R.string.install));
	    message.append("\""); 
	    message.append(name); 
	    message.append("\"");
	    message.append(ZdsApp.get().getString(R.string.Failed));
	    message.append(",").append(ZdsApp.get().getString(R.string.signature_not_consistent));
        builder.setMessage(message.toString());
        builder.setCancelable(true);
        builder.setTitle(ZdsApp.get().getString(R.string.Notice));
        builder.setPositiveButton(ZdsApp.get().getString(R.string.Uninstall_old_version), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				BroadcastHelper.sendUninstallOldApp(pkgName);
				dialogMap.remove(pkgName);
				dialogSet.remove(dialog);
			}
		});
        builder.setNegativeButton(ZdsApp.get().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				BroadcastHelper.sendCancelUninstallOldApp(pkgName);
				dialogMap.remove(pkgName);
				dialogSet.remove(dialog);
			}
		});
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				BroadcastHelper.sendCancelUninstallOldApp(pkgName);
				dialogMap.remove(pkgName);
				dialogSet.remove(dialog);
			}
		});
        
        Dialog dialog = builder.create();
        // Recorded before show so a resume broadcast can dismiss and rebuild it; a repeat prompt
        // for the same package replaces the stored name.
        dialogMap.put(pkgName, name);
        dialogSet.add(dialog);
        dialog.show();
	}
	
	public void showClearBindedFilesDialog(final String pkgName){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ZdsApp.get().getActivity());
		builder.setIcon(R.drawable.icon);
		builder.setTitle(R.string.dialog_uninstall_apk_title);
		builder.setMessage(R.string.dialog_uninstall_apk_messge);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// The progress dialog is shown before the clear request goes out, so progress
				// broadcasts find unZipGroup already set.
				showClearingBindedFilesDialog(pkgName);
				BroadcastHelper.sendClearBindedFiles(pkgName);
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				BroadcastHelper.sendCancelClearBindedFiles(pkgName);
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				BroadcastHelper.sendCancelClearBindedFiles(pkgName);
			}
		});
		builder.create().show();
	}
	
	public void showClearingBindedFilesDialog(String pkgName){
		Context context = ZdsApp.get().getActivity();
		unZipGroup = new ClearCachDialog(context);
		unZipGroup.setTitle(ZdsApp.get().getString(R.string.Uninstall_data_packet));
		unZipGroup.setLaodingMessage(ZdsApp.get().getString(R.string.start_uninstall_data_packet));
		unZipDailog = new Dialog(context, R.style.dialog);
		
		ResourceBinderFactory.bindIcon(unZipGroup.getImageView(), UriHelper.getPackageNameUrl(pkgName));
		// Width is 430 pixels and the height wraps the content.
		int w = 430;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				w, RelativeLayout.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams lp =unZipDailog.getWindow().getAttributes();
		// Dims the screen behind at half strength, which works together with the FLAG_DIM_BEHIND
		// added below.
		lp.dimAmount=0.5f;
		unZipDailog.setContentView(unZipGroup, layoutParams);
		unZipDailog.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
		unZipDailog.getWindow().setAttributes(lp);
		unZipDailog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
		unZipDailog.setCancelable(false);
		unZipDailog.show();
	}
	
	public void notifyClearingBindedFilesDialog(final int percent){
		// Only non-negative percents change the text; for example, 42 shows "42%".
		if (percent >= 0 && unZipGroup != null) {
			ZdsApp.get().post(new Runnable() {
				@Override
				public void run() {
					// Checked again because the finish broadcast may null unZipGroup before the
					// posted runnable runs.
					if (unZipGroup != null) {
						unZipGroup.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());
					}
				}
			});
		}
	}
}
