package com.ixlevan;

import static com.ixlevan.StoreTest.read;
import static com.ixlevan.StoreTest.tap;
import static org.junit.Assert.assertEquals;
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
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import org.robolectric.android.controller.ActivityController;

import java.io.File;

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

	private ActivityController<Zds_WiFiActivity> screen;

	@Test
	public void pickFilesOfEveryKind() throws Exception {
		WiFiShareTestSupport.holdSharePort();
		File sd = Environment.getExternalStorageDirectory();
		File apk = WiFiShareTestSupport.file(sd, "app/notes.apk", 3000);
		Media.image = WiFiShareTestSupport.file(sd, "DCIM/Camera/beach.jpg", 2000).getPath();
		Media.audio = WiFiShareTestSupport.file(sd, "Music/song.mp3", 5000).getPath();
		Media.video = WiFiShareTestSupport.file(sd, "Movies/clip.mp4", 8000).getPath();
		WiFiShareTestSupport.file(sd, "Documents/plan.txt", 1000);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		PackageInfo notes = new PackageInfo();
		notes.packageName = "com.example.notes";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		notes.applicationInfo.nonLocalizedLabel = "Notes";
		notes.applicationInfo.sourceDir = apk.getPath();
		shadowOf(ZdsApp.get().getPackageManager()).installPackage(notes);

		WiFiMainActivity home = Robolectric.setupActivity(WiFiMainActivity.class);
		tap(home.findViewById(R.id.wifi_share_but));
		screen = Robolectric.buildActivity(Zds_WiFiActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		Zds_WiFiActivity pager = screen.get();

		WiFiShareTestSupport.pick(pager, 0, WiFiAppFragment.class, "Notes");
		WiFiShareTestSupport.pick(pager, 1, WiFiPicFragment.class, "beach.jpg");
		WiFiShareTestSupport.pick(pager, 2, WiFiAudioFragment.class, "song.mp3");
		WiFiShareTestSupport.pick(pager, 3, WiFiVideoFragment.class, "clip.mp4");
		Fragment docs = WiFiShareTestSupport.pick(pager, 4, WiFiDocFragment.class, "plan.txt");

		tap(docs.getView().findViewById(R.id.share));
		Intent next = shadowOf(pager).getNextStartedActivity();
		assertEquals(WiFiNextActivity.class.getName(), next.getComponent().getClassName());
		WiFiNextActivity summary = Robolectric.buildActivity(WiFiNextActivity.class, next).setup().get();
		assertEquals("5", read((TextView) summary.findViewById(R.id.wifi_file_num)));
		// 3000 + 2000 + 5000 + 8000 + 1000 bytes
		assertEquals("18.55Kb", read((TextView) summary.findViewById(R.id.wifi_file_size)));
	}

	@After
	public void tearDown() throws Exception {
		if (screen != null) {
			screen.destroy();
		}
		WiFiShareTestSupport.endShare();
	}
}
