package com.evtator.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.evtator.ZdsApp;
import com.evtator.softcontrol.domain.Task;

/**
 * Status-bar notifications of the store: download progress and completion, unpacking, silent
 * installs, available upgrades and a bad network. A download's notification is keyed by its file
 * path, so progress replaces it and clearDownloadNotification removes it.
 */
public class NotificationUtil {

	private static final String CHANNEL_ID = "zds";
	private static final int ID_NET_IS_BAD = 1;
	private static final int ID_HAVE_UPGRADE = 2;

	private static NotificationUtil sInstance;

	private final Context mContext;
	private final NotificationManager mManager;

	private NotificationUtil(Context context) {
		mContext = context;
		mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getApplicationInfo().loadLabel(context.getPackageManager()),
					NotificationManager.IMPORTANCE_LOW));
		}
	}

	public static synchronized NotificationUtil getInstance() {
		if (sInstance == null) {
			sInstance = new NotificationUtil(ZdsApp.get());
		}
		return sInstance;
	}

	private Notification.Builder builder(int icon, String title, String text) {
		Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(mContext, CHANNEL_ID)
				: new Notification.Builder(mContext);
		return b.setSmallIcon(icon).setContentTitle(title).setContentText(text).setWhen(System.currentTimeMillis());
	}

	private static int percent(long cur, long total) {
		return total > 0 ? (int) (cur * 100 / total) : 0;
	}

	/** Shows or updates the progress of task's download. */
	public void sendDownloadingNotification(Notification notification, String name, String icon, Long fileSize,
			Long curLen, Task task) {
		long total = fileSize == null ? 0 : fileSize;
		long cur = curLen == null ? 0 : curLen;
		int p = percent(cur, total);
		mManager.notify(task.getFileAbsolutePath().hashCode(),
				builder(android.R.drawable.stat_sys_download, name, p + "%").setOngoing(true)
						.setOnlyAlertOnce(true).setProgress(100, p, total <= 0).build());
	}

	public void sendDownloadedNotification(Task task) {
		mManager.notify(task.getFileAbsolutePath().hashCode(),
				builder(android.R.drawable.stat_sys_download_done, task.getName(), task.getFileAbsolutePath())
						.setAutoCancel(true).build());
	}

	/** Removes the notification of the download to path; name is not needed for that. */
	public void clearDownloadNotification(String path, String name) {
		if (path != null) {
			mManager.cancel(path.hashCode());
		}
	}

	public void sendNetIsBadNotification() {
		mManager.notify(ID_NET_IS_BAD, builder(android.R.drawable.stat_notify_error, "Network error",
				"Downloads are paused until the network is back").setAutoCancel(true).build());
	}

	/** Unpacking of the file key (a data package) is at progress percent. */
	public void sendUnpackageNotification(String key, String name, String iconUrl, int progress) {
		Notification.Builder b = builder(android.R.drawable.stat_sys_download, name, progress + "%")
				.setProgress(100, progress, false).setOnlyAlertOnce(true);
		if (progress >= 100) {
			b.setAutoCancel(true);
		} else {
			b.setOngoing(true);
		}
		mManager.notify(key.hashCode(), b.build());
	}

	public void sendStartInstallNotification(String name, String path) {
		mManager.notify(path.hashCode(), builder(android.R.drawable.stat_sys_download_done, name, "Installing")
				.setAutoCancel(true).build());
	}

	public void sendSilentInstalledNotification(String name, String packageName) {
		mManager.notify(packageName.hashCode(), builder(android.R.drawable.stat_sys_download_done, name, "Installed")
				.setAutoCancel(true).build());
	}

	public void sendHaveUpgradeNotification(int count) {
		mManager.notify(ID_HAVE_UPGRADE, builder(android.R.drawable.stat_notify_sync, "Updates",
				count + " apps can be updated").setAutoCancel(true).build());
	}
}
