/*
 * Runs onPreExecute on the caller's thread and doInBackground on a new thread, then messages the
 * handler so that onPostExecute follows.
 */
package com.evtator.util;

import android.os.Handler;
import android.os.Message;

public abstract class MyAsyncTask {

	public abstract void onPreExecute();
	
	public abstract void doInBackground();
	
	public abstract void onPostExecute();
	
	public void execute(){
		onPreExecute();
		new Thread(){
			public void run() {
				doInBackground();
				handler.sendEmptyMessage(0);
			};
		}.start();
	}
	
	// Runs onPostExecute on the thread that created this task
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			onPostExecute();
		};
	};
}
