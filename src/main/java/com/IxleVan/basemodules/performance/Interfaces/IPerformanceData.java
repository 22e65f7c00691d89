/*
 * Category codes for performance data, with MAX one past the last; each data object reports its
 * code.
 */
package com.IxleVan.basemodules.performance.Interfaces;

public interface IPerformanceData {
	public static final int AGENT_EARNING = 0;
	public static final int NETWORK_BASED = 1;
	public static final int HELLO_PAISA = 2;
	public static final int MAX = 3;
	public int getDataType();
}
