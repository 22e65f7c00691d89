/*
 * Client-side wrapper that turns UI actions into content-resolver calls on the URIs from
 * MgmtUriHelper. Download and upgrade first check the network and, for downloads, SD free space.
 * They then insert task values, and only after a successful insert send a statistics path derived
 * from a counter URL. Resume, remove and delete may show confirmation dialogs, so they need a UI
 * Context. Remove and delete run the resolver call on a new thread behind a modal progress dialog.
 * The count and status readers turn single-row cursors into plain values and close those cursors
 * themselves.
 */
package com.evtator.provider;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.net.UriHelper;
import com.evtator.util.FileUtil;
import com.evtator.util.LOG;
import com.evtator.util.NotificationUtil;
import com.evtator.util.ToastUtil;
import com.evtator.util.Utils;

import java.util.Date;

/**
 * 用于与 data controller 的简单 通信
 * 
 */
public class ProviderHelper implements MgmtColumns {

	/**
	 * Log tag passed to LOG.dev when a background remove or delete throws.
	 */
	public static final String TAG = "ProviderHelper";

	/** 增加下载任务 */
	public static void download(final Context context, String url,String cntUrl,
			Long rtid, Long id, Long pid, String name, String icon,
			String pkgName, long fileSize, String versionName, int versionCode,
			Date createdDate, boolean running, boolean isImport) {

		// Without a connected network a toast is posted through the app object and nothing is
		// inserted.
		final ZdsApp zdsApp = ZdsApp.get();
		if (!zdsApp.hasConnectedNetwork()) {
			zdsApp.post(new Runnable() {
				public void run() {
					ToastUtil.getInstance(zdsApp.getActivity()).makeText(
							R.string.zds_dialog_no_network_title);
				}
			});

			return;
		}

		// 剩余空间不足文件大小的2.5倍时, 不能下载
		if (!FileUtil.checkSDCardFreeSize(fileSize * 2.5)) {
			zdsApp.post(new Runnable() {
				public void run() {
					ToastUtil.getInstance(context).makeText(
                            R.string.memory_space_not_enough);
				}
			});
			return;
		}

		ContentValues values = new ContentValues();
		values.put(URL, url);
		values.put(RESOURCE_TYPE_ID, rtid);
		values.put(RESOURCE_ID, id);
		values.put(PACKAGE_ID, pid);
		values.put(NAME, name);
		values.put(ICON, icon);
		values.put(PACKAGE_NAME, pkgName);
		values.put(FILE_SIZE, fileSize);
		values.put(VERSION_NAME, versionName);
		values.put(VERSION_CODE, versionCode);
		// A null date is stored as a null value rather than being left out of the values.
		values.put(CREATED_DATE, createdDate != null ? createdDate.getTime()
				: null);
		values.put(IS_RUNNING, Boolean.valueOf(running));
		values.put(IS_IMPORT, Boolean.valueOf(isImport));
		Uri uri = MgmtUriHelper.getAddTaskUri();
		// Statistics are sent only when the insert returned a Uri and a counter URL was given.
		if(context.getContentResolver().insert(uri, values) != null && cntUrl!=null){
			int lastIndex = cntUrl.indexOf('/', 7);
			// If no slash is found, indexOf returns -1 and no statistics call is made.
			if(lastIndex > 0){
				String surl = cntUrl.substring(lastIndex + 1);
				ZdsApp.get().getDfeApi().sendStatistics(surl);
			}
		}
	}

	
	/**
	 * Requests an upgrade task for an installed package, keyed by package name and resource ids,
	 * with the same network guard and statistics step as download.
	 */
	public static void upgrade(final Context context, String pkgName,
			long rtid, long id, long pid, String url,String cntUrl) {

		 final ZdsApp zdsApp = ZdsApp.get();
		 if (!zdsApp.hasConnectedNetwork()) {
		 zdsApp.post(new Runnable() {
		 public void run() {
		 ToastUtil.getInstance(zdsApp.getActivity()).makeText(
                         R.string.zds_dialog_no_network_title);
		 }
		 });
		
		 return;
		 }

		Uri uri = MgmtUriHelper.getUpgradeUri();

		ContentValues values = new ContentValues();
		values.put(PACKAGE_NAME, pkgName);
		values.put(RESOURCE_TYPE_ID, rtid);
		values.put(RESOURCE_ID, id);
		values.put(PACKAGE_ID, pid);
		// A counter URL is built from the resource ids, IMEI and channel only when a download url
		// exists and the caller gave no counter URL.
		if(url != null && cntUrl==null)
		{
			cntUrl = UriHelper.getDownCounterUrl(rtid, id, ZdsApp.get().getDfeApi().getImei(),Utils.getChn(context));
		}
		if(context.getContentResolver().insert(uri, values) != null && cntUrl!=null){
			int lastIndex = cntUrl.indexOf('/', 7);
			if(lastIndex > 0){
				String surl = cntUrl.substring(lastIndex + 1);
				ZdsApp.get().getDfeApi().sendStatistics(surl);
			}
		}
	}

	public static void installUpgraded(Context context, String pkgName) {
		// Only the package name is sent; the provider side finds the downloaded upgrade from it.
		Uri uri = MgmtUriHelper.getInstallUpgradedUri();
		ContentValues values = new ContentValues();
		values.put(PACKAGE_NAME, pkgName);
		context.getContentResolver().insert(uri, values);
	}

	public static void pauseDownlaod(Context context, String... ids) {
		Uri uri = MgmtUriHelper.getPauseTaskUri();
		// Task ids travel as selectionArgs; both values and selection are null.
		context.getContentResolver().update(uri, null, null, ids);
	}
	
	/** 恢复下载 */
	public static void resumeDownlaoding(final Context context,final String... urls) {
		// Unlike download, the toast here is shown directly, so this method must run on the UI
		// thread. It also builds a dialog.
		ZdsApp zdsApp = ZdsApp.get();
		if (!zdsApp.hasConnectedNetwork()) {
			ToastUtil.getInstance(context).makeText(R.string.zds_dialog_no_network_title);
			return;
		}
		// On a mobile connection the resume runs only if the user presses OK; pressing No leaves
		// the tasks paused.
		if (zdsApp.isMobileNetwork()) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.zds_dialog_title);
			builder.setMessage(R.string.zds_gprs_message);
			builder.setPositiveButton(R.string.dialog_button_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Uri uri = MgmtUriHelper.getResumeTaskUri();
							context.getContentResolver().update(uri, null, null, urls);
						}
					});
			builder.setNegativeButton(R.string.dialog_button_no, null);
			builder.create().show();
		} else {
			// On a non-mobile connection the resume is sent at once, with no prompt.
			Uri uri = MgmtUriHelper.getResumeTaskUri();
			context.getContentResolver().update(uri, null, null, urls);
		}
	}

	/** 删除下载 */
	public static void removeDownlaoding(final Context context,	final String... urls) {
		// Nothing is removed until the user confirms. The removal then runs on a worker thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.break_choosed_title);
		builder.setPositiveButton(R.string.dialog_button_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						final ProgressDialog progressDialog = new ProgressDialog(
								context);
						progressDialog.setMessage(context
								.getString(R.string.ufo_wait));
						progressDialog.setIndeterminate(true);
						// Not cancelable, so the user waits until the worker thread's finally
						// block dismisses it.
						progressDialog.setCancelable(false);
						progressDialog.show();
						new Thread(new Runnable() {
							public void run() {
								try {
									Uri uri = MgmtUriHelper.getRemoveTaskUri();
									context.getContentResolver().update(uri, null, null, urls);
								} catch (Exception e) {
									// A failing update is only logged; the caller gets no result
									// either way.
									LOG.dev(TAG, "removeTask()", e);
								} finally {
									// Runs whether or not the update throws, so the modal dialog
									// always closes.
									progressDialog.dismiss();
								}

							}
						}).start();
					}
				});
		builder.setNegativeButton(R.string.dialog_button_no, null);
		AlertDialog removeDownloadingDialog =  builder.create();
		removeDownloadingDialog.show();
	}

	/**
	 * Confirmed deletion of downloaded APK files. The paths go to the provider as selectionArgs.
	 */
	public static void deleteApk(final Context context, final String... filePathArgs) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.delete_choosed_title);
		builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				final ProgressDialog progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(context.getString(R.string.ufo_wait));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();
				new Thread() {
					@Override
					public void run() {
						try {
						Uri uri = MgmtUriHelper.getDeleteApkUri();
						context.getContentResolver().delete(uri, null, filePathArgs);
						// Each path's download notification is cleared after the delete. If the
						// delete throws, this loop is skipped and the notifications stay.
						for(int i = 0; i < filePathArgs.length; i++){
							NotificationUtil.getInstance().clearDownloadNotification(filePathArgs[i], null);
						}
						} catch (Exception e) {
							LOG.dev(TAG, "deleteApk()", e);
						} finally {
							progressDialog.dismiss();
						}
					};
				}.start();
			}
		});
		builder.setNegativeButton(R.string.dialog_button_no, null);
		builder.create().show();
	}

	/** 安装apk, 每个路径作为一个键 */
	public static void installApk(Context context, String... paths) {
		// Each path becomes a key with a null value. Repeated paths collapse into one key, and
		// with no paths the insert is skipped.
		ContentValues values = new ContentValues();
		String key;
		for (String value : paths) {
			key = value;
			values.putNull(key);
		}
		if (values.size() > 0) {
			context.getContentResolver().insert(MgmtUriHelper.getInstallApkUri(), values);
		}
	}

	public static void unInstallApp(Context context, String... arg) {
		Uri uri = MgmtUriHelper.getUninstallAppUri();
		// The package names are bound as selectionArgs for the provider's "packageNameArr=?"
		// selection.
		context.getContentResolver().delete(uri, "packageNameArr=?",arg);
	}
	
	public static void startApp(Context context, String packageName) {
		Uri uri = MgmtUriHelper.getStartAppUri();
		// A single package name is passed for the "packageName=?" selection through update.
		context.getContentResolver().update(uri, null, "packageName=?", new String[] { packageName });
	}

	public static void moveApp(Context context, String packageName) {
		Uri uri = MgmtUriHelper.getMoveAppUri();
		// Same shape as startApp, but sent to the move-app URI.
		context.getContentResolver().update(uri, null, "packageName=?", new String[] { packageName });
	}

	/** 获得所有的任务的进度 */
	public static Cursor getTasksProgressInfo(Context context,
			String[] projection, String[] packageArr) {
		Cursor cursor = null;
		Uri uri = MgmtUriHelper.getTasksInfoUri();
		// The caller owns and must close the returned cursor.
		cursor = context.getContentResolver().query(uri, projection, null,
				packageArr, null);
		return cursor;
	}
	/** 获得正在下载任务的信息 */
	public static Cursor getDownloadingTasksInfo(Context context,
			String[] projection, String... filePathArgs) {
		Cursor cursor = null;
		
		try {
			Uri uri = MgmtUriHelper.getDownloadingTasksInfoUri();
			// If query throws, cursor was never assigned, so the method returns null. Callers must
			// null-check the result.
			cursor = context.getContentResolver().query(uri, projection, null, filePathArgs, null);
			
		} catch (Exception e) {
			if(cursor != null){
				cursor.close();
			}
		}
		return cursor;
	}

	public static ManagedItemStatus getManagedItemStatus(Context context, 
			Long rtid, Long id, Long pid, String pkgName, String url,
			String path, int versionCode, String versionName) {

		ManagedItemStatus itemStatus = null;
		// Order matters: the provider reads these eight arguments by position. Missing ids become
		// null, while versionCode is always turned into a string, so 0 becomes "0".
		String[] selectionArgs = new String[8];
		selectionArgs[0] = rtid == null ? null : Long.toString(rtid);
		selectionArgs[1] = id == null ? null : Long.toString(id);
		selectionArgs[2] = pid == null ? null : Long.toString(pid);
		selectionArgs[3] = pkgName;
		selectionArgs[4] = url;
		selectionArgs[5] = path;
		selectionArgs[6] = Integer.toString(versionCode);
		selectionArgs[7] = versionName;

		Uri uri = MgmtUriHelper.getMangedItemStatusUri();
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MANAGEDITEM_INFO_ARR }, null, selectionArgs, null);
		cursor.moveToFirst();
		String itemStr = cursor.getString(0);
		cursor.close();
		// valueOf needs the exact enum constant name. Any other string throws
		// IllegalArgumentException.
		itemStatus = ManagedItemStatus.valueOf(itemStr);

		return itemStatus;
	}

	public static int[] getAlltCnt(Context context) {
		Uri uri = MgmtUriHelper.getAllCountUri();
		Cursor cursor = context.getContentResolver().query(uri, null, null, null,
				null);
		// Indexes 0–2 get the first three columns of the single row; index 3 is never set here and
		// stays 0. A null or empty cursor yields all zeros.
		int[] arrInt = new int[4];
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				arrInt[0] = cursor.getInt(0);
				arrInt[1] = cursor.getInt(1);
				arrInt[2] = cursor.getInt(2);
			}
			cursor.close();
		}
		return arrInt;
	}

	public static int getUpgradableCnt(Context context) {
		// Stays 0 when the query returns null or no rows.
		int upgradableCnt = 0;
		Uri uri = MgmtUriHelper.getUpgradablesCountUri();
		Cursor cursor = context.getContentResolver().query(uri, null, null, null,
				null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				upgradableCnt = cursor.getInt(0);
			}
			cursor.close();
		}
		return upgradableCnt;
	}
	
	public static void onZdsExit(Context context)
	{
		// Tells the provider side the app is exiting; no selection or arguments are sent.
		context.getContentResolver().delete(MgmtUriHelper.getZdsExitUri(), null, null);
	}
}
