package com.ixlevan;

import static com.ixlevan.StoreTest.tap;
import static com.ixlevan.StoreTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.alsabex.zeroflowshare.db.ShareHistoryDao;
import com.alsabex.zeroflowshare.domain.User;
import com.alsabex.zeroflowshare.utils.UserUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The receive screen fed over loopback by the sending phone, played here with the sender's own
 * code: after a larger file, a file under 8 KB whose header comes alone and, after a pause (so that
 * nothing waits when its bytes are read), its bytes written together with the next file's header
 * and bytes. A class (a JVM) of its own: the receiver keeps in a static field the receive folder of
 * the first test that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiReceiveTest {

	@Test
	public void receiveASmallFileThatArrivesWithTheNext() throws Exception {
		System.setProperty("zeroflowshare.host", "127.0.0.1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		ShadowStatFs.registerStats(sd, 100000, 50000, 50000);
		File[] sent = {WiFiShareTestSupport.file(sd, "Documents/itinerary.docx", 45311),
				WiFiShareTestSupport.file(sd, "Pictures/sunset.png", 1024),
				WiFiShareTestSupport.file(sd, "Documents/budget.xls", 12345)};

		WiFiShareTestSupport.holdSharePort();
		WiFiMainActivity home = Robolectric.setupActivity(WiFiMainActivity.class);
		WiFiReceiveActivity receive;
		Socket friend;
		try (ServerSocket phone = new ServerSocket(WiFiShareTestSupport.SHARE_PORT)) {
			tap(home.findViewById(R.id.wifi_receive_but));
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(WiFiReceiveActivity.class.getName(), next.getComponent().getClassName());
			receive = Robolectric.buildActivity(WiFiReceiveActivity.class, next).setup().get();
			phone.setSoTimeout(10_000);
			friend = phone.accept();
		}
		try (friend) {
			User sender = new User();
			sender.setName("Ann");
			sender.setSocket(friend);
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(friend.getOutputStream(), 65536));
			UserUtil.sendServerUser(sender, out);
			sender.sendFileListMsg((short) 2, Arrays.asList(sent[0].getPath(), sent[1].getPath(), sent[2].getPath()));
			sender.sendFile(sent[0].getPath(), (short) 3);
			ShareHistoryDao history = new ShareHistoryDao(receive);
			waitUntil("itinerary.docx is received", () -> history.selectCategoryHistory("1").size() == 1);

			// sunset.png's header alone; after the pause its bytes come in one write with budget.xls's
			out.writeShort(3);
			out.writeInt(1024);
			out.flush();
			Thread.sleep(300);
			out.write(Files.readAllBytes(sent[1].toPath()));
			out.writeShort(3);
			out.writeInt(12345);
			out.write(Files.readAllBytes(sent[2].toPath()));
			out.flush();

			waitUntil("all files are received",
					() -> receive.getString(R.string.wifi_transfered_files).equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("[budget.xls 12345, itinerary.docx 45311, sunset.png 1024]", history.selectCategoryHistory("1")
					.stream().map(bean -> bean.getName() + " " + bean.getLength()).sorted().collect(Collectors.toList()).toString());
			for (File file : sent) {
				assertArrayEquals(Files.readAllBytes(file.toPath()),
						Files.readAllBytes(new File(sd, "zds_receives/" + file.getName()).toPath()));
			}
		}
	}

	@After
	public void tearDown() throws Exception {
		WiFiShareTestSupport.endShare();
		System.clearProperty("zeroflowshare.host");
	}
}
