/*
 * Callback contract for an APK being added, together with its download task, or removed.
 */
package com.evtator.softcontrol.listener;

import com.evtator.softcontrol.domain.Apk;
import com.evtator.softcontrol.domain.Task;

/**
 * Apk变动通知
 *
 */
public interface ApkListener {
	
	void onApkAdded(Apk apk, boolean isFirst, Task downloadTask);
	
	void onApkRemoved(Apk apk);
	
}
