package com.evtator.softcontrol.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtator.softcontrol.listener.OnThreadListener;

/**
 * 后台线程: runs the listener's onRun on this thread with a handler of the UI thread; the
 * messages sent to that handler come back to the listener's onResult on the UI thread.
 */
public class ThreadService extends Thread {

	private OnThreadListener listener;

	public void setOnThreadListener(OnThreadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Handler uiHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				listener.onResult(msg);
			}
		};
		listener.onRun(uiHandler);
	}
}
