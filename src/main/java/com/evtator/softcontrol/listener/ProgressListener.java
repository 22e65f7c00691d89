package com.evtator.softcontrol.listener;

/**
 * 显示进度的条目的更新
 *
 */
public interface ProgressListener {
	/**
	 * 显示进度的条目的更新
	 *
	 * @param count 总长
	 */
	void onChanged(String key, String title1, String title2, long count, long progress);
}
