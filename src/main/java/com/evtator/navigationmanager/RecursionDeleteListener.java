/*
 * Callback interface for a recursive delete: it reports each deleted file with its size and
 * answers whether the delete is still running.
 */
package com.evtator.navigationmanager;

public interface RecursionDeleteListener {
	void onDeleteFile(String sFile, long size);
	boolean isRunning();
}
