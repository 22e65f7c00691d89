package com.tordabex.msg;

import android.media.RingtoneManager;

import com.evtator.ZdsApp;
import com.tordabex.connectPC.CommInterface;
import com.tordabex.device.video.DeviceRingtone;
import com.tordabex.deviceInfo.app.InstalledManager;
import com.tordabex.utils.CommandBytesStream;

/**
 * Handles a message from the PC (on the message port): the type says what is asked, and the
 * answer goes back under the same type. File transfers (types 3, 20, 105, 106, 107) arrive on the
 * file port and are handled in CommInterface.
 */
public class MsgParser {

	/** The installed apps; data: an int, 1 to include system apps. */
	public static final short REQUEST_INSTALLED_APPS = 13;
	/** The ringtones; data: an int, the RingtoneManager type (default TYPE_RINGTONE). */
	public static final short REQUEST_RINGTONES = 4;
	/** One package's record; data: the package name as a string (int length, then bytes). */
	public static final short REQUEST_PACKAGE_INFO = 18;

	private MsgParser() {
	}

	public static void msgParse(short type, byte[] data) {
		switch (type) {
		case REQUEST_INSTALLED_APPS:
			new InstalledManager().getInstalledApkInfo(intArg(data, 0));
			break;
		case REQUEST_RINGTONES:
			new DeviceRingtone().getRingtoneList(intArg(data, RingtoneManager.TYPE_RINGTONE));
			break;
		case REQUEST_PACKAGE_INFO:
			if (data != null && data.length >= 4) {
				int length = CommandBytesStream.bytesToInt(data, 0, 4);
				String pkgName = CommandBytesStream.bytesToString(data, 4, length);
				ZdsApp.commInterface.sendMsg(CommInterface.getBytes(type, new InstalledManager().getPkgInfo(pkgName)));
			}
			break;
		default:
			break;
		}
	}

	private static int intArg(byte[] data, int defValue) {
		return data != null && data.length >= 4 ? CommandBytesStream.bytesToInt(data, 0, 4) : defValue;
	}
}
