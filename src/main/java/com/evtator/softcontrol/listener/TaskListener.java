/*
 * Callback contract for a download task being added, possibly pinned to the top for a user,
 * completed or removed.
 */
package com.evtator.softcontrol.listener;

import com.evtator.softcontrol.domain.Task;

public interface TaskListener {
	
	/**
	 * 任务添加通知
	 *
	 * @param isTopFlag 是否置顶
	 */
	void onTaskAdded(Task task, boolean isTopFlag, String user);
	
	/**
	 * 通知“下载完毕”
	 */
	void onTaskCompleted(Task task);
	
	/**
	 * 通知"下载中止"
	 */
	void onTaskRemoved(Task task);
	
}
