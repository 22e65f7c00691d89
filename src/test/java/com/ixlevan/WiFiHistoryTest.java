package com.ixlevan;

import static com.ixlevan.StoreTest.read;
import static com.ixlevan.StoreTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alsabex.zeroflowshare.db.ShareHistoryDao;
import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.evtator.ZdsApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Share history from the WiFi share home: the files I shared, then the files I received. */
@RunWith(RobolectricTestRunner.class)
public class WiFiHistoryTest {

	@Test
	public void viewShareHistory() {
		ShareHistoryDao dao = new ShareHistoryDao(ZdsApp.get());
		dao.insertShareHistory(record("notes.txt", 2560, "2"));
		dao.insertShareHistory(record("song.mp3", 4096, "1"));
		dao.insertShareHistory(record("photo.jpg", 1024, "1"));

		WiFiMainActivity home = Robolectric.setupActivity(WiFiMainActivity.class);
		tap(home.findViewById(R.id.wifi_notes_but));
		Intent next = shadowOf(home).getNextStartedActivity();
		WiFiHistoryActivity history = Robolectric.buildActivity(WiFiHistoryActivity.class, next).setup().get();
		ListView list = history.findViewById(R.id.listView1);

		assertEquals(1, list.getAdapter().getCount());
		assertEquals("notes.txt", rowText(list, 0, R.id.textView1));
		assertEquals("2.5Kb", rowText(list, 0, R.id.textView2));

		tap(history.findViewById(R.id.wifi__receiving_task_but));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("song.mp3", rowText(list, 0, R.id.textView1));
		assertEquals("photo.jpg", rowText(list, 1, R.id.textView1));
	}

	private static ShareHistoryBean record(String name, int length, String flag) {
		ShareHistoryBean bean = new ShareHistoryBean();
		bean.setName(name);
		bean.setPath("/sdcard/" + name);
		bean.setLength(length);
		bean.setDate("2024-05-01 10:00");
		bean.setFlag(flag);
		return bean;
	}

	private static String rowText(ListView list, int position, int id) {
		return read((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id));
	}
}
