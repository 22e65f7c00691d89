package com.evtator.softcontrol.mgr;

import android.app.ActivityManager;
import android.content.Context;

import com.evtator.ZdsApp;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches which app is in the foreground and logs each stretch of use (package, start time,
 * duration) to the analytics when another app comes to the front.
 */
public class RunningAppMoniter {

	private static final long PERIOD = 5000;
	private static RunningAppMoniter instance;

	private final Context context;
	private Timer timer;
	private String currentPkg;
	private long currentStart;

	private RunningAppMoniter(Context context) {
		this.context = context;
	}

	public static synchronized RunningAppMoniter getInstace(Context context) {
		if (instance == null) {
			instance = new RunningAppMoniter(context);
		}
		return instance;
	}

	public synchronized void startMonitor() {
		if (timer != null) {
			return;
		}
		timer = new Timer("RunningAppMoniter", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				check();
			}
		}, 0, PERIOD);
	}

	private synchronized void check() {
		String pkg = foregroundPackage();
		if (pkg == null || pkg.equals(currentPkg)) {
			return;
		}
		long now = System.currentTimeMillis();
		if (currentPkg != null) {
			ZdsApp.get().getAnalytics().logRunningApp(currentPkg, currentStart, now - currentStart);
		}
		currentPkg = pkg;
		currentStart = now;
	}

	private String foregroundPackage() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && p.pkgList != null
						&& p.pkgList.length > 0) {
					return p.pkgList[0];
				}
			}
		}
		return null;
	}

	public synchronized void destroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		instance = null;
	}
}
