/*
 * Contract for a dashboard fragment: refresh with a badge count, or scroll to a tab.
 */
package com.IxleVan.basemodules.dashboard.entities;

public interface IDashboardFragment {
	void refreshContent(int numberOfBadges);
	void scrollToContent(int tabNumber);
}
