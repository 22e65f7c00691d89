package com.ixlevan;

import com.alsabex.zeroflowshare.net.ShareServerRunnable;

import java.net.ConnectException;
import java.net.Socket;

/** What the WiFi share tests share. */
final class WiFiShareTestSupport {

	static final int SHARE_PORT = 8889;

	/**
	 * Stops the share server that Zds_WiFiActivity started: it waits in accept(), so once its
	 * flag is down one connection lets it see the flag; then its port is free again.
	 */
	static void stopShareServer() throws InterruptedException {
		ShareServerRunnable.isRunning = false;
		for (int i = 0; i < 50; i++) {
			try (Socket poke = new Socket("127.0.0.1", SHARE_PORT)) {
				// accepted or queued: the server is still up
			} catch (ConnectException e) {
				return;
			} catch (java.io.IOException e) {
				return;
			}
			Thread.sleep(100);
		}
	}
}
