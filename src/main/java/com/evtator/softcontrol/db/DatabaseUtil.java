/*
 * Wraps four SQLite open helpers behind one process-wide instance and maps app objects to rows in
 * four tables: in-progress downloads, their byte-range segments keyed by URL, finished packages
 * keyed by file path, and resource records keyed by a type, resource and package id triple.
 * Callers get the instance through getInstance and call destroy or onDestroy to close every
 * helper; after that the same object's helper fields are null and its methods return empty or null
 * results or write nothing. Each table has a private pair of converters, bean to ContentValues and
 * current cursor row back to bean, and every query uses a fixed column list. Most methods swallow
 * exceptions, so failures show up only as empty or missing results.
 */
package com.evtator.softcontrol.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evtator.data.to.ResourceId;
import com.evtator.softcontrol.domain.Apk;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.download.TaskSegmentInfo;
import com.evtator.util.DateUtil;
import com.evtator.util.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 下载管理业务数<br>
 */
public class DatabaseUtil {

	public static final String TAG = DatabaseUtil.class.getSimpleName();

	/**
	 * Each helper opens its own database; all four are created together in the constructor and set
	 * to null by onDestroy, which is what the null checks in the methods below test.
	 */
	private TaskDbHelper taskDbHelper = null;
	private TaskSegmentDbHelper taskSegmentDbHelper = null;
	private ApkDbHelper apkDbHelper = null;
	private ResDbHelper resourceDbHelper = null;

	private DatabaseUtil(Context context) {
		taskDbHelper = new TaskDbHelper(context);
		taskSegmentDbHelper = new TaskSegmentDbHelper(context);
		apkDbHelper = new ApkDbHelper(context);
		resourceDbHelper = new ResDbHelper(context);
	}

	private static DatabaseUtil instance;

	/**
	 * Creates the single instance lazily under the class lock; only the context from the first
	 * call is used, and later context arguments are ignored until onDestroy clears the instance.
	 */
	public synchronized static DatabaseUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseUtil(context);
		}
		return instance;
	}

	/**
	 * Does nothing when no instance exists, so calling it twice is harmless.
	 */
	public static void destroy() {
		if (instance != null) {
			instance.onDestroy();
		}
	}

	/**
	 * Clears the static reference first so the next getInstance builds fresh helpers, then closes
	 * each helper and nulls its field; code still holding this object then sees the null fields.
	 */
	public void onDestroy() {
		instance = null;
		if (taskDbHelper != null) {
			taskDbHelper.close();
			taskDbHelper = null;

		}
		if (apkDbHelper != null) {
			apkDbHelper.close();
			apkDbHelper = null;
		}
		if (resourceDbHelper != null) {
			resourceDbHelper.close();
			resourceDbHelper = null;
		}

		if (taskSegmentDbHelper != null) {
			taskSegmentDbHelper.close();
			taskSegmentDbHelper = null;
		}

	}

	/**
	 * 从数据库获取下载中任务列表
	 * 
	 * @return 下载中任务列表
	 */
	public List<TaskDBInfo> getTasks() {
		// Returns an empty list, never null, when the helper is gone or the query throws; rows
		// added before a failure stay in the list.
		List<TaskDBInfo> taskInfos = new ArrayList<TaskDBInfo>();
		if (taskDbHelper != null) {
			final String table = "downloading_4";
			final String[] arr = getAllTaskInfoColumns();
			final String selection = null;
			final String group = null;
			final String having = null;
			final String orderby = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = taskDbHelper.getReadableDatabase();
				// No selection or ordering, so every row of the downloading table comes back in
				// whatever order SQLite yields.
				cursor = db.query(table, arr, selection, null, group, having,
						orderby);
				// Starting at moveToFirst and stopping at isAfterLast also covers an empty cursor,
				// where isAfterLast is already true and the body never runs.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {

					TaskDBInfo dwt = cursor2TaskInfo(cursor);
					taskInfos.add(dwt);
				}

			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		}
		return taskInfos;
	}

	/**
	 * 把一条下载中的任务写到数据库中
	 * 
	 * @param downloadingTask
	 */
	public void insertTask(TaskDBInfo downloadingTask) {
		// There is no helper null check here; after onDestroy the NullPointerException is caught
		// below and the insert is skipped silently.
		try {
			final String table = "downloading_4";
			final ContentValues cv = taskInfo2ContentValues(downloadingTask);
			SQLiteDatabase db = taskDbHelper.getWritableDatabase();
			if (db != null) {
				// This method does not remove an existing row with the same URL before inserting.
				db.insert(table, null, cv);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 更新下载中表单条记录的文件大小<br>
	 * 
	 * @param downloadingTask
	 *            下载中任务
	 */
	public void updateDownloadingTask(TaskDBInfo downloadingTask) {
		if (taskDbHelper != null) {
			try {
				final ContentValues values = new ContentValues();
				final String table = "downloading_4";
				final String where = "URL = ? ";
				// Only FILE_SIZE is changed; every row whose URL matches gets the new size and all
				// other columns keep their values.
				values.put("FILE_SIZE",
						downloadingTask.getFileSize());
				SQLiteDatabase db = taskDbHelper.getWritableDatabase();
				if (db != null) {
					db.update(table, values, where,
							new String[] { downloadingTask.getUrl() });
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 取消下载时删除
	 */
	public void deleteTask(String url) {
		if (taskDbHelper != null) {
			try {
				final String table = "downloading_4";
				final String where = "URL = ?";
				SQLiteDatabase db = taskDbHelper.getWritableDatabase();
				if (db != null) {
					// Removes the task rows only; the segment rows stored under the same URL are
					// removed separately through deleteTaskSegments.
					db.delete(table, where, new String[] { url });
				}

			} catch (Exception e) {
			}
		}

	}

	/**
	 * BEAN转VALUES<br>
	 * 
	 * @param dt
	 * @return ContentValues
	 */
	private ContentValues taskInfo2ContentValues(TaskDBInfo dt) {
		// The column names here must match getAllTaskInfoColumns and cursor2TaskInfo, since rows
		// written here are read back through them.
		ContentValues values = new ContentValues();
		values.put("URL", dt.getUrl());
		values.put("RESOURCE_TYPE_ID", dt.getResourceTypeId());
		values.put("RESOURCE_ID", dt.getResId());
		values.put("PACKAGE_ID", dt.getPackageId());
		values.put("NAME", dt.getName());
		values.put("FILE_SIZE", dt.getFileSize());
		values.put("FIRST_SPELL", dt.getFirstSpell());
		values.put("PATH", dt.getPath());
		values.put("CREATED_DATE", dt.getCreatedDate());
		return values;
	}

	/**
	 * CURSOR转BEAN，文件大小为0时记为-1
	 * 
	 * @param cursor
	 *            游标
	 * @return
	 */
	private TaskDBInfo cursor2TaskInfo(Cursor cursor) {

		// Columns are looked up by name with getColumnIndex, so this needs a cursor whose
		// projection holds all nine task columns, as getTasks supplies.
		final String url = cursor.getString(cursor
				.getColumnIndex("URL"));
		final Long resourceTypeId = cursor.getLong(cursor
				.getColumnIndex("RESOURCE_TYPE_ID"));
		final Long resId = cursor.getLong(cursor
				.getColumnIndex("RESOURCE_ID"));
		final Long packageId = cursor.getLong(cursor
				.getColumnIndex("PACKAGE_ID"));
		final String taskName = cursor.getString(cursor
				.getColumnIndex("NAME"));
		Long fileSize = cursor.getLong(cursor
				.getColumnIndex("FILE_SIZE"));

		// A stored size of 0 is turned into -1: a row written with FILE_SIZE 0 comes back with a
		// size of -1, while 2048 stays 2048.
		if (fileSize == 0) {
			fileSize = -1l;
		}
		final String firstSpell = cursor.getString(cursor
				.getColumnIndex("FIRST_SPELL"));
		final String path = cursor.getString(cursor
				.getColumnIndex("PATH"));
		final String createdDate = cursor.getString(cursor
				.getColumnIndex("CREATED_DATE"));
		// The constructor takes path, createdDate and firstSpell in a different order from the
		// column list, and its last argument is passed as null.
		TaskDBInfo dt = new TaskDBInfo(url, resourceTypeId, resId, packageId,
				taskName, fileSize, path, createdDate, firstSpell, null);

		return dt;
	}

	private String[] getAllTaskInfoColumns() {
		return new String[] { "URL",
				"RESOURCE_TYPE_ID", "RESOURCE_ID",
				"PACKAGE_ID", "NAME",
				"FILE_SIZE", "FIRST_SPELL",
				"PATH", "CREATED_DATE" };
	}

	public List<TaskSegmentDBInfo> getTaskSegments(String url) {
		List<TaskSegmentDBInfo> list = new ArrayList<TaskSegmentDBInfo>();
		if (taskDbHelper != null) {

			String table = "task_config_4";
			String[] arr = new String[] { "START_POS",
					"OFFSET",
					"CUR_DOWN_LEN",
					"CONCAT_POS" };
			String selection = "TASK_KEY = ?";
			// String.valueOf turns a null URL into the text "null", which is then matched
			// literally against TASK_KEY.
			String[] selectionArgs = new String[] { String.valueOf(url) };
			String group = null;
			String having = null;
			String orderby = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = taskSegmentDbHelper.getReadableDatabase();

				cursor = db.query(table, arr, selection, selectionArgs, group,
						having, orderby);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {

					long startPos = cursor
							.getLong(cursor
									.getColumnIndex("START_POS"));
					long offset = cursor.getLong(cursor
							.getColumnIndex("OFFSET"));
					long curDownLen = cursor
							.getLong(cursor
									.getColumnIndex("CUR_DOWN_LEN"));
					long concatPos = cursor
							.getLong(cursor
									.getColumnIndex("CONCAT_POS"));

					// Every segment object gets the queried URL as its task key, plus the start
					// position, offset, downloaded length and concat position from the row.
					TaskSegmentDBInfo config = new TaskSegmentDBInfo(url,
							startPos, offset, curDownLen, concatPos);
					list.add(config);
				}

			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return list;
	}

	/**
	 * Adds the segment row as given; no existing row with the same task key and start position is
	 * removed first.
	 */
	public void insertTaskSegment(TaskSegmentDBInfo taskConfig) {
		if (taskSegmentDbHelper != null) {
			try {
				String table = "task_config_4";
				SQLiteDatabase db = taskSegmentDbHelper.getWritableDatabase();
				if (db != null) {
					db.insert(table, null,
							TaskSegmentInfo2ContentValues(taskConfig));
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 按任务key和起始位置更新分段信息
	 * 
	 * @param ts
	 */
	public void updateTaskSegment(TaskSegmentDBInfo ts) {
		if (taskSegmentDbHelper != null) {
			try {
				// All five columns are rewritten, including TASK_KEY and START_POS, which are also
				// the match keys, so they are written back with the same values used to find the
				// row.
				ContentValues values = TaskSegmentInfo2ContentValues(ts);
				StringBuffer strBuffer = new StringBuffer();
				strBuffer
						.append("TASK_KEY" + " = ?")
						.append(" and ")
						.append("START_POS" + " = ?");

				String where = strBuffer.toString();
				// The start position is bound as text, so a segment starting at byte 1048576 binds
				// "1048576"; key and start position together identify one segment of a task.
				String[] arr = new String[] { ts.getTaskKey(),
						Long.toString(ts.getStartPos()) };
				String table = "task_config_4";
				SQLiteDatabase db = taskSegmentDbHelper.getWritableDatabase();
				if (db != null) {
					db.update(table, values, where, arr);
				}

			} catch (Exception e) {

			}
		}

	}

	/**
	 * Writes only CONCAT_POS for the segment found by task key and start position, both taken from
	 * a TaskSegmentInfo rather than the stored bean; a failure is logged rather than swallowed
	 * silently.
	 */
	public void updateTaskConcatPosition(TaskSegmentInfo segmentTaskKey) {
		if (taskSegmentDbHelper != null) {
			// The database is opened before the try, so an exception while opening it is not
			// caught here and reaches the caller.
			SQLiteDatabase db = taskSegmentDbHelper.getWritableDatabase();
			try {
				final String table = "task_config_4";
				final String where = "TASK_KEY"
						+ " = ? "+" and "+
						"START_POS"+" = ? ";
				final ContentValues cv = new ContentValues();
				cv.put("CONCAT_POS",
						segmentTaskKey.getConcatPos());
				db.update(table, cv, where,
						new String[] { segmentTaskKey.getTaskKey(),String.valueOf(segmentTaskKey.getStartPos()) });
			} catch (Exception e) {
				Log.e("x", "updateTaskConcatPosition" + e.getMessage(), e);
			}
		}

	}

	public void deleteTaskSegments(String url) {
		if (taskSegmentDbHelper != null) {
			String table = "task_config_4";
			String where = "TASK_KEY = ?";
			try {
				SQLiteDatabase db = taskSegmentDbHelper.getWritableDatabase();
				if (db != null) {
					// Removes every segment stored for this URL in one delete.
					db.delete(table, where, new String[] { url });
				}

			} catch (Exception e) {
			}
		}

	}

	/**
	 * Writes TASK_KEY as well, whereas getTaskSegments does not read it back and takes the key
	 * from its url argument instead.
	 */
	private ContentValues TaskSegmentInfo2ContentValues(TaskSegmentDBInfo ts) {
		final ContentValues cv = new ContentValues();
		cv.put("TASK_KEY", ts.getTaskKey());
		cv.put("START_POS", ts.getStartPos());
		cv.put("OFFSET", ts.getOffset());
		cv.put("CUR_DOWN_LEN", ts.getCurDownLen());
		cv.put("CONCAT_POS", ts.getConcatPos());
		return cv;
	}

	/**
	 * 获取已经下载完毕当前记录表<br>
	 * 
	 * @return 下载完毕列表
	 */

	public List<ApkDBInfo> getApkInfos() {
		// Lists every row of the finished-download table; the list is empty when the helper is
		// gone or the query fails.
		List<ApkDBInfo> apkInfos = new ArrayList<ApkDBInfo>();
		if (apkDbHelper != null) {
			final String table = "downloaded_1";
			final String[] arr = getAllApkInfoColumns();
			final String selection = null;
			final String group = null;
			final String having = null;
			final String orderby = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = apkDbHelper.getReadableDatabase();
				cursor = db.query(table, arr, selection, null, group, having,
						orderby);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					ApkDBInfo apkInfo = cursor2ApkInfo(cursor);
					apkInfos.add(apkInfo);

				}

			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		}
		return apkInfos;
	}

	/**
	 * Replaces the rows for a batch of packages in one transaction: for each package any row with
	 * the same path is deleted, then the converted row is inserted. If anything throws, the
	 * transaction ends without being marked successful, so none of the batch's deletes or inserts
	 * is kept.
	 */
	public void insertApk(List<Apk> apks) {

		if (apkDbHelper != null) {
			SQLiteDatabase db = null;
			String tableName = "downloaded_1";
			try {
				String whereClause = "PATH = ? ";
				db = apkDbHelper.getWritableDatabase();

				db.beginTransaction();

				if (db != null) {

					for (Apk apk : apks) {

						// Util.apk2ApkInfo does the conversion; the path of its result is the key
						// for the delete that follows.
						final ApkDBInfo ai = Util.apk2ApkInfo(apk);
						if (db != null) {
							db.delete(tableName, whereClause,
									new String[] { ai.getPath() });
							final ContentValues cv = apkInfo2ContentValues(ai);
							db.insert(tableName, null, cv);

						}
					}
					// Marking success before endTransaction is what commits the batch; the
					// database is then closed, and a later getWritableDatabase call on the helper
					// opens it again.
					db.setTransactionSuccessful();
					db.endTransaction();
					db.close();
				}
			} catch (Exception e) {
				if (db != null) {
					// endTransaction runs only when a transaction is still open, so a failure
					// after the commit steps does not end it a second time.
					if (db.inTransaction()) {
						db.endTransaction();
					}
					db.close();
				}
			}
		}

	}

	/**
	 * 记录一条已经下载完的信息，先删除同路径的旧记录<br>
	 * 
	 * @param apkInfo
	 *            已下载完的安装包信息
	 */

	public void insertApk(ApkDBInfo apkInfo) {
		// Deletes rows with the same path through deleteApk, then inserts, leaving at most one row
		// for that path; the two steps use separate openings of the database with no transaction
		// around them.
		if (apkDbHelper != null) {
			deleteApk(apkInfo.getPath());
			final String table = "downloaded_1";
			SQLiteDatabase db = null;
			final ContentValues cv = apkInfo2ContentValues(apkInfo);
			try {
				db = apkDbHelper.getWritableDatabase();
				if (db != null) {
					db.insert(table, null, cv);
					db.close();
				}
			} catch (Exception e) {
				if (db != null) {
					db.close();
				}
			}

		}

	}

	/**
	 * 删除已下载完毕表单条记录<br>
	 * 
	 * @param path
	 *            表单路径
	 */

	public void deleteApk(String path) {
		// Deletes every row whose PATH equals the argument and closes the database afterwards,
		// also when the delete throws.
		if (apkDbHelper != null) {
			SQLiteDatabase db = null;
			try {

				db = apkDbHelper.getWritableDatabase();
				final String table = "downloaded_1";
				final String where = "PATH = ? ";
				if (db != null) {
					db.delete(table, where, new String[] { path });
					db.close();
				}

			} catch (Exception e) {
				if (db != null) {
					db.close();
				}
			}

		}

	}

	/**
	 * 插入 bean转values
	 * 
	 * @param apkInfo
	 *            已下载完的安装包信息
	 * @return ContentValues
	 */
	private ContentValues apkInfo2ContentValues(ApkDBInfo apkInfo) {
		// These keys must match getAllApkInfoColumns and cursor2ApkInfo for a written row to read
		// back intact.
		ContentValues values = new ContentValues();
		values.put("PATH", apkInfo.getPath());
		values.put("RESOURCE_TYPE_ID", apkInfo.getResourceTypeId());
		values.put("RESOURCE_ID", apkInfo.getResId());
		values.put("PACKAGE_ID", apkInfo.getPackageId());
		values.put("PACKAG_NAME", apkInfo.getPkgName());
		values.put("VERSION_CODE", apkInfo.getVersionCode());
		values.put("VERSION_NAME", apkInfo.getVersionName());
		values.put("SIGNATURES_STR", apkInfo.getSignaturesStr());
		values.put("NAME", apkInfo.getName());
		values.put("FILE_SIZE", apkInfo.getFileSize());
		values.put("FIRST_SPELL", apkInfo.getFirstSpell());
		values.put("CREATED_DATE", apkInfo.getCreatedDate());
		return values;
	}

	/**
	 * CURSOR转BEAN<br>
	 * 
	 * @param cursor
	 *            游标
	 * @return 已下载完的安装包信息
	 */
	private ApkDBInfo cursor2ApkInfo(Cursor cursor) {
		final String path = cursor.getString(cursor
				.getColumnIndex("PATH"));
		final Long resourceTypeId = cursor.getLong(cursor
				.getColumnIndex("RESOURCE_TYPE_ID"));
		final Long resId = cursor.getLong(cursor
				.getColumnIndex("RESOURCE_ID"));
		final Long packageId = cursor.getLong(cursor
				.getColumnIndex("PACKAGE_ID"));
		final String packagName = cursor.getString(cursor
				.getColumnIndex("PACKAG_NAME"));
		final int versionCode = cursor.getInt(cursor
				.getColumnIndex("VERSION_CODE"));
		final String versionName = cursor.getString(cursor
				.getColumnIndex("VERSION_NAME"));
		final String signaturesStr = cursor.getString(cursor
				.getColumnIndex("SIGNATURES_STR"));
		final String apkName = cursor.getString(cursor
				.getColumnIndex("NAME"));
		final Long apkSize = cursor.getLong(cursor
				.getColumnIndex("FILE_SIZE"));
		final String firstSpell = cursor.getString(cursor
				.getColumnIndex("FIRST_SPELL"));
		String createdDate = cursor.getString(cursor
				.getColumnIndex("CREATED_DATE"));

		// The constructor takes the name and size after the package name, unlike the column order,
		// and its last argument is passed as null.
		ApkDBInfo ai = new ApkDBInfo(path, resourceTypeId, resId, packageId,
				packagName, apkName, apkSize, versionCode, versionName,
				signaturesStr, createdDate, firstSpell, null);

		return ai;
	}

	private String[] getAllApkInfoColumns() {
		return new String[] { "PATH",
				"RESOURCE_TYPE_ID", "RESOURCE_ID",
				"PACKAGE_ID", "PACKAG_NAME",
				"VERSION_CODE", "VERSION_NAME",
				"SIGNATURES_STR", "NAME",
				"FILE_SIZE", "FIRST_SPELL",
				"CREATED_DATE" };
	}

	/**
	 * 根据一组资源的包名删除库中同包名的资源数据，重新加载
	 * 
	 * @param infos
	 */
	public void loadManagedItemInfoByPkgNames(List<ManagedItemInfo> infos) {

		// A null or empty list returns at once, so no delete with an empty condition is ever
		// issued from here.
		if (infos == null || infos.size() == 0) {
			return;
		}
		// 包名集合
		Set<String> pkgNames = new HashSet<String>();

		for (ManagedItemInfo item : infos) {
			LOG.hj("" + item.getResourceId(), item.getPkgName());

			// The set collapses duplicate package names, so each name is bound once in the delete
			// condition.
			pkgNames.add(item.getPkgName());
		}

		StringBuffer where = new StringBuffer();
		String[] whereArgs = new String[pkgNames.size()];
		int index = 0;
		// 组装删除条件
		for (String pkgName : pkgNames) {

			// Clause and argument array are filled in one pass over the set, so each placeholder
			// lines up with its name even though HashSet order is arbitrary; names {a, b} give
			// "PACKAG_NAME =? or PACKAG_NAME =?" with the two names as arguments in iteration
			// order.
			whereArgs[index] = pkgName;
			where.append("PACKAG_NAME").append(" =?");
			if (index < pkgNames.size() - 1) {
				where.append(" or ");
			}
			index++;
		}

		LOG.hj("sql", where.toString());
		// Every stored row for these package names is removed first, then each item is inserted;
		// the deleted-row count is only logged.
		int effRows = deleteManagedItemInfo(where.toString(), whereArgs);

		LOG.hj("loadManagedItemInfoByPkgNames", infos.size() + "_" + effRows);

		for (ManagedItemInfo info : infos) {
			// insertManagedItemInfo also deletes rows by NAME before inserting, so two items with
			// the same name in this list leave only the later one.
			insertManagedItemInfo(info);
		}
	}

	/**
	 * 根据主键将相资源数据记录 <br>
	 * 1.先删除数据库中key等同的记录<br>
	 * 2.插入新记录<br>
	 * 
	 * @param info
	 *            managedItemInfo
	 */
	public void loadManagedItemInfo(ManagedItemInfo info) {
		if (info != null) {
			// Removes the row with the same type, resource and package ids, and
			// insertManagedItemInfo then removes rows with the same name, so afterwards this
			// item's row is the only one with its id triple or its name.
			deleteManagedItemInfo(info.getResTypeId(), info.getId(),
					info.getPkgId());// 先删除，后插入
			insertManagedItemInfo(info);
		}
	}

	/**
	 * 删除离线库里不在给定集合中的资源信息。 <br>
	 * 
	 * @param resourceIds
	 *            最新的资源信息
	 */
	public void reserveResourceIds(Set<ResourceId> resourceIds) {
		if (resourceDbHelper != null) {
			String table = "resource_1";
			StringBuffer whereClause = new StringBuffer();
			// Three bound values per id, stored at index*3, index*3+1 and index*3+2 to line up
			// with the three placeholders of that id's group.
			String[] whereArgs = new String[resourceIds.size() * 3];
			int index = 0;
			// Each id adds a group that holds when a row differs from it in any of the three
			// fields, and the groups are joined with and, so a row is deleted only if it matches
			// none of the ids. With ids (1,2,3) and (1,5,3), row (1,2,3) fails the first group and
			// is kept, while row (1,9,3) passes both and is deleted.
			for (ResourceId id : resourceIds) {
				whereClause.append("(");
				whereClause.append("RESOURCE_TYPE_ID")
						.append(" <> ?").append(" or ")
						.append("RESOURCE_ID")
						.append(" <> ?").append(" or ")
						.append("PACKAGE_ID")
						.append(" <> ?");

				whereClause.append(")");
				whereArgs[index * 3] = Long.toString(id.getResTypeId());
				whereArgs[index * 3 + 1] = Long.toString(id.getId());
				whereArgs[index * 3 + 2] = Long.toString(id.getPkgId());
				if (index < resourceIds.size() - 1) {
					whereClause.append(" and ");
				}
				index++;
			}
			try {
				String where = whereClause.toString();
				SQLiteDatabase db = resourceDbHelper.getWritableDatabase();
				if (db != null) {
					// With an empty set the clause is an empty string, and SQLiteDatabase.delete
					// with an empty where removes every row of the table.
					db.delete(table, where, whereArgs);
				}
			} catch (Exception e) { 
			}
		}

	}

	/**
	 * 根据此资源ID查询此资源的数据
	 * 
	 * @param id
	 * @return
	 */
	public ManagedItemInfo getManagedItemInfoById(ResourceId id) {
		ManagedItemInfo managedItemInfo = null;

		if (resourceDbHelper != null) {
			String table = "resource_1";
			final String[] arr = getAllResourceInfoColumns();

			StringBuffer whereClause = new StringBuffer();
			// The three ids are written into the SQL text as quoted literals rather than bound
			// arguments; type 1, resource 2, package 3 gives RESOURCE_TYPE_ID = '1' and
			// RESOURCE_ID = '2' and PACKAGE_ID = '3'.
			whereClause.append("RESOURCE_TYPE_ID")
					.append(" = '").append(id.getResTypeId()).append("' and ")
					.append("RESOURCE_ID").append(" = '")
					.append(id.getId()).append("' and ")
					.append("PACKAGE_ID")
					.append(" = '").append(id.getPkgId()).append("' ");

			String selection = whereClause.toString();
			final String group = null;
			final String having = null;
			final String orderby = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = resourceDbHelper.getReadableDatabase();
				cursor = db.query(table, arr, selection, null, group, having,
						orderby);
				// Only the first matching row is converted; null is returned when nothing matches,
				// the helper is gone or the query fails.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					managedItemInfo = cursor2ManagedItemInfo(cursor);
					break;
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return managedItemInfo;
	}

	/**
	 * 根据资源id从数据库获取资源列表
	 * 
	 * @return 资源列表
	 */
	public List<ManagedItemInfo> getManagedItemInfosByIds(
			ResourceId... resourceIds) {
		// Stays null if the query throws, so a failure yields null while a missing helper or no
		// match yields an empty list.
		List<ManagedItemInfo> managedItemInfos = null;

		if (resourceDbHelper != null) {
			String table = "resource_1";

			StringBuffer whereClause = new StringBuffer();
			ResourceId id;
			for (int i = 0; i < resourceIds.length; i++) {
				id = resourceIds[i];
				// Null entries are skipped, and " or " is added only once the clause already holds
				// a group, so groups join with no leading or trailing or.
				if (id != null) {
					if (whereClause.length() > 0) {
						whereClause.append(" or ");
					}
					whereClause
							.append("(")
							.append("RESOURCE_TYPE_ID")
							.append(" = '").append(id.getResTypeId())
							.append("' and ")
							.append("RESOURCE_ID")
							.append(" = '").append(id.getId())
							.append("' and ")
							.append("PACKAGE_ID")
							.append(" = '").append(id.getPkgId())
							.append("') ");
				}
			}
			// If no non-null id was given the selection is empty, and the query then has no WHERE
			// and returns every row.
			String selection = whereClause.toString();
			final String[] arr = getAllResourceInfoColumns();

			final String group = null;
			final String having = null;
			final String orderby = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = resourceDbHelper.getReadableDatabase();
				cursor = db.query(table, arr, selection, null, group, having,
						orderby);

				managedItemInfos = new ArrayList<ManagedItemInfo>();
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					ManagedItemInfo managedItemInfo = cursor2ManagedItemInfo(cursor);
					managedItemInfos.add(managedItemInfo);
				}

			} catch (Exception e) {
				Log.e("x", e.getMessage(), e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		} else {
			managedItemInfos = new ArrayList<ManagedItemInfo>();
		}

		return managedItemInfos;
	}

	/**
	 * 根据安装包包名从数据库获取与此安装包包名相同的资源信息
	 * 
	 * @return 资源列表
	 */
	public List<ManagedItemInfo> getManagedItemInfoByPkgName(String pkgName) {
		List<ManagedItemInfo> managedItemInfos = null;

		// An empty list comes back when the helper is gone; if the query throws, the result stays
		// null.
		if (resourceDbHelper == null) {
			managedItemInfos = new ArrayList<ManagedItemInfo>();
		} else {

			String table = "resource_1";
			final String[] arr = getAllResourceInfoColumns();
			final String selection = "PACKAG_NAME = ?";
			// A null package name is bound as the text "null".
			final String[] selectionArgs = new String[] { String
					.valueOf(pkgName) };

			final String group = null;
			final String having = null;
			final String orderby = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = resourceDbHelper.getReadableDatabase();
				cursor = db.query(table, arr, selection, selectionArgs, group,
						having, orderby);

				managedItemInfos = new ArrayList<ManagedItemInfo>();
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					ManagedItemInfo managedItemInfo = cursor2ManagedItemInfo(cursor);
					managedItemInfos.add(managedItemInfo);
				}

			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return managedItemInfos;
	}

	/**
	 * 从数据库获取与这些包名相同的资源信息<br>
	 * 
	 * @param pkgNames
	 * @return
	 */
	public List<ManagedItemInfo> getManagedItemInfosByPkgNames(
			String... pkgNames) {
		List<ManagedItemInfo> managedItemInfos = null;

		if (resourceDbHelper != null) {
			String table = "resource_1";

			final String[] arr = getAllResourceInfoColumns();
			StringBuffer whereClause = new StringBuffer();
			List<String> whereArgs = new ArrayList<String>();
			String pkgName;
			// Null names are skipped and each remaining name gets its own placeholder: ("a", null,
			// "b") gives "(PACKAG_NAME = ?) or (PACKAG_NAME = ?)" with arguments a and b. When no
			// name remains the selection is empty and every row is returned.
			for (int j = 0; j < pkgNames.length; j++) {
				pkgName = pkgNames[j];
				if (pkgName != null) {
					if (whereClause.length() > 0) {
						whereClause.append(" or ");
					}
					whereClause
							.append("(")
							.append("PACKAG_NAME")
							.append(" = ?)");
					whereArgs.add(pkgName);
				}
			}
			String selection = whereClause.toString();
			final String group = null;
			final String having = null;
			final String orderby = null;
			Cursor cursor = null;
			try {

				SQLiteDatabase db = resourceDbHelper.getReadableDatabase();
				cursor = db.query(table, arr, selection,
						whereArgs.toArray(new String[whereArgs.size()]),
						group, having, orderby);

				// Null is returned if the query throws; an empty list if the helper is gone or
				// nothing matches.
				managedItemInfos = new ArrayList<ManagedItemInfo>();
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					ManagedItemInfo managedItemInfo = cursor2ManagedItemInfo(cursor);
					managedItemInfos.add(managedItemInfo);
				}

			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else {
			managedItemInfos = new ArrayList<ManagedItemInfo>();
		}

		return managedItemInfos;
	}

	/**
	 * 将资源数据写入数据库
	 * <p>
	 * 先删除同名的旧数据，再插入本条资源<br>
	 * 
	 * @param managedItemInfo
	 */
	private void insertManagedItemInfo(ManagedItemInfo managedItemInfo) {

		if (resourceDbHelper != null && managedItemInfo != null) {
			try {

				SQLiteDatabase db = resourceDbHelper.getWritableDatabase();
				ContentValues cv = ManagedItemInfo2ContentValues(managedItemInfo);

				if (db != null && cv != null) {
					// Rows are removed by NAME, not by id, so any stored row with the same name is
					// deleted whatever its ids; a null name is bound as the text "null".
					String[] args = new String[] { String
							.valueOf(managedItemInfo.getName()) };
					// 先按名称删除，再插入
					db.delete("resource_1",
							"NAME" + "= ?", args);
					db.insert("resource_1", null, cv);
				}

			} catch (Exception e) {
			}
		}

	}

	/**
	 * 删除本地资源数据 <br>
	 * 
	 * @param whereClause
	 *            where语句
	 * @param whereArgs
	 *            参数
	 * @return 影响的记录行
	 */
	private int deleteManagedItemInfo(String whereClause, String[] whereArgs) {
		// Returns the number of deleted rows, or 0 when the helper is gone or the delete throws.
		int effectedRows = 0;
		if (resourceDbHelper != null) {
			try {
				SQLiteDatabase db = resourceDbHelper.getWritableDatabase();
				if (db != null) {
					effectedRows = db.delete("resource_1",
							whereClause, whereArgs);
				}
			} catch (Exception e) {
				 
			}
		}
		return effectedRows;
	}

	/**
	 * 通过资源三个id删除单条资源记录<br>
	 * 
	 * @param resTypeId
	 *            资源类型
	 * @param resId
	 *            资源ID
	 * @param packageId
	 *            包ID
	 */
	private void deleteManagedItemInfo(Long resTypeId, Long resId, Long packageId) {

		StringBuffer strBuffer = new StringBuffer();
		strBuffer
				.append("RESOURCE_TYPE_ID")
				.append(" = ?")
				.append(" and ")
				.append("RESOURCE_ID")
				.append(" = ?")
				.append(" and ")
				.append("PACKAGE_ID")
				.append(" = ?");

		String where = strBuffer.toString();
		// Long.toString unboxes each id, so a null id throws here, and as this method has no try,
		// the exception reaches the caller before any delete runs.
		String[] args = new String[] { Long.toString(resTypeId),
				Long.toString(resId), Long.toString(packageId) };
		deleteManagedItemInfo(where, args);

	}

	/**
	 * 将resourceInfo 属性映射到 ContentValues中<br>
	 * 
	 * @param resourceInfo
	 *            资源信息
	 * @return
	 */
	private ContentValues ManagedItemInfo2ContentValues(
			ManagedItemInfo resourceInfo) {

		ContentValues cv = new ContentValues();
		cv.put("RESOURCE_TYPE_ID",
				resourceInfo.getResTypeId());
		cv.put("RESOURCE_ID", resourceInfo.getId());
		cv.put("PACKAGE_ID", resourceInfo.getPkgId());
		cv.put("PACKAG_NAME",
				resourceInfo.getPkgName());
		// This table names its version columns VERSIONCODE and VERSIONNAME, unlike VERSION_CODE
		// and VERSION_NAME in the finished-download table.
		cv.put("VERSIONCODE",
				resourceInfo.getVersionCode());
		cv.put("VERSIONNAME",
				resourceInfo.getVersionName());
		cv.put("NAME", resourceInfo.getName());
		cv.put("ICON", resourceInfo.getIcon());
		cv.put("URL", resourceInfo.getUrl());
		cv.put("FILE_SIZE", resourceInfo.getFileSize());
		cv.put("FIRST_SPELL",
				resourceInfo.getFirstSpell());

		// The date is stored as text in the "yyyy-MM-dd HH:mm:ss" pattern, the same one
		// cursor2ManagedItemInfo parses, so it reads back at whole-second precision.
		String date = DateUtil.getInstance().getString(
				resourceInfo.getCreatedDate(), "yyyy-MM-dd HH:mm:ss");
		cv.put("CREATED_DATE", date);

		return cv;
	}

	/**
	 * 将cursor 属性映射到 ManagedItemInfo中<br>
	 * 
	 * @param cursor
	 * @return 资源信息
	 */
	private ManagedItemInfo cursor2ManagedItemInfo(Cursor cursor) {

		final Long resTypeId = cursor
				.getLong(cursor
						.getColumnIndex("RESOURCE_TYPE_ID"));
		final Long resId = cursor.getLong(cursor
				.getColumnIndex("RESOURCE_ID"));
		final Long packageId = cursor.getLong(cursor
				.getColumnIndex("PACKAGE_ID"));
		final String pkgName = cursor
				.getString(cursor
						.getColumnIndex("PACKAG_NAME"));
		final int versionCode = cursor.getInt(cursor
				.getColumnIndex("VERSIONCODE"));
		final String versionName = cursor.getString(cursor
				.getColumnIndex("VERSIONNAME"));
		final String name = cursor.getString(cursor
				.getColumnIndex("NAME"));
		final String icon = cursor.getString(cursor
				.getColumnIndex("ICON"));
		final String url = cursor.getString(cursor
				.getColumnIndex("URL"));
		final Long fileSize = cursor.getLong(cursor
				.getColumnIndex("FILE_SIZE"));
		final String firstSpell = cursor.getString(cursor
				.getColumnIndex("FIRST_SPELL"));

		String createdDateStr = cursor.getString(cursor
				.getColumnIndex("CREATED_DATE"));

		final Date createdDate = DateUtil.getInstance().getDateObj(
				createdDateStr, "yyyy-MM-dd HH:mm:ss");
		// The boxed ids and size are unboxed with longValue; the constructor takes name, icon and
		// package name in an order that differs from the columns.
		ManagedItemInfo managedItemInfo = new ManagedItemInfo(
				resTypeId.longValue(), resId.longValue(), packageId.longValue(),
				name, icon, pkgName, url, fileSize.longValue(), versionName,
				versionCode, createdDate, firstSpell);

		return managedItemInfo;
	}

	/**
	 * The projection shared by all three resource queries; each name here must exist for the
	 * getColumnIndex lookups in cursor2ManagedItemInfo.
	 */
	private String[] getAllResourceInfoColumns() {
		return new String[] { "RESOURCE_TYPE_ID",
				"RESOURCE_ID",
				"PACKAGE_ID",
				"PACKAG_NAME",
				"VERSIONCODE",
				"VERSIONNAME",
				"NAME", "ICON",
				"URL",
				"FILE_SIZE",
				"FIRST_SPELL",
				"CREATED_DATE" };
	}

}
