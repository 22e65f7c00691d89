package com.ixlevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.evtator.ZdsApp;
import com.evtator.fragment.WiFiAppFragment;
import com.evtator.fragment.WiFiAudioFragment;
import com.evtator.fragment.WiFiDocFragment;
import com.evtator.fragment.WiFiPicFragment;
import com.evtator.fragment.WiFiVideoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pick an app, a picture, a song, a video and a document on Zds_WiFiActivity's five pages (from
 * the device's packages, MediaStore and storage), then go on to WiFiNextActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiPickFilesTest {

	/** MediaStore of the device: one row per kind on external storage, none internal. */
	public static class Media extends ContentProvider {
		static String image, audio, video;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID,
					MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE });
			String path = uri.getPath();
			String data = !path.startsWith("/external/") ? null
					: path.contains("/images/") ? image : path.contains("/audio/") ? audio : path.contains("/video/") ? video : null;
			if (data != null) {
				cursor.addRow(new Object[] { 1, data, new File(data).getName() });
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private Zds_WiFiActivity pager;

	@Test
	public void pickFilesOfEveryKind() throws Exception {
		File sd = Environment.getExternalStorageDirectory();
		File apk = file(sd, "app/notes.apk", 3000);
		Media.image = file(sd, "DCIM/Camera/beach.jpg", 2000).getPath();
		Media.audio = file(sd, "Music/song.mp3", 5000).getPath();
		Media.video = file(sd, "Movies/clip.mp4", 8000).getPath();
		file(sd, "Documents/plan.txt", 1000);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		PackageInfo notes = new PackageInfo();
		notes.packageName = "com.example.notes";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		notes.applicationInfo.nonLocalizedLabel = "Notes";
		notes.applicationInfo.sourceDir = apk.getPath();
		shadowOf(ZdsApp.get().getPackageManager()).installPackage(notes);

		WiFiMainActivity home = Robolectric.setupActivity(WiFiMainActivity.class);
		home.findViewById(R.id.wifi_share_but).performClick();
		pager = Robolectric.buildActivity(Zds_WiFiActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

		pick(0, WiFiAppFragment.class, "Notes");
		pick(1, WiFiPicFragment.class, "beach.jpg");
		pick(2, WiFiAudioFragment.class, "song.mp3");
		pick(3, WiFiVideoFragment.class, "clip.mp4");
		Fragment docs = pick(4, WiFiDocFragment.class, "plan.txt");

		docs.getView().findViewById(R.id.share).performClick();
		Intent next = shadowOf(pager).getNextStartedActivity();
		assertEquals(WiFiNextActivity.class.getName(), next.getComponent().getClassName());
		WiFiNextActivity summary = Robolectric.buildActivity(WiFiNextActivity.class, next).setup().get();
		assertEquals("5", ((TextView) summary.findViewById(R.id.wifi_file_num)).getText().toString());
		// 3000 + 2000 + 5000 + 8000 + 1000 bytes
		assertEquals("18.55Kb", ((TextView) summary.findViewById(R.id.wifi_file_size)).getText().toString());
	}

	@After
	public void tearDown() throws Exception {
		if (pager != null) {
			pager.finish();
			shadowOf(Looper.getMainLooper()).idle();
		}
		WiFiShareTestSupport.stopShareServer();
	}

	/** Shows page index, waits for its list and ticks the item called name. */
	private Fragment pick(int index, Class<? extends Fragment> page, String name) throws InterruptedException {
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

	private static File file(File dir, String path, int length) throws IOException {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[length]);
		}
		return file;
	}
}
