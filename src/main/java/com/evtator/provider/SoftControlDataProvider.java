/*
 * Exposes a download, install and app-management service (ZdsService) to other components through
 * content URIs under the authority com.evtator.Qmobilesoftcontrol. A static UriMatcher turns each
 * URI path into an integer code, and query, insert, update and delete switch on that code and hand
 * off to private helpers. The helpers fetch the ZdsService singleton on every call and return
 * empty, zero or failure results when it is null. Query results are built row by row in a
 * MatrixCursor and wrapped in an MgmtCursor with an empty Bundle extra. Arguments travel in
 * ContentValues keys or selectionArgs, never in the URI path.
 */
package com.evtator.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.evtator.data.type.ManagedItemStatus;
import com.evtator.data.type.SortType;
import com.evtator.softcontrol.domain.ManagedItem;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.service.ZdsService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SoftControlDataProvider extends ContentProvider implements MgmtContract,MgmtColumns {
	public final static String TAG = "SoftControlDataProvider";
	/**
	 * Match codes returned by uriMatcher; query, insert, update and delete each switch on them, so
	 * a code's meaning depends on which of those four methods receives the URI.
	 */
	private final static int QUERY_APP_DIR = 10001;
	private final static int QUERY_APP_ITEM = 10002;
	private final static int QUERY_APK_DIR = 10003;
	private final static int QUERY_APK_ITEM = 10004;
	private final static int QUERY_UPGRADABLE_DIR = 10005;
	private final static int QUERY_UPGRADABLE_ITEM = 10006;
	private final static int QUERY_TASK_DIR = 10007;
	private final static int QUERY_TASK_ITEM = 10008;
	private final static int QUERY_TASK_DIR_INFO = 10015;
	private final static int QUERY_TASK_DOWNLOADING_DIR = 10018;

	private final static int UPDATA_START_APP = 10009;
	private final static int UPDATA_MOVE_APP=10017;
	private final static int DELETE_UNINSTALL = 10010;
	private final static int INSERT_UPGRADE = 10019;
	private final static int INSERT_INSTALL_UPGRADED = 10020;

	private final static int DELETE_REMOVE_APKS = 10016;
	private final static int INSERT_INSTALL_APKS = 10017;

	private final static int INSERT_ADD_TASK = 10011;
	private final static int UPDATA_PAUSE_TASKS = 10012;
	private final static int DELETE_REMROVE_TASKS = 10013;
	private final static int UPDATA_RESUME_TASKS = 10014;
	private final static int QUERY_MANAGED_ITEM_INFO_DIR = 10016;
	private final static int QUERY_MANAGED_ITEM_STATUS = 10021;

	private final static int QUERY_COUNT_APPS = 10022;
	private final static int QUERY_COUNT_APKS = 10023;
	private final static int QUERY_COUNT_TASKS = 10024;
	private final static int QUERY_COUNT_UPGRADABLES = 10025;
	private final static int QUERY_COUNT_ALL = 10026;
	private final static int DELETE_zds_ACTIVITY_EXIT = 10027;

	/**
	 * Paths are registered without wildcards, so a URI matches only when its path is exactly one
	 * of these strings; any other path yields NO_MATCH and falls to the default branch of the
	 * calling method.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "count_all", QUERY_COUNT_ALL);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "count_apps", QUERY_COUNT_APPS);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "count_apks", QUERY_COUNT_APKS);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "count_tasks", QUERY_COUNT_TASKS);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "count_upgradable",
				QUERY_COUNT_UPGRADABLES);

		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "managed_item_infos",
				QUERY_MANAGED_ITEM_INFO_DIR);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "managed_item_status",
				QUERY_MANAGED_ITEM_STATUS);

		// The "app", "apk", "upgradable" and "task" paths carry no id segment; query has no case
		// for their codes, so querying them reaches its default branch and returns null.
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "apps", QUERY_APP_DIR);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "app", QUERY_APP_ITEM);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "start_app", UPDATA_START_APP);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "move_app", UPDATA_MOVE_APP);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "uninstall", DELETE_UNINSTALL);

		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "upgradables",
				QUERY_UPGRADABLE_DIR);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "upgradable",
				QUERY_UPGRADABLE_ITEM);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "upgrade",
				INSERT_UPGRADE);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "INSTALL_UPGRADED",
				INSERT_INSTALL_UPGRADED);

		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "apks", QUERY_APK_DIR);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "apk", QUERY_APK_ITEM);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "delete_apks", DELETE_REMOVE_APKS);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "install", INSERT_INSTALL_APKS);

		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "tasks", QUERY_TASK_DIR);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "task", QUERY_TASK_ITEM);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "add_task", INSERT_ADD_TASK);
		// The "puase_tasks" and "remove_tasks" paths are served by update, not delete, so callers
		// must use ContentResolver.update for them.
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "puase_tasks", UPDATA_PAUSE_TASKS);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "remove_tasks", DELETE_REMROVE_TASKS);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "resume_tasks", UPDATA_RESUME_TASKS);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "task_dir_info",
				QUERY_TASK_DIR_INFO);
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "task_downloading_dir", QUERY_TASK_DOWNLOADING_DIR);
		//退出
		uriMatcher.addURI("com.evtator.Qmobilesoftcontrol", "zds_exit", DELETE_zds_ACTIVITY_EXIT);
	}

	/**
	 * No setup happens here; the service is looked up lazily in each helper through
	 * ZdsService.getInstance().
	 */
	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Returns null for every URI, so no MIME type is advertised.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Dispatches a read to the helper for the matched code; an unmatched URI returns null rather
	 * than an empty cursor.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor c = null;
		int uriType = uriMatcher.match(uri);
		switch (uriType) {
		case QUERY_COUNT_ALL:
		case QUERY_COUNT_APPS:
		case QUERY_COUNT_APKS:
		case QUERY_COUNT_TASKS:
		case QUERY_COUNT_UPGRADABLES:
			// All five count paths share one helper, which chooses the column layout from uriType.
			c = getCntCursor(uriType);
			break;
		case QUERY_MANAGED_ITEM_INFO_DIR:
			c = getManagedInfosCursor(projection, selection, selectionArgs);
			break;
		case QUERY_APP_DIR:
			c = getAppDirCursor(projection, sortOrder);
			break;
		case QUERY_APK_DIR:
			c = getApkDirCursor(projection, sortOrder);
			break;
		case QUERY_TASK_DIR:
			c = getTasksCursor(projection, sortOrder);
			break;
		case QUERY_TASK_DIR_INFO:
			c = getTasksInfo(projection, sortOrder, selectionArgs);
			break;
		case QUERY_MANAGED_ITEM_STATUS:
			c = getManagedItemStatusCursor(projection, selectionArgs);
			break;
		case QUERY_TASK_DOWNLOADING_DIR:
			c = getDownloadingsInfo(projection, selectionArgs);
			break;
		default:
			c = null;
			break;
		}
		return c;
	}

	/**
	 * Returns the given uri on success and null when add_task or upgrade report failure; install
	 * paths and unmatched URIs return the uri unchanged.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		boolean ret = true;
		int uriType = uriMatcher.match(uri);
		switch (uriType) {
		case INSERT_ADD_TASK:
			ret = insertTask(values);
			if (!ret) {
				uri = null;
			}
			break;
		case INSERT_UPGRADE:
			ret = upgrade(values);
			if (!ret) {
				uri = null;
			}
			break;
		// Both install cases ignore the outcome, so the caller gets the uri back even when nothing
		// was installed.
		case INSERT_INSTALL_UPGRADED:
			installUpgraded(values);
			break;
		case INSERT_INSTALL_APKS:
			install(values);
			break;
		default:
			break;
		}
		return uri;
	}

	/**
	 * Returns the number reported for the operation: uninstall returns 1 whatever the service
	 * does, delete_apks returns the service's count, and zds_exit returns 0.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int ret = 0;
		ZdsService pm = ZdsService.getInstance();
		int uriType = uriMatcher.match(uri);
		switch (uriType) {
		case DELETE_UNINSTALL:
			pm.unInstallApp(selectionArgs);
			ret = 1;
			break;
		case DELETE_REMOVE_APKS:
			ret = pm.deleteApk(selectionArgs);
			break;
		case DELETE_zds_ACTIVITY_EXIT:
			// Calls the static exit hook on ZdsService directly, so no instance is fetched for it.
			ZdsService.onZdsExit();
			break;
		default:
			ret = 0;
			break;
		}
		return ret;
	}

	/**
	 * Returns 1 for any matched path and 0 otherwise; the service calls return nothing, so 1 only
	 * means the path was recognised.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int ret = 1;
		ZdsService pm = ZdsService.getInstance();
		int uriType = uriMatcher.match(uri);
		switch (uriType) {
		case UPDATA_START_APP:
			// Only the first selection argument is read, so start_app and move_app act on one app
			// per call.
			pm.startApp(selectionArgs[0]);
			break;
		case UPDATA_MOVE_APP:
			pm.moveApp(selectionArgs[0]);
			break;
		case UPDATA_PAUSE_TASKS:
			pm.pauseTask(selectionArgs);
			break;
		case DELETE_REMROVE_TASKS:
			pm.removeTask(selectionArgs);
			break;
		case UPDATA_RESUME_TASKS:
			pm.resumeTask(selectionArgs);
			break;
		default:
			ret = 0;
			break;
		}
		return ret;
	}

	/**
	 * Builds a ManagedItemInfo from the ContentValues and asks the service to start a download;
	 * returns false when the service is missing, otherwise the service's own result.
	 */
	private boolean insertTask(ContentValues values) {
		ZdsService service = ZdsService.getInstance();
		boolean ret = true;

		if (service == null) {
			ret = false;
		} else {
			String url = values.getAsString("URL");
			Long resourceTypeID = values
					.getAsLong("RESOURCE_TYPE_ID");
			Long resourceID = values
					.getAsLong("RESOURCE_ID");
			Long packageID = values
					.getAsLong("PACKAGE_ID");
			String name = values.getAsString("NAME");
			String icon = values.getAsString("ICON");
			// The path handed to ManagedItemInfo is read from the PACKAGE_NAME key, so callers
			// place the value there.
			String path = values.getAsString(TaskColumn.PACKAGE_NAME
					.name());
			Long fileSize = values.getAsLong("FILE_SIZE");
			String versionName = values
					.getAsString("VERSION_NAME");
			// VERSION_CODE and IS_IMPORT are unboxed into primitives, so both keys must be
			// present; getAsInteger and getAsBoolean return null for an absent key.
			int versionCode = values.getAsInteger("VERSION_CODE");
			Long date = values.getAsLong("CREATED_DATE");
			Boolean isRunning = values.getAsBoolean("IS_RUNNING");
			boolean isImport = values.getAsBoolean("IS_IMPORT");
			Date time = new Date();
			// CREATED_DATE is optional; without it the task is stamped with the current time, and
			// with it the milliseconds are used as given.
			if(date != null){
				time = new Date(date);
			}
			ManagedItemInfo info = new ManagedItemInfo(resourceTypeID,
					resourceID, packageID, name, icon, path, url, fileSize,
					versionName, versionCode, time);
			ret = service.downlaod(url, resourceTypeID, resourceID, packageID,
					info, isRunning,isImport);
		}
		return ret;
	}

	/**
	 * Lists progress for every running download, then adds a row for each requested URL the
	 * running list did not cover. For example, with urls {u1, u2} and running bundles only for u1,
	 * u1 gets a full row and u2 is looked up on its own with null name and icon.
	 */
	private Cursor getDownloadingsInfo(String[] projection, String[] urls) {
		String[] columns = TaskProgressColumn.toStringArray();
		// Only the column count and the first name are checked; rows are filled by position, so
		// the projection must follow TaskProgressColumn order.
		if (projection.length != columns.length
				|| !columns[0].equals(projection[0])) {
			throw new IllegalArgumentException(
					"TaskColumn mot match query projection!");
		}
		MatrixCursor c = new MatrixCursor(projection);
		ZdsService service = ZdsService.getInstance();
		if (service == null) {
			return new MgmtCursor(c, new Bundle());
		} else {
			List<Bundle> bundles = service.getDownloadingTaskProgress();
			// A null urls array leaves this list empty, so only the running downloads are
			// returned.
			List<String> remainUrls = new ArrayList<String>();
			if(urls != null){
				for(String url : urls){
					remainUrls.add(url);
				}
			}
			for (Bundle bundle : bundles) {
				String url = bundle.getString(TaskProgressColumn.URL.name());
				// remove drops one occurrence, so a URL passed twice keeps one entry and also gets
				// a row from the per-URL lookup.
				if(remainUrls.contains(url)){
					remainUrls.remove(url);
				}
				String name = bundle.getString(TaskProgressColumn.NAME.name());
				String icon = bundle.getString(TaskProgressColumn.ICON.name());
				long downLen = bundle
						.getLong(TaskProgressColumn.TASK_PROGRESS_CUR_DOWN_LEN
								.name());
				long restTime = bundle
						.getLong(TaskProgressColumn.TASK_PROGRESS_REST_TIME
								.name());
				long fileSize = bundle
						.getLong(TaskProgressColumn.TASK_PROGRESS_FILE_SIZE
								.name());
				float speed = bundle.getFloat(
						TaskProgressColumn.TASK_PROGRESS_SPEED.name());
				String status = bundle.getString(TaskProgressColumn.TASK_STATUS
						.name());
				c.addRow(new Object[] { url, name, icon, downLen, restTime,
						fileSize, speed, status });
			}
			// URLs not reported among the running downloads are queried one by one
			for(int i = 0 ; i < remainUrls.size() ;i++){
				Bundle bundle = service.getDownloadingTaskProgress(remainUrls.get(i));
				float speed = bundle.getFloat(TaskProgressColumn.TASK_PROGRESS_SPEED.name());
				long downLen = bundle.getLong(TaskProgressColumn.TASK_PROGRESS_CUR_DOWN_LEN.name());
				long restTime = bundle.getLong(TaskProgressColumn.TASK_PROGRESS_REST_TIME.name());
				long fileSize = bundle.getLong(TaskProgressColumn.TASK_PROGRESS_FILE_SIZE.name());
				String status = bundle.getString(TaskProgressColumn.TASK_STATUS.name());
				// A single-URL lookup carries no name or icon, so those two columns are null here.
				c.addRow(new Object[] {remainUrls.get(i),null,null,downLen,restTime,fileSize,speed,status });
			}
			return new MgmtCursor(c, new Bundle());
		}
	}
	
	/**
	 * Builds one progress row per non-null selection argument, each keyed by that argument, with
	 * null name and icon, in the order the arguments were given.
	 */
	private Cursor getTasksInfo(String[] projection, String sortOrder,
			String[] selectionArgs) {
		String[] columns = TaskProgressColumn.toStringArray();
		if (projection.length != columns.length
				|| !columns[0].equals(projection[0])) {
			throw new IllegalArgumentException(
					"ApkColumn mot match query projection!");
		}
		MatrixCursor c = new MatrixCursor(projection);
		ZdsService service = ZdsService.getInstance();
		if (service == null) {
			return new MgmtCursor(c, new Bundle());
		} else {
			for (int i = 0; i < selectionArgs.length; i++) {
				if(selectionArgs[i] == null){
					continue;
				}
				Bundle bundle = service
						.getDownloadingTaskProgress(selectionArgs[i]);
				float speed = bundle.getFloat(
						TaskProgressColumn.TASK_PROGRESS_SPEED.name());
				long downLen = bundle
						.getLong(TaskProgressColumn.TASK_PROGRESS_CUR_DOWN_LEN
								.name());
				long restTime = bundle
						.getLong(TaskProgressColumn.TASK_PROGRESS_REST_TIME
								.name());
				long fileSize = bundle
						.getLong(TaskProgressColumn.TASK_PROGRESS_FILE_SIZE
								.name());
				String status = bundle.getString(TaskProgressColumn.TASK_STATUS
						.name());
				c.addRow(new Object[] {selectionArgs[i],null,null,downLen,restTime,fileSize,speed,status });
			}
			return new MgmtCursor(c, new Bundle());
		}
	}

	/**
	 * Lists installed apps together with upgradable items, sorted by the SortType named in
	 * sortOrder, using MgmtCursor.getAppDirCursor to fill the rows.
	 */
	private Cursor getAppDirCursor(String[] projection, String sortOrder) {
		String[] columns = AppColumn.toStringArray();
		if (projection.length != columns.length
				|| !columns[0].equals(projection[0])) {
			throw new IllegalArgumentException(
					"AppColumn mot match query projection!");
		}
		Bundle extra = new Bundle();
		MatrixCursor c = new MatrixCursor(projection);

		ZdsService pm = ZdsService.getInstance();
		if (pm == null) {
			return new MgmtCursor(c, extra);
		} else {
			SortType type = null;
			if (sortOrder != null) {
				// sortOrder must be the exact name of a SortType constant; Enum.valueOf throws
				// IllegalArgumentException for anything else. Without it the list is sorted by
				// name ascending.
				type = SortType.valueOf(sortOrder);
			} else {
				type = SortType.NAME_ASC;
			}
			List<ManagedItem> upgradable = pm.getAllUpgradeItems();
			List<ManagedItem> apps = pm.getAllApps();
			return MgmtCursor.getAppDirCursor(upgradable, apps, type,
					projection, c, extra);
		}
	}

	/**
	 * Same flow as getAppDirCursor, but for APK files and checked against ApkColumn.
	 */
	private Cursor getApkDirCursor(String[] projection, String sortOrder) {
		String[] columns = ApkColumn.toStringArray();
		if (projection.length != columns.length
				|| !columns[0].equals(projection[0])) {
			throw new IllegalArgumentException(
					"ApkColumn mot match query projection!");
		}
		Bundle extra = new Bundle();
		MatrixCursor c = new MatrixCursor(projection);

		ZdsService pm = ZdsService.getInstance();
		if (pm == null) {
			return new MgmtCursor(c, extra);
		} else {
			SortType type = null;
			if (sortOrder != null) {
				type = SortType.valueOf(sortOrder);
			} else {
				type = SortType.NAME_ASC;
			}
			List<ManagedItem> items = pm.getAllApks();
			return MgmtCursor
					.getApkDirCursor(items, type, projection, c, extra);
		}
	}

	/**
	 * Lists download tasks. The projection is not checked here, and the default order is by date
	 * ascending rather than by name.
	 */
	private Cursor getTasksCursor(String[] projection, String sortOrder) {
		Bundle extra = new Bundle();
		MatrixCursor c = new MatrixCursor(projection);

		ZdsService pm = ZdsService.getInstance();
		if (pm == null) {
			return new MgmtCursor(c, extra);
		} else {
			SortType type = null;
			if (sortOrder != null) {
				type = SortType.valueOf(sortOrder);
			} else {
				type = SortType.DATE_ASC;
			}
			List<ManagedItem> items = pm.getAllTasks();
			return MgmtCursor
					.getTaskDirCursor(items, type, projection, c, extra);
		}
	}

	/**
	 * Asks the service to upgrade a package identified by name and three ids; returns false when
	 * the service is missing.
	 */
	private boolean upgrade(ContentValues value) {
		ZdsService service = ZdsService.getInstance();
		boolean ret = true;
		if (service == null) {
			ret = false;
		} else {
			String packageName = value
					.getAsString(TaskColumn.PACKAGE_NAME.name());
			// The three ids are unboxed into long, so RESOURCE_TYPE_ID, RESOURCE_ID and PACKAGE_ID
			// must all be present.
			long resourceTypeId = value
					.getAsLong("RESOURCE_TYPE_ID");
			long resourceId = value
					.getAsLong("RESOURCE_ID");
			long packageId = value
					.getAsLong("PACKAGE_ID");
			ret = service.upgrad(packageName, resourceTypeId, resourceId,
					packageId);
		}
		return ret;
	}

	/**
	 * Installs an already downloaded upgrade for the package named under PACKAGE_NAME; does
	 * nothing when the service is missing.
	 */
	private void installUpgraded(ContentValues value) {
		ZdsService service = ZdsService.getInstance();
		if (service == null) {
			return;
		} else {
			String packageName = value
					.getAsString(TaskColumn.PACKAGE_NAME.name());
			service.installUpgrade(packageName);
		}
	}

	/**
	 * Collects every key of the ContentValues as an APK path and passes them to the service in one
	 * call; the values themselves are ignored.
	 */
	private void install(ContentValues values) {
		ZdsService service = ZdsService.getInstance();
		if (service == null) {
			return;
		}
		Set<Map.Entry<String, Object>> valueSet = values.valueSet();
		int len = valueSet.size();
		if (valueSet == null || len <= 0) {
			return;
		}
		// the keys of the values are the APK paths to install
		String[] paths = new String[len];
		int idx = 0;
		for (Map.Entry<String, Object> e : valueSet) {
			String key = e.getKey();
			paths[idx++] = key;
		}
		Log.i("x", "install apks:"+paths.length);
		service.installApk(paths);
	}

	/**
	 * Looks up one managed item by the kind named in selection and returns the rows for its
	 * ManagedItemInfo list.
	 */
	private Cursor getManagedInfosCursor(String[] projection, String selection,
			String[] selectionArgs) {
		Bundle extra = new Bundle();
		MatrixCursor c = new MatrixCursor(projection);
		ZdsService pm = ZdsService.getInstance();
		if (pm == null) {
			return new MgmtCursor(c, extra);
		} else {
			String arg = selectionArgs[0];
			ManagedItem item = null;
			// selection names the lookup: the PACKAGE_NAME constant name finds an installed app,
			// "PATH" an APK file, "URL" a task. Any other value leaves item null and yields an
			// empty cursor.
			if (selection.equals(TaskColumn.PACKAGE_NAME.name())) {
				item = pm.getApp(arg);
			} else if (selection.equals("PATH")) {
				item = pm.getApk(arg);
			} else if (selection.equals("URL")) {
				item = pm.getTask(arg);
			}
			// A missing item and an item with no infos both give an empty cursor, so callers
			// cannot tell the two apart.
			if (item == null) {
				return new MgmtCursor(c, extra);
			}
			List<ManagedItemInfo> infos = item.getManageItemInfos();
			if (null == infos || infos.size() == 0) {
				return new MgmtCursor(c, extra);
			}
			return MgmtCursor.getManageInfoCursor(infos, projection, c, extra);
		}
	}

	/**
	 * Returns one row with one column holding the status name, or UNKNOWN when the service is
	 * missing.
	 */
	private Cursor getManagedItemStatusCursor(String[] projection,
			String[] selectionArgs) {
		Bundle extra = new Bundle();
		MatrixCursor c = new MatrixCursor(projection);
		ZdsService pm = ZdsService.getInstance();
		if (pm == null) {
			c.addRow(new Object[] { ManagedItemStatus.UNKNOWN.name() });
			return new MgmtCursor(c, extra);
		} else {
			// selectionArgs must hold eight entries in this order: resource type id, resource id,
			// package id, package name, URL, path, version code, version name.
			String rtid = selectionArgs[0];
			String rid = selectionArgs[1];
			String pid = selectionArgs[2];
			String pn = selectionArgs[3];
			String url = selectionArgs[4];
			String path = selectionArgs[5];
			String vc = selectionArgs[6];
			String vn = selectionArgs[7];
			Long resourceTypeId = null;
			// Null ids stay null and a null version code becomes 0; non-numeric text throws
			// NumberFormatException. For example, {"3", "17", null, "pkg.name", null, null, "12",
			// "1.2"} gives ids 3 and 17, a null package id and version code 12.
			if (rtid == null) {
				resourceTypeId = null;
			} else {
				resourceTypeId = Long.parseLong(rtid);
			}
			Long resourceId = null;
			if (rid == null) {
				resourceId = null;
			} else {
				resourceId = Long.parseLong(rid);
			}
			Long packageId = null;
			if (pid == null) {
				packageId = null;
			} else {
				packageId = Long.parseLong(pid);
			}
			int versionCode = 0;
			if (vc == null) {
				versionCode = 0;
			} else {
				versionCode = Integer.parseInt(vc);
			}
			ManagedItemStatus status = pm.getStatus(resourceTypeId, resourceId,
					packageId, pn, url, path, versionCode, vn);
			c.addRow(new Object[] { status.name() });
			return new MgmtCursor(c, extra);
		}
	}

	/**
	 * Builds a one-row cursor of counts: one column for a single count path, four columns for
	 * count_all.
	 */
	private Cursor getCntCursor(int uriType) {
		Bundle extra = new Bundle();
		MatrixCursor c = null;
		switch (uriType) {
		case QUERY_COUNT_APPS:
			c = new MatrixCursor(new String[] { "COLUMN_COUNT_APPS" });
			break;
		case QUERY_COUNT_APKS:
			c = new MatrixCursor(new String[] { "COLUMN_COUNT_APKS" });
			break;
		case QUERY_COUNT_TASKS:
			c = new MatrixCursor(
					new String[] { "COLUMN_COUNT_TASKS" });
			break;
		case QUERY_COUNT_UPGRADABLES:
			c = new MatrixCursor(
					new String[] { "COLUMN_COUNT_IPGRADABLES" });
			break;
		// The default branch gives the count_all layout; the four columns are filled in this same
		// order below.
		default:
			c = new MatrixCursor(new String[] {
					"COLUMN_COUNT_APPS",
					"COLUMN_COUNT_APKS",
					"COLUMN_COUNT_TASKS",
					"COLUMN_COUNT_IPGRADABLES" });
			break;
		}

		ZdsService pm = ZdsService.getInstance();
		// Without a service, every column is 0; for example, count_all gives the single row 0, 0,
		// 0, 0.
		if (pm == null) {
			switch (uriType) {
			case QUERY_COUNT_APPS:
			case QUERY_COUNT_APKS:
			case QUERY_COUNT_TASKS:
			case QUERY_COUNT_UPGRADABLES:
				c.addRow(new Object[] { 0 });
				break;
			default:
				c.addRow(new Object[] { 0, 0, 0, 0 });
				break;
			}
		} else {
			switch (uriType) {
			case QUERY_COUNT_APPS:
				c.addRow(new Object[] { pm.getCntApps() });
				break;
			case QUERY_COUNT_APKS:
				c.addRow(new Object[] { pm.getCntApks() });
				break;
			case QUERY_COUNT_TASKS:
				c.addRow(new Object[] { pm.getCntTasks() });
				break;
			case QUERY_COUNT_UPGRADABLES:
				c.addRow(new Object[] { pm.getCntUpgradables() });
				break;
			// Each getCnt call is made separately, so the four counts are read one after another
			// rather than as one snapshot.
			default:
				c.addRow(new Object[] { pm.getCntApps(), pm.getCntApks(),
						pm.getCntTasks(), pm.getCntUpgradables() });
				break;
			}
		}

		// The returned cursor always has exactly one row.
		return new MgmtCursor(c, extra);
	}
}
