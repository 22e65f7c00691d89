package com.android.volley;

/**
 * The store's addition to Volley for downloads done by a connected PC over USB: names of the files
 * exchanged in UsbDispatchExecutor.sRoot and in a task's folder, and the keys and status values
 * written in them (key=value lines, as in the request files that Utils.flushUsbDownloadRequest
 * writes).
 */
public final class UsbNetwork {

	/** A download request waiting for the PC. */
	public static final String WAIT_REQUEST_SUFFIX = ".wait";
	/** A control request (pause, abort) for a running download. */
	public static final String CONTROL_REQUEST_SUFFIX = ".ctrl";
	/** The PC's progress of a segment (downsize, filesize). */
	public static final String DOING_SUFFIX = ".doing";
	/** The HTTP response head the PC received. */
	public static final String RESPONSE_HEADER_SUFFIX = ".header";

	/** Status values of a finished request. */
	public static final String DONE_RESULT_WITHOUT_SUFFIX = "done";
	public static final String ERROR_RESULT_WITHOUT_SUFFIX = "error";
	public static final String ABORTED_RESULT_WITHOUT_POINT = "aborted";

	public static final String META_KEY_DOWN_SIZE = "downsize";
	public static final String META_KEY_FILE_SIZE = "filesize";

	private UsbNetwork() {
	}
}
