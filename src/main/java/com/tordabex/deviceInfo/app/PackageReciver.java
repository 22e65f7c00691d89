package com.tordabex.deviceInfo.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tordabex.connectPC.CommInterface;
import com.tordabex.utils.CommandBytesStream;
import com.tordabex.utils.Configure;
import com.evtator.ZdsApp;
import com.evtator.softcontrol.listener.OnThreadListener;
import com.evtator.softcontrol.service.ThreadService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PackageReciver extends BroadcastReceiver implements OnThreadListener{

	private String TAG = "PackageReciver";
	public Context context;
	public String packageDate;
	public ApkInfo apkinfo;
	public String packageInfo;
	private File file;
	String status = "";
	private final ThreadService threadService = new ThreadService();
	private String packageName;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "onReceive");
		this.context = context;
		apkinfo = new ApkInfo(context);
		// 后台异步线程
		this.threadService.setOnThreadListener(this);
		
		context.getPackageManager();
		try {
			String action = intent.getAction();
			if (action == null && !action.endsWith("android.intent.action.PACKAGE_INSTALL")) {
				return;
			}
			short msgType = 18;
			packageName = intent.getDataString();
			// Removes the 8-character "package:" prefix, e.g. "package:com.example.app" becomes
			// "com.example.app".
			if(packageName != null && packageName.contains("package:"))
				packageName = packageName.substring(8);
			if (!threadService.isAlive()) {
				// 判断线程是否已经启动，防止重复启动
				threadService.start();
				
			}
			if (Configure.isConnect) {
				try {
					byte[] stream = null;
					if (msgType == 19) {
						stream = CommandBytesStream.combByte(stream, packageName);
					}
					else {
						// msgType is 18, so the full record from getPkgInfo is sent. That record
						// is null when the package is not installed.
						InstalledManager im = new InstalledManager();
						stream = im.getPkgInfo(packageName);
					}
					ZdsApp.commInterface.sendMsg(CommInterface.getBytes(msgType, stream));
					Log.e("action", action);
				} catch (Exception e) {
				}
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			Configure.printE("PackageReciver: error", e);
		}

	}

	@Override
	public void onRun(Handler handler) {
		Message msg = handler.obtainMessage();
		status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			file = new File("/sdcard");
			packageInfo = apkinfo.getAllFiles(file, packageName);
			if(packageInfo!=null||packageInfo.endsWith("")){
				msg.what = 0;
				handler.sendMessage(msg);
			}
		} else {
			String cachePath = context.getCacheDir().getAbsolutePath();
			file = new File(cachePath);
			packageInfo = apkinfo.getAllFiles(file, packageName);
			if(packageInfo!=null||packageInfo.endsWith("")){
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
		
	}

	@Override
	public void onResult(Message result) {
		switch (result.what) {
		case 0:
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());
			packageDate = formatter.format(curDate);
			Map<String, String> map = new HashMap<String, String>();
			map.put("packageName", packageInfo);
			Intent i = new Intent();
			i.setAction("com.alsabex.assistant.PACKAGE_INSTALL");
			Bundle bundle = new Bundle();
			bundle.putString("ZDS_KEY_PACKAGE_NAME", packageInfo);
			System.out.println("packageInfo++++++++++++++++++/////////+++++++" + packageInfo);
			bundle.putString("ZDS_KEY_INSTALLED_DATE", packageDate);
			i.putExtras(bundle);
			context.sendBroadcast(i);
			break;
		default:
			break;
		}
		
	}

}
