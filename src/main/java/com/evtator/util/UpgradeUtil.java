/*
 * Moves download records from an older storage layout into the current one, then offers to
 * re-download unfinished items through a server request. upgrade runs on a background thread. If
 * UPGRADE_COMPLETED is not yet set, it first reads the old records, renames finished files and
 * creates temp markers for partial ones; then prepareImport scans the temp directory into
 * downloadings and keys. importDownloadTask either shows a confirm dialog or, while upgrade is
 * still running, sets autoImport so upgrade's finally block calls it again. doImport sends keys to
 * the server and restarts each returned item found in downloadings; importComplete then persists
 * IMPORT_COMPLETED so the scan is skipped later.
 */
package com.evtator.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlevan.R;
import com.evtator.Constants;
import com.evtator.ZdsApp;
import com.evtator.constant.Constant;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.SimpleResourceList;
import com.evtator.data.to.GameTO;
import com.evtator.data.to.NetgameTO;
import com.evtator.data.to.ResourceTO;
import com.evtator.data.to.SoftwareTO;
import com.evtator.data.type.ResourceType;
import com.evtator.net.UriHelper;
import com.evtator.provider.ProviderHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpgradeUtil implements Constants {
	private static final String TAG = "UpgradeUtil";
	
	/**
	 * Subdirectory of the old download location; with the game id it gives paths such as
	 * <root>/QApp/apk/42.apk, used by getOldFilePath and readDownloadData.
	 */
	private static final String DEFAULT_DL_SUBDIR = "/QApp/apk/";
	
	/**
	 * Saved in upgrade's finally block, so the migration is attempted once even if it throws.
	 */
	private static final String UPGRADE_COMPLETED = "UPGRADE_COMPLETED";
	/**
	 * Saved only by importComplete; while it is set, prepareImport does no scan.
	 */
	private static final String IMPORT_COMPLETED = "IMPORT_COMPLETED";
	
	/**
	 * Offset for netgame ids in scanned file names: a parsed id above it is treated as a netgame
	 * and reduced, e.g. 500123 becomes netgame 23, while 500000 itself stays unchanged because the
	 * test is strictly greater.
	 */
	public static final int MIN_NETGAME_ID = 500000;
	
	/**
	 * Created lazily by getInstance; only the context from the first call is used.
	 */
	private static UpgradeUtil instance;
	
	/**
	 * Static and shared by every caller. It is true from the start of upgrade until its background
	 * work ends, and importComplete also clears it. importDownloadTask reads it to decide whether
	 * to defer.
	 */
	private static boolean running = false;
	/**
	 * Set when importDownloadTask is called while upgrade is running or the import is already
	 * done; upgrade's finally blocks then call importDownloadTask themselves.
	 */
	private static boolean autoImport = false;
	
	private PreferenceUitl preferenceUitl;
	/**
	 * Snapshot taken once at construction; importComplete empties it, after which
	 * checkInstallPackage returns false for every package.
	 */
	private List<PackageInfo> packageInfos;
	
	/**
	 * Filled by prepareImport under keys such as "1_42" (resourceTypeId_gameId); doImport looks up
	 * server items by the same form and clears the map afterwards.
	 */
	private Map<String, DownloadedTaskFileInfo> downloadings = 
		new HashMap<String, UpgradeUtil.DownloadedTaskFileInfo>();
	/**
	 * Any key present here makes doImport skip that item; cleared together with downloadings.
	 */
	private Map<String, DownloadedTaskFileInfo> downloadeds = 
		new HashMap<String, UpgradeUtil.DownloadedTaskFileInfo>();
	/**
	 * Comma-joined list sent as the "keys" request parameter. Each entry is gameId_resourceTypeId,
	 * the reverse of the map key, so a file "1_42_7.apk" adds "42_1" here but "1_42" to
	 * downloadings.
	 */
	private String keys;
	
	/**
	 * Cleared when the dialog is actually built, after which importDownloadTask does nothing for
	 * the rest of the process.
	 */
	public static boolean isFirstShow = true;
	
	private SimpleResourceList data;
	
	/**
	 * Reads the installed package list once, so later install checks do not see packages installed
	 * afterwards.
	 */
	private UpgradeUtil(Context context){
		preferenceUitl = PreferenceUitl.getInstance(context);
		packageInfos = context.getPackageManager().getInstalledPackages(0);
	}
	
	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public synchronized static UpgradeUtil getInstance(Context context) {
		if (instance == null) {
			instance = new UpgradeUtil(context);
		}
		return instance;
	}
		
	public void upgrade(final Activity activity){
		if (running == false) {
			running = true;
			// Migration already done earlier, so only the temp-directory scan is needed.
			if (preferenceUitl.getBoolean(UPGRADE_COMPLETED, false)) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						
						try {
							prepareImport();
						} catch (Exception e) {
							LOG.dev(TAG, "", e);
						} finally {
							// running is cleared before the autoImport check, so that the repeated
							// importDownloadTask call sees it false and can show the dialog
							// instead of deferring again.
							running = false;
							if (autoImport) {
								importDownloadTask(activity);
							}
						}
					}
				}).start();
			} else {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// First-run path: each old record is moved into the current layout,
							// and a failure on one record is logged without stopping the others.
							Map<String, DownloadInfo> downloadinfos = readDownloadData(activity);
							DownloadInfo info;
							for (Iterator<DownloadInfo> iterator = downloadinfos.values().iterator(); iterator.hasNext();) {
								info = iterator.next();
								try {
									// Finished or installed: the old apk is renamed to the
									// downloaded-file location as a GAME resource with package id
									// 0, and the file type comes from the old name's extension.
									if (info.downloadState == DownloadInfo.STATE_DOWNLOAD_DOWNLOADED || info.downloadState == DownloadInfo.STATE_DOWNLOAD_INSTALLED) {
										LOG.dev(TAG, "upgrade downloaded, gameId=" + info.gameID);
										File file = getOldFilePath(Long.valueOf(info.gameID));
										if (file.exists()) {
											file.renameTo(FileUtil.getDownloadedFile(ResourceType.GAME.getId(), Long.valueOf(info.gameID), 0L, FileUtil.getFileTypeByUrl(file.getName())));
										}
										
									} else if (info.downloadState == DownloadInfo.STATE_DOWNLOAD_DOWNLOADING || info.downloadState == DownloadInfo.STATE_DOWNLOAD_PUASE) {
										LOG.dev(TAG, "upgrade downloading, gameId=" + info.gameID);

										// Unfinished: an empty temp file is created in the new
										// layout for the game and the partial old file is deleted,
										// so its bytes are not carried over.
										File file = getOldFilePath(Long.valueOf(info.gameID));
										File dlFile = FileUtil.getDownloadingTempFile(ResourceType.GAME.getId(), Long.valueOf(info.gameID), 0L, FileUtil.getFileTypeByUrl(file.getName()));
										dlFile.createNewFile();
										
										file.delete();
									}
								} catch (Exception e) {
									LOG.dev(TAG, "upgrade() for", e);
								}
							}
						} catch (Exception e) {
							LOG.dev(TAG, "upgrade()", e);
						} finally {
							// Saved in finally, so a migration that threw is not retried on the
							// next launch.
							preferenceUitl.saveBoolean(UPGRADE_COMPLETED, true);
							try {
								// The scan runs even if the migration failed.
								prepareImport();
							} catch (Exception e) {
								LOG.dev(TAG, "upgrade()", e);
							} finally {
								running = false;
								if (autoImport) {
									importDownloadTask(activity);
								}
							}
						}
					}
				}).start();
			}
		}
	}
	
	private void prepareImport() {
		if (preferenceUitl.getBoolean(IMPORT_COMPLETED, false) == false) {
			
			// Matches three numbers joined by underscores, an optional zip or apk extension (the
			// dot itself is optional) and an optional .tmp suffix, in any letter case; e.g.
			// "1_42_7.apk.tmp" gives type 1, id 42, package 7.
			Pattern pattern = Pattern.compile("^(\\d+)_(\\d+)_(\\d+)\\.?(zip|apk)?(\\.tmp)?$", Pattern.CASE_INSENSITIVE);
			Matcher matcher;
			File[] files;
			Long gameId;
			Long resourceTypeId;
			StringBuilder keys = new StringBuilder();
			File downloadDir = FileUtil.getTempDir();
			
			if (downloadDir.exists()) {
				files = downloadDir.listFiles();
				
				for (File file : files) {
					LOG.dev(TAG, "foreach file=" + file.getName());
					matcher = pattern.matcher(file.getName());
					if (matcher.matches()) {
						LOG.dev(TAG, "put downloadings name=" + file.getName());
						resourceTypeId = Long.valueOf(matcher.group(1));
						gameId = Long.valueOf(matcher.group(2));
						// Ids above the offset mark netgame files regardless of the type number in
						// the name.
						if (gameId.intValue() > MIN_NETGAME_ID) {
							resourceTypeId = ResourceType.NETGAME.getId();
							gameId -= MIN_NETGAME_ID;
						}
						DownloadedTaskFileInfo taskInfo = new DownloadedTaskFileInfo(resourceTypeId, gameId, Long.valueOf(matcher.group(3)), file);
						
						// A second file with the same type and id replaces the earlier map entry,
						// but keys still receives both entries.
						downloadings.put(resourceTypeId + "_" + gameId, taskInfo);
						keys.append(gameId).append("_").append(resourceTypeId).append(",");
					}
				}
			}
			
			// The trailing comma is removed; with no matching files there is nothing to offer, so
			// the import is marked complete at once.
			if (!downloadings.isEmpty()) {
				this.keys = keys.deleteCharAt(keys.lastIndexOf(",")).toString();
				LOG.dev(TAG, "key\t" + this.keys.toString());
			} else {
				importComplete();
			}
		}
	}
	
	public void importDownloadTask(final Activity activity) {
		if (isFirstShow) {
			// Deferred while upgrade's thread is still working; upgrade calls back here when
			// autoImport is set.
			if (running || preferenceUitl.getBoolean(IMPORT_COMPLETED, false)) {
				autoImport = true;
			} else {
				// The dialog is built inside a posted runnable; isFirstShow is cleared there, not
				// at posting time.
				ZdsApp.get().post(new Runnable() {
					
					@Override
					public void run() {
						isFirstShow = false;
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(ZdsApp.get().getContext().getString(R.string.is_import_download_data));
						builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialogInterface, int i) {
								// Importing needs a network; otherwise only a toast is shown, and
								// since isFirstShow is already false the prompt is not offered
								// again by this method.
								if(ZdsApp.get().hasConnectedNetwork()) {
								    doImport(activity);
								} else {
									ToastUtil.getInstance(ZdsApp.get()).makeText(R.string.zds_dialog_no_network_title);
								}
							}});
						builder.setNegativeButton(R.string.dialog_button_no, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialogInterface, int i) {
								
							}});
						builder.create().show();
					}
				});
			}
		}
	}
	
	/**
	 * The progress dialog is attached to the app's current activity, not to the activity
	 * parameter, and cannot be cancelled; it stays up until the loader reports data or an error.
	 */
	private void doImport(Activity activity) {
		final ProgressDialog dialog = new ProgressDialog(ZdsApp.get().getActivity());
		dialog.setTitle(ZdsApp.get().getContext().getString(R.string.import_data));
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("keys", keys);
		
		// The loader posts keys to the import endpoint; the listeners below handle its result.
		data = new SimpleResourceList(UriHelper.getUpgradeImportUri().toString(), ZdsApp.get().getDfeApi(), params);
		data.addDataChangedListener(new OnDataChangedListener() {
			
			@Override
			public void onDataChanged() {
				
				// File deletes and download requests run in an AsyncTask; onProgressUpdate shows
				// each item's name in the dialog.
				new AsyncTask<Void, String, Void>() {
					
					protected Void doInBackground(Void... params) {
						try {
							List<ResourceTO> items = data.getItems();
							for (final ResourceTO item : items) {
								try {
									String key = null;
									// The three branches are identical apart from the item type:
									// build the type_id key, skip it if it is in downloadeds, and
									// act only when the scan found a file for it.
									switch (item.dataType) {
									case Game:
										GameTO gameTO = (GameTO) item;
										key = gameTO.resourceTypeId + "_" + gameTO.gameId;
										LOG.dev(TAG, "import..." + key);
										if (!downloadeds.containsKey(key)) {
											if (downloadings.containsKey(key)) {
												publishProgress(ZdsApp.get().getContext().getString(R.string.import_app) + "“" + item.name + "”");
												
												//先删除旧文件
												downloadings.get(key).file.delete();
												
												ProviderHelper.download(ZdsApp.get().getContext(), gameTO.downUrls.get(0), gameTO.urls.get(0), gameTO.resourceTypeId, gameTO.gameId, gameTO.packageId,
														gameTO.name, gameTO.gameIcon, gameTO.packageName, gameTO.fileSize,
														gameTO.versionName, gameTO.versionCode, null, false, true);
												
												// After the request, any temp file at the path
												// FileUtil gives for this item in the new layout is
												// removed.
												File temp = FileUtil.getDownloadingTempFile(gameTO.resourceTypeId, gameTO.gameId, gameTO.packageId, FileUtil.getFileTypeByUrl(gameTO.downUrls.get(0)));
												if (temp.exists()) {
													temp.delete();
												}
											}
										}
										break;
									case Software:
										SoftwareTO soft = (SoftwareTO) item;
										key = soft.resourceTypeId + "_" + soft.softwareId;
										
										if (!downloadeds.containsKey(key)) {
											if (downloadings.containsKey(key)) {
												publishProgress(ZdsApp.get().getContext().getString(R.string.import_app) + "“" + item.name + "”");
												
												//先删除旧文件
												downloadings.get(key).file.delete();
												
												ProviderHelper.download(ZdsApp.get().getContext(), soft.downUrls.get(0), soft.urls.get(0), soft.resourceTypeId, soft.softwareId, soft.packageId,
														soft.name, soft.sfIcon, soft.packageName, soft.fileSize,
														soft.versionName, soft.versionCode, null, false, true);
												
												File temp = FileUtil.getDownloadingTempFile(soft.resourceTypeId, soft.softwareId, soft.packageId, FileUtil.getFileTypeByUrl(soft.downUrls.get(0)));
												if (temp.exists()) {
													temp.delete();
												}
											}
										}
										break;
									case Netgame:
										NetgameTO netgame = (NetgameTO) item;
										key = netgame.resourceTypeId + "_" + netgame.netgameId;
										
										if (!downloadeds.containsKey(key)) {
											if (downloadings.containsKey(key)) {
												publishProgress(ZdsApp.get().getContext().getString(R.string.import_app) + "“" + item.name + "”");
												
												//先删除旧文件
												downloadings.get(key).file.delete();
												
												ProviderHelper.download(ZdsApp.get().getContext(), netgame.downUrls.get(0), netgame.urls.get(0), netgame.resourceTypeId, netgame.netgameId, netgame.packageId,
														netgame.name, netgame.ngIcon, netgame.packageName, netgame.fileSize,
														netgame.versionName, netgame.versionCode, null, false, true);
												
												File temp = FileUtil.getDownloadingTempFile(netgame.resourceTypeId, netgame.netgameId, netgame.packageId, FileUtil.getFileTypeByUrl(netgame.downUrls.get(0)));
												if (temp.exists()) {
													temp.delete();
												}
											}
										}
										break;
									}
								} catch (Exception e) {
									LOG.dev(TAG, "", e);
								}
							}
							
							// Both maps are cleared and the import is marked complete even if some
							// items failed on their own; if the outer loop throws, importComplete
							// is skipped.
							downloadings.clear();
							downloadeds.clear();
							
							importComplete();
						} catch (Exception e) {
							LOG.dev(TAG, "", e);
						} finally {
							// The dialog is closed whether the loop finished or threw.
							dialog.dismiss();
							System.gc();
						}

						return null;
					};

					@Override
					protected void onProgressUpdate(String... values) {
						dialog.setMessage(values[0]);
					}
				}.execute();
			}
		});
		// On a request error only the dialog is closed; IMPORT_COMPLETED stays unset, so the next
		// prepareImport scans again.
		data.addErrorListener(new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					System.gc();
				}
			}
		});
		data.startLoad();
	}
	
	/**
	 * Besides saving the flag, this clears running and empties the package snapshot.
	 */
	private void importComplete() {
		running = false;
		packageInfos.clear();
		preferenceUitl.saveBoolean(IMPORT_COMPLETED, true);
	}

	/**
	 * One old download record. upgrade acts only on states 1–4; readDownloadData keeps state 3,
	 * state 4 and states 1–2 under the conditions described there.
	 */
	private class DownloadInfo {
		public static final int STATE_DOWNLOAD_NOT_DOWNLOAD = 0;
		public static final int STATE_DOWNLOAD_DOWNLOADING = 1;
		public static final int STATE_DOWNLOAD_PUASE = 2;
		public static final int STATE_DOWNLOAD_DOWNLOADED = 3;
		public static final int STATE_DOWNLOAD_INSTALLED = 4;
		public static final int STATE_DOWNLOAD_CANCLE = 5;
		public static final int STATE_DOWNLOAD_RESET = 10;
		// 游戏ID
		public String gameID;
		// 下载路径
		public String downloadURL;
		// 下载状态
		public Integer downloadState;
		// 游戏包名
		public String packageName;
		// 文件路径
		public String fileName;
		// 总大小
		public Long totalBytes;
		// 已下载大小
		public Long currentBytes;
	}
	
	/**
	 * Builds the old records keyed by game id from one of two sources. On the first call, chosen
	 * by FIRST_LOAD, it reads the SqlUtil lists; on later calls it reads the preference index.
	 */
	private Map<String, DownloadInfo> readDownloadData(Context context) {
		Map<String, DownloadInfo> retMap = new HashMap<String, DownloadInfo>();
		if (preferenceUitl.getBoolean("FIRST_LOAD", true)) {
			SqlUtil sql = SqlUtil.getInstance(context);
			try {
				// FIRST_LOAD is cleared before reading, so the database path runs once even if the
				// reading throws.
				preferenceUitl.saveBoolean("FIRST_LOAD", false);
				ArrayList<Map<String, Object>> pauseList = sql.getPauseGameList();
				for (Map<String, Object> item : pauseList) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.gameID = String.valueOf(item.get("_id"));
					downloadInfo.downloadURL = (String) item.get("url");
					downloadInfo.downloadState = (Integer) item
							.get("downloadState");
					downloadInfo.totalBytes = (Long) item.get("totalBytes");
					downloadInfo.packageName = (String) item.get("package");
					downloadInfo.fileName = "//sdcard//QApp//apk/"
							+ downloadInfo.gameID + ".apk";
					File gameFile = new File(downloadInfo.fileName);
					long mCurSize = 0;
					if (gameFile.exists()) {
						try {
							FileInputStream fin = new FileInputStream(gameFile);
							// available() on the opened file is used as the count of bytes already
							// downloaded.
							mCurSize = fin.available();
							fin.close();
						} catch (Exception e) {
							LOG.dev(TAG, "", e);
						}
					}
					downloadInfo.currentBytes = mCurSize;
					retMap.put(downloadInfo.gameID, downloadInfo);
				}
				// Completed rows are kept only if the apk still exists and the package is not
				// installed.
				ArrayList<Map<String, Object>> completedList = sql
						.getCompletedGameList();
				for (Map<String, Object> item : completedList) {
					Long id = (Long) item.get("_id");
					File file = new File(Environment
							.getExternalStorageDirectory()
							+ DEFAULT_DL_SUBDIR
							+ File.separator
							+ String.valueOf(id) + ".apk");
					String packageName = (String) item.get("package");
					if (file.exists()) {
						if (!checkInstallPackage(packageName)) {
							DownloadInfo downloadInfo = new DownloadInfo();
							downloadInfo.gameID = String.valueOf(item.get("_id"));
							downloadInfo.downloadURL = (String) item.get("url");
							downloadInfo.downloadState = (Integer) item.get("downloadState");
							downloadInfo.totalBytes = (Long) item.get("totalBytes");
							downloadInfo.packageName = packageName;
							downloadInfo.fileName = "//sdcard//QApp//apk/"
									+ downloadInfo.gameID + ".apk";
							retMap.put(downloadInfo.gameID, downloadInfo);
						}
					}
				}
				
				// Installed rows are kept only if the package is still installed; a later list
				// overwrites an earlier entry with the same id.
				ArrayList<Map<String, Object>> installedList = sql.getInstallGameList();
				for (Map<String, Object> item : installedList) {
					String packageName = (String) item.get("package");
					if (checkInstallPackage(packageName)) {
						DownloadInfo downloadInfo = new DownloadInfo();
						downloadInfo.gameID = String.valueOf(item.get("_id"));
						downloadInfo.downloadURL = (String) item.get("url");
						downloadInfo.downloadState = (Integer) item
								.get("downloadState");
						downloadInfo.totalBytes = (Long) item.get("totalBytes");
						downloadInfo.packageName = packageName;
						downloadInfo.fileName = "//sdcard//QApp//apk/"
								+ downloadInfo.gameID + ".apk";
						retMap.put(downloadInfo.gameID, downloadInfo);
					}
				}

			} catch (Exception e) {
				LOG.dev(TAG, "", e);
			} finally {
				sql.destroy();
			}
		} else {
			HashSet<String> mindexLists = getGameIndex();
			for (String strID : mindexLists) {
				// Each index entry maps to "url;state;package;totalBytes", e.g. "…;3;pkg;1024"
				// gives state 3 (downloaded) and 1024 total bytes.
				String downStr = preferenceUitl.getString(strID, "");
				if (!downStr.equals("")) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.gameID = strID;
					downloadInfo.downloadURL = downStr.split(";")[0];
					downloadInfo.downloadState = Integer.valueOf(downStr
							.split(";")[1].trim());
					downloadInfo.packageName = downStr.split(";")[2];
					downloadInfo.totalBytes = Long
							.valueOf(downStr.split(";")[3].trim());
					downloadInfo.fileName = "//sdcard//QApp//apk/"
							+ downloadInfo.gameID + ".apk";
					long mCurSize = 0;
					File gameFile = new File(downloadInfo.fileName);
					if (gameFile.exists()) {
						try {
							FileInputStream fin = new FileInputStream(gameFile);
							mCurSize = fin.available();
							fin.close();
						} catch (Exception e) {
							LOG.dev(TAG, "", e);
						}
					}
					downloadInfo.currentBytes = mCurSize;

					File file = new File(
							Environment.getExternalStorageDirectory()
									+ DEFAULT_DL_SUBDIR
									+ File.separator
									+ String.valueOf(downloadInfo.gameID)
									+ ".apk");
					// Downloaded is kept only if the apk exists. Installed is kept if the package
					// is installed, otherwise downgraded to downloaded when the file exists.
					// Downloading and paused are always kept, and other states are dropped.
					if (downloadInfo.downloadState == DownloadInfo.STATE_DOWNLOAD_DOWNLOADED) {
						if (file.exists()) {
							retMap.put(downloadInfo.gameID, downloadInfo);
						}
					} else if (downloadInfo.downloadState == DownloadInfo.STATE_DOWNLOAD_INSTALLED) {
						if (checkInstallPackage(downloadInfo.packageName)) {
							retMap.put(downloadInfo.gameID, downloadInfo);
						} else {
							if (file.exists()) {
								downloadInfo.downloadState = DownloadInfo.STATE_DOWNLOAD_DOWNLOADED;
								retMap.put(downloadInfo.gameID, downloadInfo);
							}
						}
					} else if (downloadInfo.downloadState == DownloadInfo.STATE_DOWNLOAD_DOWNLOADING) {
						retMap.put(downloadInfo.gameID, downloadInfo);
					} else if (downloadInfo.downloadState == DownloadInfo.STATE_DOWNLOAD_PUASE) {
						retMap.put(downloadInfo.gameID, downloadInfo);
					}
				}
			}
		}
		return retMap;
	}
	
	/**
	 * Linear search over the snapshot from construction, which is empty after importComplete.
	 */
	private boolean checkInstallPackage(String packageName) {
		for (PackageInfo packageInfo : packageInfos) {
			if (packageInfo.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
	
	private File getOldFilePath(Long id) {
		return new File(Constant.ENVIROMENT_DIR + DEFAULT_DL_SUBDIR + id + ".apk");
	}
	
	/**
	 * Splits the semicolon-separated preference index into a set, so repeated ids collapse into
	 * one entry.
	 */
	public HashSet<String> getGameIndex() {
		HashSet<String> hashSet = new HashSet<String>();
		String game_index = preferenceUitl.getString("DOWNLOAD_GAME_INDEX", "");
		String[] datas = game_index.split(";");
		for (String data : datas) {
			hashSet.add(data);
		}
		return hashSet;
	}
	
	/**
	 * One scanned temp file with the ids parsed from its name; doImport uses only its file.
	 */
	private class DownloadedTaskFileInfo {
		private Long resourceTypeId;
		private Long gameId;
		private Long packageId;
		private File file;
		
		public DownloadedTaskFileInfo(Long resourceTypeId, Long gameId, Long packageId, File file){
			this.resourceTypeId = resourceTypeId;
			this.gameId = gameId;
			this.packageId = packageId;
			this.file = file;
		}
	}
}
