/*
 * Callback contract for installing items being added, and for their removal with a completion
 * flag.
 */
package com.evtator.softcontrol.listener;

import com.evtator.softcontrol.domain.InstallingItem;

public interface InstallingListener {
	
	void onInstallingAdded(InstallingItem installingItem);
	
	void onInstallingRemoved(InstallingItem installingItem, boolean completed);
	
}
