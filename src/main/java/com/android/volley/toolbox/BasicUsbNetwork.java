package com.android.volley.toolbox;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * The store's addition to Volley for downloads done by a connected PC over USB.
 */
public final class BasicUsbNetwork {

	private BasicUsbNetwork() {
	}

	/**
	 * Reads an HTTP response head written by the PC: the status line ("HTTP/1.1 200 OK") and
	 * "Name: value" lines, which go into headers. Returns the status code, or -1 when the file
	 * cannot be read or has no status line.
	 */
	public static int parseResponseHeader(File headerFile, Map<String, String> headers) {
		int status = -1;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(headerFile), "utf8"));
			String line = reader.readLine();
			if (line != null && line.startsWith("HTTP/")) {
				String[] parts = line.split(" ");
				if (parts.length > 1) {
					status = Integer.parseInt(parts[1].trim());
				}
			}
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
		} catch (IOException | NumberFormatException e) {
			status = -1;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return status;
	}
}
