package com.tordabex;

import static com.ixlevan.StoreTest.read;
import static com.ixlevan.StoreTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastConstant;
import com.ixlevan.R;
import com.ixlevan.WiFiMainActivity;
import com.ixlevan.Zds_Connectivity_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import backend.PcAssistant;

/**
 * Connect to a PC: the PC assistant opens the USB link (OpenUSBConnectReciver), the connection
 * screen shows it, the assistant lists the apps and the ringtones, pushes a file and copies it back;
 * then its "connected" status lets the user switch downloads to the PC (ModeSwitcherReceiver,
 * ZdsApp.handleModeSwitch).
 */
@RunWith(RobolectricTestRunner.class)
public class PcConnectionTest {

	@Test
	public void connectToAPc() throws Exception {
		File sd = Environment.getExternalStorageDirectory();
		File apk = new File(sd, "app/notes.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[1234]);
		PackageInfo notes = new PackageInfo();
		notes.packageName = "com.example.notes";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		notes.applicationInfo.sourceDir = notes.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(ZdsApp.get().getPackageManager()).installPackage(notes);

		WiFiMainActivity front = Robolectric.setupActivity(WiFiMainActivity.class);
		// what the assistant sends over adb when the phone is plugged in
		ZdsApp.get().sendBroadcast(new Intent("com.evtator.pc.action.OPEN_USB_CONNECT"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(front).getNextStartedActivity();
		assertEquals(Zds_Connectivity_Activity.class.getName(), open.getComponent().getClassName());
		Zds_Connectivity_Activity screen = Robolectric.buildActivity(Zds_Connectivity_Activity.class, open).setup().get();
		TextView state = screen.findViewById(R.id.zds_connectivity_connectindicator_tv);
		assertEquals(screen.getString(R.string.connect_pc_assistant), read(state));

		PcAssistant pc = new PcAssistant("127.0.0.1");
		try {
			assertTrue(pc.installedApps(true).contains("com.example.notes"));
			// the phone has no alarm sounds: the assistant gets an empty list
			assertTrue(pc.ringtones(RingtoneManager.TYPE_ALARM).isEmpty());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screen.getString(R.string.connect_connected_to_computer), read(state));

			pc.openAnswerLine();
			byte[] song = new byte[40000];
			for (int i = 0; i < song.length; i++) {
				song[i] = (byte) (i * 7);
			}
			File target = new File(sd, "Music/from-pc.mp3");
			assertTrue(pc.pushFile(song, target.getPath()));
			assertArrayEquals(song, Files.readAllBytes(target.toPath()));
			// the assistant copies it back to the PC
			assertArrayEquals(song, pc.pullFile(target.getPath()));
		} finally {
			pc.close();
		}

		// the assistant reports itself connected: the user lets downloads go through the PC
		assertTrue(ZdsApp.get().isNetworkMode());
		ZdsApp.get().sendBroadcast(new Intent(BroadcastConstant.PC_SIDE_STATUS_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.dialog_usb_content), shadowOf(dialog).getMessage().toString());
		tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertFalse(ZdsApp.get().isNetworkMode());
	}
}
