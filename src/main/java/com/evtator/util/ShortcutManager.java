/*
 * On the first check after install, broadcasts a launcher request to remove the app's home-screen
 * shortcut and shows a dialog whose confirm button opens AccoubtActivity. A persisted first-run
 * flag decides whether that happens; it is read from preferences and cached in a static field. A
 * second private method builds the matching install request with the app icon.
 */
package com.evtator.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixlevan.AccoubtActivity;
import com.ixlevan.R;
import com.ixlevan.Zds_MainActivity;
import com.evtator.ZdsApp;

/**
 * 快捷方式管理者，用于检查是否已经创建快捷和创建快捷方式
 * 
 */
public class ShortcutManager {

	private static ShortcutManager instance;

	private ShortcutManager() {
	}

	public static ShortcutManager getInstance() {
		if (instance == null) {
			instance = new ShortcutManager();
		}
		return instance;
	}

	/**
	 * 是否第一次检查
	 */
	private static boolean isFirst = true;
	/**
	 * Built once and then reused, so repeated first-run checks show the same dialog instead of
	 * stacking new ones.
	 */
	private Dialog dialog;

	/**
	 * 检查快捷方式存在 <br>
	 * true - 已存在 false - 不存在
	 */
	public boolean checkShortcut(final Activity activity) {
		// Returns true when this is not the first run; on the first run it removes the shortcut,
		// shows the dialog and returns false.
		boolean isEixt = true;

		if (!isFirst()) {	//该APK不是第一次启动
			isEixt = true;
		} else {
			deleteShortcut();
			if (dialog == null) {
				showCreateShortcutDlg(activity);
			}

			if (!dialog.isShowing()) {
				dialog.show();
			}
			isEixt = false;
		}

		return isEixt;
	}

	/**
	 * 是否第一次启动
	 * 
	 * @return true 第一次启动 false 非第一次启动
	 */
	private boolean isFirst() {
		// Trace: on a fresh install the first call reads true, stores false and returns true; the
		// second call in the same process reads the stored false, caches it and returns false, and
		// after that no call touches preferences again.
		if (isFirst) {
			PreferenceUitl pu = PreferenceUitl.getInstance(ZdsApp.get());

			boolean f = pu.getBoolean("KEY_IS_FIRST1.1", true);
			if (f) {
				pu.saveBoolean("KEY_IS_FIRST1.1", false);
			}
			isFirst = f;
		}

		return isFirst;
	}

	private void showCreateShortcutDlg(final Activity activity) {
		// The dialog is built on the activity that ZdsApp returns; the activity argument is used
		// only to start AccoubtActivity when the confirm button is pressed, and the cancel button
		// just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(ZdsApp.get().getActivity());

		builder.setMessage(R.string.is_shortcut_info);
		builder.setPositiveButton(R.string.dialog_button_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(activity, AccoubtActivity.class);
						activity.startActivity(intent);
					}

				});
		builder.setNegativeButton(R.string.cancel, null);

		dialog = builder.create();
	}

	/**
	 * 删除快捷方式
	 */
	private void deleteShortcut() {
		String packName = ZdsApp.get().getPackageName();
		Intent launchIntent = new Intent("android.intent.action.MAIN");
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName(packName, packName
				+ ".Zds_MainActivity");
		launchIntent.setComponent(cn);
		// setClass replaces the component set just above, so the shortcut target is
		// Zds_MainActivity, resolved against the application context.
		launchIntent.setClass(ZdsApp.get(), Zds_MainActivity.class);
		Intent it = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		// Built the same way as in createShortcut, so both requests describe the same name and
		// launch intent.
		it.putExtra("duplicate", false);
		it.putExtra(Intent.EXTRA_SHORTCUT_NAME, ZdsApp.get()
				.getString(R.string.app_name));
		// 快捷方式Intent
		it.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		ZdsApp.get().sendBroadcast(it);
	}

	/**
	 * 创建快捷方式
	 */
	private void createShortcut() {
		Intent s_intent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		s_intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, ZdsApp.get()
				.getString(R.string.app_name));
		// duplicate set to false asks the launcher not to add a second copy of an existing
		// shortcut.
		s_intent.putExtra("duplicate", false);
		Intent a_intent = new Intent(Intent.ACTION_MAIN);
		a_intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName cn = new ComponentName(ZdsApp.get().getPackageName(),
				ZdsApp.get().getPackageName() + ".Zds_MainActivity");
		a_intent.setComponent(cn);
		a_intent.setClass(ZdsApp.get(), Zds_MainActivity.class);
		// 快捷方式Intent
		s_intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, a_intent);
		// 快捷方式的图标
		s_intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(ZdsApp.get(), R.drawable.icon));
		ZdsApp.get().sendBroadcast(s_intent);
	}
}
