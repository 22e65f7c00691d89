/*
 * Callback receiving a performance request's outcome: a list of strings on success, a code on
 * failure.
 */
package com.IxleVan.basemodules.performance.Interfaces;

import java.util.ArrayList;

public interface onGettingPerformance {
	
	public void afterGettingPerformanceSuccess(ArrayList<String> response);
	
	public void afterGettingPerformanceFailure(String code);
}
