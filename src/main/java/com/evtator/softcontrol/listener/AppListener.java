/*
 * Callback contract for apps being added or removed and for batches of upgradeable apps.
 */
package com.evtator.softcontrol.listener;

import com.evtator.softcontrol.domain.App;

import java.util.List;

/**
 * 应用变动通知
 *
 */
public interface AppListener {
	
	void onAppAdded(App app, boolean uninstallable);
	
	void onAppRemoved(App app);
	
	void onUpgradeableAdded(List<App> apps);
}
