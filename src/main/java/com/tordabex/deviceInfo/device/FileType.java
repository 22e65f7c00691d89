package com.tordabex.deviceInfo.device;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.evtator.ZdsApp;
import com.tordabex.connectPC.CommInterface;
import com.tordabex.utils.CommandBytesStream;
import com.tordabex.utils.Configure;

/**
 * The folders where files sent from the PC go (music, camera pictures, videos), and the media
 * scan that makes a received file known to the device's media library.
 */
public class FileType {

	private static FileType instance;

	public final String musicPath;
	public final String cameraPath;
	public final String videoPath;

	private FileType() {
		musicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath();
		cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
		videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
	}

	public static synchronized FileType getInstance() {
		if (instance == null) {
			instance = new FileType();
		}
		return instance;
	}

	public void scan(String path) {
		MediaScannerConnection.scanFile(Configure.context, new String[] { path }, null, null);
	}

	/**
	 * Scans a file received for request type, then answers the PC with success, the media id the
	 * file had before (dataId) and its path.
	 */
	public void scan(final String path, final short type, Configure.FileTypes kind, final byte[] dataId) {
		String mime = kind == Configure.FileTypes.music ? "audio/*"
				: kind == Configure.FileTypes.video ? "video/*" : kind == Configure.FileTypes.Icon ? "image/*" : null;
		MediaScannerConnection.scanFile(Configure.context, new String[] { path }, new String[] { mime },
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String scannedPath, Uri uri) {
						if (ZdsApp.commInterface != null) {
							ZdsApp.commInterface.sendMsg(CommInterface.getBytes(type, Configure.success,
									CommandBytesStream.combByte(dataId, path)));
						}
					}
				});
	}
}
