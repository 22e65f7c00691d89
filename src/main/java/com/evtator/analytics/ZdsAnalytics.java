/*
 * Turns each logging call into an event object and appends it to an in-memory queue held by this
 * thread. quit sets a volatile stop flag and interrupts the thread.
 */
package com.evtator.analytics;

import com.evtator.util.DateUtil;
import com.evtator.util.LOG;

import java.io.File;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;

public class ZdsAnalytics extends Thread implements Analytics {
	private static final String TAG = "ZdsAnalytics";
	private static final int LIMIT_SIZE_STARTUP_POST_LOG = 100 * 1024;
	private volatile boolean mQuit = false;
	/**
	 * Unbounded LinkedBlockingQueue, so add never fails for lack of capacity, and callers on any
	 * thread may enqueue concurrently.
	 */
	private final BlockingQueue<LogEvent> mQueue;

	public ZdsAnalytics() {
		mQueue = new LinkedBlockingQueue<LogEvent>();
	}

	public void quit() {
		mQuit = true;
		interrupt();
	}

	@Override
	public void run() {

	}

	@Override
	public void logOnClick(String category, String action, String label,
			String lastLabel) {
		OnClickLogEvent onClickLogEvent = new OnClickLogEvent(category, action,
				label, lastLabel);
		mQueue.add(onClickLogEvent);
	}

	@Override
	public void logDownloading(String label,Long gameId, Long resourceTypeId) {
		// Downloads reuse the click type with fixed MANAGER and DOWNLOADING values, and the ids go
		// into extInfo, where putOpt drops null ids.
		OnClickLogEvent OnClickLogEvent = new OnClickLogEvent("MANAGER", "DOWNLOADING", label, null);
		try {
			OnClickLogEvent.extInfo.putOpt("GAME_ID", gameId);
			OnClickLogEvent.extInfo.putOpt("RESOURCE_TYPE_ID", resourceTypeId);
		} catch (JSONException e) {
			LOG.dev(TAG, "logDownloading", e);
		}
		mQueue.add(OnClickLogEvent);
	}

	@Override
	public void logInstall(String label) {
		// The package name becomes the timeline key, and label and lastLabel stay null.
		TimeLineLogEvent TimeLineLogEvent = new TimeLineLogEvent("MANAGER", "INSTALL", label, null, null);
		mQueue.add(TimeLineLogEvent);
	}

	@Override
	public void logUnInstall(String label) {
		TimeLineLogEvent TimeLineLogEvent = new TimeLineLogEvent("MANAGER", "UNINSTALL", label, null, null);
		mQueue.add(TimeLineLogEvent);

	}

	@Override
	public void logRunningApp(String label, long startTime, long duration) {
		// The key holds the app, label holds the start time in the event timestamp format, and
		// lastLabel holds the duration as decimal text; for example, 1500 becomes "1500".
		String startTimeStr = DateUtil.getInstance().getString(new Date(startTime), "yyyy-MM-dd HH:mm:ss");
		TimeLineLogEvent TimeLineLogEvent = new TimeLineLogEvent("MANAGER", "RUNNING", label, startTimeStr, duration + "");
		mQueue.add(TimeLineLogEvent);
	}
	
	public void logIsRoom(boolean hasRoot) {
		TimeLineLogEvent TimeLineLogEvent = new TimeLineLogEvent("SYSTEM", "IS_ROOM", null, null, null);
		mQueue.add(TimeLineLogEvent);
	}

	private void upload(String url, File logFile) {
	}
}
