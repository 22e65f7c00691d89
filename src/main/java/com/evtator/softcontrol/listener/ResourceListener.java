package com.evtator.softcontrol.listener;

import com.evtator.data.to.ResourceId;
import com.evtator.softcontrol.domain.ManagedItemInfo;

import java.util.List;
import java.util.Map;

/**
 * 查询RID返回的数据回调
 *
 */
public interface ResourceListener {
	
	/**
	 * 根据rid查询的结果，回调到这里
	 */
	void onResourceLoadedByIds(Map<ResourceId, ManagedItemInfo> riToAppListMap, boolean allIsFinished);
	
	/**
	 * 根据包名查询的结果，回调到这里
	 */
	void onResourceLoadedByPkgNames(Map<String, List<ManagedItemInfo>> pkgNameToAppListMap, boolean allIsFinished);
	
}
