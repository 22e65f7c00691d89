/*
 * Keeps the files the user has picked in one shared list. The list is wrapped with
 * Collections.synchronizedList, so single add, remove and clear calls from different threads do
 * not interfere. selectFiles copies out just the paths.
 */
package com.alsabex.zeroflowshare.utils;

import com.alsabex.zeroflowshare.domain.ShareHistoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 收集用户选择的文件列表 */
public class SelectFiles {
	private static SelectFiles instance = new SelectFiles();
	private List<ShareHistoryBean> beans = Collections
			.synchronizedList(new ArrayList<ShareHistoryBean>());

	private SelectFiles() {
	}

	public static SelectFiles getInstance() {
		return instance;
	}

	/** 添加一个资源 */
	public void addFile(ShareHistoryBean bean) {
		this.beans.add(bean);
	}

	public void addFile(List<ShareHistoryBean> beans) {
		this.beans.addAll(beans);
	}

	/** 删除一个资源 */
	public void remove(ShareHistoryBean bean) {
		this.beans.remove(bean);
	}

	/** 删除所有资源 */
	public void removeAll() {
		this.beans.clear();
	}

	/** 获取所有已选资源,便于显示 */
	public List<ShareHistoryBean> selectAll() {
		// Returns the live list, not a copy, so callers see later additions and can change its
		// contents.
		return this.beans;
	}

	/** 获取该列表中所有文件的路径 */
	public List<String> selectFiles() {
		List<String> list = new ArrayList<String>();
		for (ShareHistoryBean bean : beans) {
			list.add(bean.getPath());
		}
		return list;
	}
}
