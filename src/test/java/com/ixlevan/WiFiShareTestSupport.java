package com.ixlevan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.alsabex.zeroflowshare.net.ShareServerRunnable;
import com.alsabex.zeroflowshare.utils.ResourcesCheckRecordUtil;
import com.alsabex.zeroflowshare.utils.SelectFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

/** What the WiFi share tests share. */
final class WiFiShareTestSupport {

	static final int SHARE_PORT = 8889;

	/** Shows page index of Zds_WiFiActivity, waits for its list and ticks the item called name. */
	static Fragment pick(Zds_WiFiActivity pager, int index, Class<? extends Fragment> page, String name)
			throws InterruptedException {
		pager.getViewPager().setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment fragment = null;
		for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(f)) {
				fragment = f;
			}
		}
		assertNotNull(fragment);
		GridView grid = fragment.getView().findViewById(R.id.brainheroall);
		for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(((ShareHistoryBean) adapter.getItem(i)).getName())) {
				grid.performItemClick(adapter.getView(i, null, grid), i, i);
				return fragment;
			}
		}
		throw new AssertionError(name + " is not on page " + index);
	}

	/** A file of length bytes (0, 1, 2, ... 250, 0, ...) at path under dir. */
	static File file(File dir, String path, int length) throws IOException {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			data[i] = (byte) (i % 251);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		return file;
	}

	/**
	 * Ends what a share test leaves in the process: the files picked, and the share server that
	 * Zds_WiFiActivity started. That server waits in accept(), so once its flag is down one
	 * connection lets it see the flag; then its port is free again and its clients are closed.
	 */
	static void endShare() throws InterruptedException {
		SelectFiles.getInstance().removeAll();
		ResourcesCheckRecordUtil.getInstance().deleteAllItem();
		stopServers(SHARE_PORT);
	}

	/** Stops the share servers (ShareServerRunnable) on these ports, as endShare does. */
	static void stopServers(int... ports) throws InterruptedException {
		ShareServerRunnable.isRunning = false;
		for (int port : ports) {
			for (int i = 0; i < 50; i++) {
				try (Socket poke = new Socket("127.0.0.1", port)) {
					// accepted or queued: the server is still up
				} catch (IOException e) {
					break;
				}
				Thread.sleep(100);
			}
		}
	}
}
