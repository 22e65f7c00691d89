package com.evtator.softcontrol.listener;

import android.os.Handler;
import android.os.Message;

/**
 * 线程间通信
 * 
 *
 */
public interface OnThreadListener {
	
	/**
	 * 线程开始工作
	 * @param uiHandler ui线程的handler，用以处理子线程结束化的消息
	 */
	void onRun(Handler uiHandler);
	
	/**
	 * 子线程结束化的消息
	 */
	void onResult(Message msg);
	
}
