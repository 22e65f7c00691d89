/*
 * Declares the logging calls an analytics backend must accept: clicks, downloads, package installs
 * and removals, and app run times.
 */
package com.evtator.analytics;

import com.evtator.constant.EventConstant;

public interface Analytics extends EventConstant {
	void logOnClick(String category, String action, String label,
			String lastLabel);
	void logDownloading(String label,Long gameId, Long resourceTypeId);
	void logInstall(String packageName);
	void logUnInstall(String packageName);
	void logRunningApp(String key,long startTime,long duration);
}
