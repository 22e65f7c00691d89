package com.ixlevan;

import static com.ixlevan.StoreTest.read;
import static com.ixlevan.StoreTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alsabex.zeroflowshare.db.ShareHistoryDao;
import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.evtator.fragment.WiFiDocFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Find a friend and send two documents: the sender (Zds_WiFiActivity's share server,
 * WiFiSearchFriendActivity) and the receiver (WiFiReceiveActivity) run on this machine and meet
 * on loopback through zeroflowshare.host.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiSendReceiveTest {

	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	@Test
	public void sendFilesToAFriend() throws Exception {
		WiFiShareTestSupport.holdSharePort();
		System.setProperty("zeroflowshare.host", "127.0.0.1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		ShadowStatFs.registerStats(sd, 1000000, 800000, 800000);
		File plan = WiFiShareTestSupport.file(sd, "Documents/plan.txt", 70000);
		File notes = WiFiShareTestSupport.file(sd, "Documents/notes.doc", 3000);
		// a document over 2 GB, ending in 1 2 3 4
		File film = new File(sd, "Documents/film.txt");
		try (RandomAccessFile out = new RandomAccessFile(film, "rw")) {
			out.seek(2_150_000_000L - 4);
			out.write(new byte[] {1, 2, 3, 4});
		}

		// sender: share, pick the documents, next, find a friend
		WiFiMainActivity home = Robolectric.setupActivity(WiFiMainActivity.class);
		tap(home.findViewById(R.id.wifi_share_but));
		Zds_WiFiActivity pager = start(Zds_WiFiActivity.class, shadowOf(home).getNextStartedActivity());
		WiFiShareTestSupport.pick(pager, 4, WiFiDocFragment.class, "plan.txt");
		WiFiShareTestSupport.pick(pager, 4, WiFiDocFragment.class, "notes.doc");
		Fragment docs = WiFiShareTestSupport.pick(pager, 4, WiFiDocFragment.class, "film.txt");
		tap(docs.getView().findViewById(R.id.share));
		WiFiNextActivity summary = start(WiFiNextActivity.class, shadowOf(pager).getNextStartedActivity());
		tap(summary.findViewById(R.id.wifi_next_but));
		WiFiSearchFriendActivity search = start(WiFiSearchFriendActivity.class, shadowOf(summary).getNextStartedActivity());
		waitFor(() -> !portFree(WiFiShareTestSupport.SHARE_PORT));

		// receiver, on the same machine
		tap(home.findViewById(R.id.wifi_receive_but));
		WiFiReceiveActivity receive = start(WiFiReceiveActivity.class, shadowOf(home).getNextStartedActivity());
		TextView state = receive.findViewById(R.id.textView1);
		ListView friends = search.findViewById(R.id.listView1);
		waitFor(() -> friends.getChildCount() == 1
				&& read(state).startsWith(receive.getString(R.string.wifi_waiting_friends)));

		tap(friends.getChildAt(0).findViewById(R.id.button1));
		waitFor(() -> receive.getString(R.string.wifi_transfered_files).equals(ShadowToast.getTextOfLatestToast()));
		ListView received = receive.findViewById(R.id.listView1);
		for (int i = 0; i < 2; i++) {
			ProgressBar bar = received.getChildAt(i).findViewById(R.id.progressBar1);
			StoreTest.seen(bar);
			assertEquals("the received file's bar is full", bar.getMax(), bar.getProgress());
		}

		assertArrayEquals(Files.readAllBytes(plan.toPath()), Files.readAllBytes(new File(sd, "zds_receives/plan.txt").toPath()));
		assertArrayEquals(Files.readAllBytes(notes.toPath()), Files.readAllBytes(new File(sd, "zds_receives/notes.doc").toPath()));
		try (RandomAccessFile got = new RandomAccessFile(new File(sd, "zds_receives/film.txt"), "r")) {
			assertEquals(film.length(), got.length());
			byte[] end = new byte[4];
			got.seek(got.length() - 4);
			got.readFully(end);
			assertArrayEquals(new byte[] {1, 2, 3, 4}, end);
		}
		ShareHistoryDao history = new ShareHistoryDao(receive);
		waitFor(() -> history.selectCategoryHistory("2").size() == 3);
		assertEquals("[film.txt 2150000000, notes.doc 3000, plan.txt 70000]", names(history.selectCategoryHistory("2")));
		assertEquals("[film.txt 2150000000, notes.doc 3000, plan.txt 70000]", names(history.selectCategoryHistory("1")));
		new File(sd, "zds_receives/film.txt").delete();
	}

	@After
	public void tearDown() throws Exception {
		for (ActivityController<? extends Activity> screen : screens) {
			screen.destroy();
		}
		WiFiShareTestSupport.endShare();
		System.clearProperty("zeroflowshare.host");
	}

	private <T extends Activity> T start(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/** Runs the main thread as a device's does: it takes the work threads' messages as they come, every millisecond. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 10_000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static boolean portFree(int port) {
		try (ServerSocket probe = new ServerSocket(port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static String names(List<ShareHistoryBean> beans) {
		List<String> names = new ArrayList<>();
		for (ShareHistoryBean bean : beans) {
			names.add(bean.getName() + " " + bean.getLength());
		}
		// the history lists the newest minute first, and sending 2 GB may pass into the next one
		Collections.sort(names);
		return names.toString();
	}
}
