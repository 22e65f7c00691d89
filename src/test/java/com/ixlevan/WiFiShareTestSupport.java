package com.ixlevan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.alsabex.zeroflowshare.net.ShareServerRunnable;
import com.alsabex.zeroflowshare.utils.ResourcesCheckRecordUtil;
import com.alsabex.zeroflowshare.utils.SelectFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;

/** What the WiFi share tests share. */
final class WiFiShareTestSupport {

	static final int SHARE_PORT = 8889;

	private static FileChannel sharePortLock;

	/**
	 * Waits until no other share test on this machine serves or dials SHARE_PORT (the store's test
	 * JVMs run two at a time), then holds it for this test, until endShare.
	 */
	static void holdSharePort() throws IOException {
		sharePortLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "ixlevan-share-port.lock"),
				StandardOpenOption.CREATE, StandardOpenOption.WRITE);
		sharePortLock.lock();
	}

	/** Shows page index of Zds_WiFiActivity, waits for its list and taps the item called name. */
	static Fragment pick(Zds_WiFiActivity pager, int index, Class<? extends Fragment> page, String name)
			throws InterruptedException {
		pager.getViewPager().setCurrentItem(index, false);
		StoreTest.idle(Duration.ofMillis(50));
		Fragment fragment = null;
		for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(f)) {
				fragment = f;
			}
		}
		assertNotNull(fragment);
		GridView grid = fragment.getView().findViewById(R.id.brainheroall);
		for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
			Thread.sleep(50);
			StoreTest.idle(Duration.ofMillis(50));
		}
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(((ShareHistoryBean) adapter.getItem(i)).getName())) {
				// scrolled to as a user would, then tapped where it shows its name
				grid.smoothScrollToPosition(i);
				StoreTest.idle(Duration.ofMillis(500));
				TextView label = grid.getChildAt(i - grid.getFirstVisiblePosition()).findViewById(R.id.textView1);
				assertTrue(StoreTest.read(label).startsWith(name));
				StoreTest.tap(label);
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
	 * connection lets it see the flag; then its port is free again and its clients are closed, and
	 * the next share test may hold it.
	 */
	static void endShare() throws InterruptedException, IOException {
		SelectFiles.getInstance().removeAll();
		ResourcesCheckRecordUtil.getInstance().deleteAllItem();
		stopServers(SHARE_PORT);
		if (sharePortLock != null) {
			sharePortLock.close();
		}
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
