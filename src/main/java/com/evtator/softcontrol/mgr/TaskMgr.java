/*
 * Keeps one shared registry of download tasks, keyed by download key (the url), holding at most 10
 * tasks, of which at most 2 are counted as running at once. New tasks are saved to the database,
 * and tasks read back from the database start paused. A task that cannot get a running slot is
 * marked waiting and put in a priority queue, and startWaitingTask takes the next waiting one
 * whenever a slot and an idle worker free up. Worker threads report back through the
 * ThreadObserver callbacks, which retry a task, move it back to waiting, or queue concat work on a
 * queue that a ConcatThread drains. Once a task is concatenated it is taken out of the registry,
 * its database row is deleted and listeners are told it is complete. taskMap and the waiting queue
 * are changed together under one lock, and runningTaskCnt tracks the slots in use.
 */
package com.evtator.softcontrol.mgr;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.MetaData;
import com.android.volley.UsbNetwork;
import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.constant.Constant;
import com.evtator.constant.ZdsErrorCode;
import com.evtator.data.api.Api;
import com.evtator.data.to.ResourceId;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.navigationmanager.SettingManager;
import com.evtator.net.UriHelper;
import com.evtator.softcontrol.db.DatabaseUtil;
import com.evtator.softcontrol.db.TaskDBInfo;
import com.evtator.softcontrol.db.TaskSegmentDBInfo;
import com.evtator.softcontrol.db.Util;
import com.evtator.softcontrol.domain.ManagedItem;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.domain.Task;
import com.evtator.softcontrol.download.ComparableRunnable;
import com.evtator.softcontrol.download.ConcatRunner;
import com.evtator.softcontrol.download.ConcatThread;
import com.evtator.softcontrol.download.Segment;
import com.evtator.softcontrol.download.SegmentRunner;
import com.evtator.softcontrol.download.ThreadObserver;
import com.evtator.softcontrol.download.WorkThreadPool;
import com.evtator.softcontrol.listener.ResourceListener;
import com.evtator.softcontrol.listener.TaskListener;
import com.evtator.softcontrol.util.FileUtil;
import com.evtator.util.LOG;
import com.evtator.util.NotificationUtil;
import com.evtator.util.PreferenceUitl;
import com.evtator.util.ToastUtil;
import com.evtator.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class TaskMgr implements ResourceListener, ThreadObserver, Constant {

	private static final String TAG = "TaskMgr";
	/**
	 * Lazily created singleton; it keeps the Context from the first getInstance call.
	 */
	private static TaskMgr instance;
	private Context context;
	private ConcatThread concatThread;

	/**
	 * Static, so it outlives destroy(); add, addToWaiting and removeTaskFromMap change it under
	 * lock together with queue.
	 */
	private static Map<String, Task> taskMap = new ConcurrentHashMap<String, Task>();
	/**
	 * Static; init() reloads from the database when this is false or when taskMap already holds
	 * tasks.
	 */
	private static boolean hasInitialized = false;

	/**
	 * Shared with the ConcatThread started in the constructor; addComparableRunnable sets a
	 * sequence number on each runner before adding it.
	 */
	private static PriorityBlockingQueue<ComparableRunnable> concatQueue = new PriorityBlockingQueue<ComparableRunnable>();
	/**
	 * Slots in use: incremented when a task is started from addTask, resume or startWaitingTask,
	 * decremented on pause, remove, completion or a move back to waiting; pauseAllTask forces it
	 * to 0.
	 */
	private static AtomicInteger runningTaskCnt = new AtomicInteger(0);

	public static final int MAX_TASK_CNT = 10;
	public static final int MAX_TASK_DOWNLOADING_CNT = 2;

	/**
	 * Segments waiting for a USB result, keyed by the request id built from the task url and the
	 * segment start position; filled in onThreadStart.
	 */
	private static Map<String, Segment> runningSegments = new ConcurrentHashMap<String, Segment>();

	private List<TaskListener> linsteners = new ArrayList<TaskListener>();
	/**
	 * Waiting queue ordered by Task's own ordering; it can also hold tasks that are not waiting,
	 * which take() discards.
	 */
	private PriorityBlockingQueue<Task> queue = new PriorityBlockingQueue<Task>();
	private ReentrantLock lock = new ReentrantLock();
	/**
	 * Gives increasing sequence numbers to concat runners and to tasks reloaded from the database.
	 */
	private AtomicInteger sequenceGenerator = new AtomicInteger();

	/**
	 * Absolute paths of segments whose non-final ConcatRunner is queued, so the same segment is
	 * not queued twice; a path is removed when its runner finishes.
	 */
	private List<String> concatSegments = new ArrayList<String>();
	private boolean strogeCardMounted = false;

	/**
	 * After autoPause it holds two lists: index 0 has the keys that were waiting and index 1 the
	 * keys that were running.
	 */
	private List<List<String>> autoPauseHistory = new ArrayList<List<String>>();
	public static final String KEY_IS_IMPORTED = "KEY_IS_IMPORTED_";

	private TaskMgr(Context context) {
		this.context = context;
		// The concat consumer thread starts at once, so runners added later are processed without
		// any further call.
		concatThread = new ConcatThread(concatQueue);
		concatThread.start();
	}

	/**
	 * Synchronized so that concurrent first calls build only one manager; the context passed in
	 * later calls is ignored.
	 */
	public static synchronized TaskMgr getInstance(Context context) {
		if (instance == null) {
			LOG.dev(TAG, "new TaskManager");
			instance = new TaskMgr(context);
		}
		return instance;
	}

	public synchronized void init() {

		// With no external storage nothing is loaded; onExternalStorageMountChanged calls init
		// again once storage appears.
		strogeCardMounted = ZdsApp.get().hasAvailableExternalStorage();
		if (strogeCardMounted) {
			if (!hasInitialized || taskMap.size() > 0) {
				loadTasksFromSql();
				hasInitialized = true;
			}
		}
	}

	public void destroy() {
		// taskMap and runningTaskCnt are static and are not cleared here, so a manager built by a
		// later getInstance sees the same tasks.
		queue = null;
		linsteners = null;
		instance = null;
	}

	public void registerTaskListener(TaskListener l) {
		linsteners.add(l);
	}

	public List<ManagedItem> getAll() {
		// Returns a copy, so callers can iterate while tasks are added or removed.
		return taskMap != null ? new ArrayList<ManagedItem>(taskMap.values())
				: new ArrayList<ManagedItem>();
	}

	public ManagedItem get(String url) {
		return url != null && taskMap != null ? taskMap.get(url) : null;
	}

	public int size() {
		return taskMap == null ? 0 : taskMap.size();
	}

	public Bundle getDownloadingTaskProgress(String url, String status) {
		// An unknown url gives an empty Bundle; a non-null status argument is stored in place of
		// the task's own status name.
		Bundle info = new Bundle();
		if (taskMap != null && taskMap.containsKey(url)) {
			Task task = taskMap.get(url);
			info.putString("URL", task.getDownloadKey());

			info.putString("NAME", task.getName());

			info.putString("ICON", task.getIcon());

			info.putLong("TASK_PROGRESS_FILE_SIZE", task.getFileSize());
			info.putLong("TASK_PROGRESS_CUR_DOWN_LEN", task.getCurDownLen());
			info.putFloat("TASK_PROGRESS_SPEED", task.getSpeed());
			info.putLong("TASK_PROGRESS_REST_TIME", task.getRestTime());
			info.putString("TASK_STATUS", status == null ? task
					.getDownloadingStatus().name() : status);
			info.putString("TASK_PROGRESS_URL", task.getDownloadKey());
		}
		return info;
	}

	public ManagedItem find(ResourceId resourceId) {
		if (resourceId == null) {
			return null;
		}
		// Linear scan of a snapshot, which holds at most MAX_TASK_CNT entries; it returns the
		// first task whose ResourceId is equal.
		List<ManagedItem> tasks = getAll();
		ManagedItem task;
		if (tasks != null) {
			for (Iterator<ManagedItem> iterator = tasks.iterator(); iterator.hasNext();) {
				task = iterator.next();
				if (task.getResourceId() != null
						&& task.getResourceId().equals(resourceId)) {
					return task;
				}
			}
		}
		return null;
	}

	public boolean exists(String url) {
		return taskMap != null && taskMap.containsKey(url);
	}

	public boolean addTask(String url, Long resTypeId, Long id, Long pkgId,
			ManagedItemInfo info, String upgradedPkgName) {
		// Starts the task at once if a slot is free and reports it to listeners as new.
		return addTask(url, resTypeId, id, pkgId, info, upgradedPkgName, true,
				true);
	}

	public boolean addTask(final String url, Long resTypeId, Long id,
			Long pkgId, final ManagedItemInfo info,

			String upgradedPkgName, boolean isStart, boolean isNew) {
		// The whole check-create-store sequence runs under this monitor so two calls for the same
		// url cannot both pass the containsKey check.
		synchronized (this) {
			if (url == null || taskMap == null) {
				return false;
			}
			if (taskMap.containsKey(url)) {
				return false;
			}
			// With 10 tasks already registered, a toast is posted to the main thread and no task,
			// file or database row is created.
			if (size() >= MAX_TASK_CNT) {
				ZdsApp.get().post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.getInstance(context).makeText(context.getString(R.string.ufo_download_queue_full));
					}
				});
				return false;
			}

			String tmpFilePath = FileUtil.makesureDownloadingTmpFile(url, info);
			Task task = new Task(url, tmpFilePath);

			task.genDownloadSegments();
			ResourceId resourceId = null;
			// A ResourceId is built only when all three ids are given; otherwise asyncRequest
			// below receives null.
			if (resTypeId != null && id != null && pkgId != null) {
				resourceId = new ResourceId(resTypeId.longValue(), id
						.longValue(), pkgId.longValue());
			}

			if (info != null) {
				task.addManagedItemInfo(info);

				// The extra info loading runs on its own thread so the caller, who holds this
				// monitor, is not blocked by it.
				new Thread() {
					public void run() {
						ResourceMgr.loadManagedItemInfo(info);
					}
				}.start();
			} else {
				ResourceMgr.asyncRequest(resourceId, true);
			}

			if (isStart) {
				synchronized (this) {
					// Example: with 1 running task and an idle worker the count becomes 2 and the
					// task starts; a third task then finds 2 and is marked waiting.
					if (runningTaskCnt.get() < MAX_TASK_DOWNLOADING_CNT
							&& WorkThreadPool.getInstance().hasIdleSize()) {

						runningTaskCnt.incrementAndGet();

						startTask(task);

					} else {
						task.waiting();

					}
				}
			} else {
				task.pause();

			}

			// The task goes into the waiting queue whatever its state; take() later discards
			// entries that are not waiting.
			add(task);

			if (!task.isDeleted()) {
				DatabaseUtil.getInstance(context).insertTask(
						Util.task2TaskInfo(task));
			}
			// Listeners are notified synchronously on the calling thread, while this monitor is
			// still held.
			notifyTaskAdded(task, isNew, upgradedPkgName);
			broadcastTaskAdded();

			return true;
		}
	}

	/**
	 * 暂停task
	 */
	public synchronized void pause(String... downloadKeys) {
		// Unknown keys are skipped, but every key passed is still included in the status broadcast
		// at the end.
		if (taskMap == null) {
			return;
		}

		// All keys leave the waiting queue first, so a startWaitingTask running during the second
		// loop cannot pick one of them.
		for (String key : downloadKeys) {
			Task task = taskMap.get(key);
			if (task != null) {
				removeFromWaiting(task);
			}
		}

		for (String key : downloadKeys) {
			Task task = taskMap.get(key);
			if (task != null) {
				ManagedItemStatus status = task.getDownloadingStatus();
				// A task that is already paused, or still INITING, is left as it is and does not
				// give back a slot.
				if (task.isPaused()
						|| status == ManagedItemStatus.INITING){
					continue;
				}
				if (status == ManagedItemStatus.DOWNLOADING
						|| status == ManagedItemStatus.RETRY
						|| status == ManagedItemStatus.CONNECTING) {
					// Only these states hold a running slot; pausing one DOWNLOADING task when the
					// count is 2 drops it to 1.
					int cnt = runningTaskCnt.decrementAndGet();
					LOG.cc("pause-runningTaskCnt = " + cnt);
				}
				task.pause();
			}
		}
		if (downloadKeys != null && downloadKeys.length != 0) {
			BroadcastHelper.sendTaskStatusChanged(downloadKeys);
		}
	}

	public int pauseAllTask(boolean needRestore) {
		// Returns how many tasks were not already paused and were paused here; needRestore also
		// resets their segments.
		int cnt = 0;
		Collection<ManagedItem> tasks = getAll();
		for (ManagedItem t : tasks) {
			if (t != null) {
				removeFromWaiting((Task) t);
			}
		}
		for (ManagedItem t : tasks) {
			Task task = (Task) t;
			ManagedItemStatus oldStatus = task.getDownloadingStatus();
			if (!task.isPaused()) {
				// Unlike pause(), INITING also counts as holding a slot here.
				if (oldStatus == ManagedItemStatus.DOWNLOADING
						|| oldStatus == ManagedItemStatus.RETRY
						|| oldStatus == ManagedItemStatus.INITING
						|| oldStatus == ManagedItemStatus.CONNECTING) {
					runningTaskCnt.decrementAndGet();
				}

				task.pause();
				if (needRestore) {
					task.resetSegments();
				}
				task.notifyTaskStatusChange();

				cnt++;
			}
		}
		// No task is left running, so the counter is set to 0 whatever the decrements above
		// produced.
		runningTaskCnt.set(0);
		return cnt;

	}

	public int getDownloadingTaskCnt() {
		List<ManagedItem> tasks = getAll();
		int count = 0;
		for (ManagedItem task : tasks) {
			// Only DOWNLOADING counts; RETRY and CONNECTING tasks are left out.
			if (task.getDownloadingStatus().equals(
					ManagedItemStatus.DOWNLOADING)) {
				count++;
			}
		}
		return count;
	}

	public ManagedItemStatus getTaskStatus(String downloadKey) {
		// A blank key or a key with no task gives null instead of a status.
		if (downloadKey == null || downloadKey.trim().equals("")
				|| taskMap == null) {
			return null;
		}
		Task task = null;
		if (taskMap.containsKey(downloadKey)) {
			task = taskMap.get(downloadKey);
		}
		if (task != null) {
			return task.getDownloadingStatus();
		}
		return null;
	}

	public boolean contains(Long rid, Long gid, String url) {
		if (url == null) {
			return false;
		}
		// Only the url is checked; rid and gid do not affect the result.
		return exists(url);
	}

	/**
	 * 暂停正在下载和等待下载的任务,并记录下来,以便 autoResume 恢复
	 */
	public void autoPause(boolean needRestore) {
		if (autoPauseHistory == null || autoPauseHistory == null) {
			return;
		}

		// Only the latest autoPause is remembered, since older history is dropped here.
		autoPauseHistory.clear();

		List<String> wait = new ArrayList<String>();
		List<String> start = new ArrayList<String>();

		Collection<ManagedItem> tasks = getAll();
		for (ManagedItem item : tasks) {
			Task task = (Task) item;
			String key;
			// Waiting is tested before running, so each key ends up in exactly one list; each is
			// paused on its own and broadcast by pause().
			if (task.isWaiting()) {
				key = task.getDownloadKey();
				pause(key);
				wait.add(key);
			} else if (task.isRunning()) {
				key = task.getDownloadKey();
				pause(key);
				start.add(key);
			}
		}
		// The order matters: autoResume reads index 0 as waiting keys and index 1 as running keys.
		autoPauseHistory.add(wait);
		autoPauseHistory.add(start);
		LOG.dev(TAG, String.format("autoPause:%s\t%s", autoPauseHistory.get(0)
				.toString(), autoPauseHistory.get(1).toString()));
	}

	/**
	 * 恢复下载和等待下载的任务
	 */
	public void autoResume() {

		// Tasks that were running are resumed first so they take the free slots; the ones that
		// were waiting usually go back to the waiting queue. Example: 2 running and 1 waiting
		// saved gives a count of 2 and one queued task.
		if (autoPauseHistory != null && autoPauseHistory.size() == 2) {
			List<String> keysStart = autoPauseHistory.get(1);
			for (String key : keysStart) {
				resume(key);
				LOG.dev(TAG, String.format("autoResume start:%s", key));
			}

			List<String> keysWait = autoPauseHistory.get(0);
			for (String key : keysWait) {
				resume(key);
				LOG.dev(TAG, String.format("autoResume wait:%s", key));
			}
		}
		// Clearing here means a second autoResume without a new autoPause does nothing.
		if (autoPauseHistory != null) {
			autoPauseHistory.clear();
		}

	}

	/**
	 * 恢复指定的任务
	 */
	public synchronized void resume(String... downloadKeys) {
		// Tasks already DOWNLOADING are skipped; any other state is started if a slot and an idle
		// worker are free, otherwise it is marked waiting and queued.
		if (taskMap == null)
			return;

		for (String key : downloadKeys) {
			Task task = taskMap.get(key);
			if (task != null) {
				ManagedItemStatus status = task.getDownloadingStatus();
				if (!ManagedItemStatus.DOWNLOADING.equals(status)) {
					if (runningTaskCnt.get() < MAX_TASK_DOWNLOADING_CNT
							&& WorkThreadPool.getInstance().hasIdleSize()) {
						int cnt = runningTaskCnt.incrementAndGet();
						LOG.cc("resume-runningTaskCnt = " + cnt);
						LOG.cc("resume-getSegmentCnt = " + task.getSegmentCnt());
						// The retry counter is reset before start so a resumed task gets its
						// retries again.
						task.resetIncrementRetryCnt();

						task.start(this);
					} else {
						task.waiting();
						// addToWaiting also puts the task back into taskMap if it is not there.
						addToWaiting(task);
					}
				}
			}
		}
		if (downloadKeys != null && downloadKeys.length != 0) {
			BroadcastHelper.sendTaskStatusChanged(downloadKeys);
		}
	}

	public synchronized void remove(String... downloadKeys) {
		if (taskMap == null) {
			return;
		}

		boolean hasChanged = false;
		// All keys leave the waiting queue first so none of them can be started while removal is
		// under way.
		for (String key : downloadKeys) {
			Task task = taskMap.get(key);
			if (task != null) {
				removeFromWaiting(task);
			}
		}
		for (String key : downloadKeys) {

			if (taskMap.containsKey(key)) {
				// 无状态限制移出
				Task task = removeTaskFromMap(key);
				if (task != null) {
					ManagedItemStatus oldStatus = task.getDownloadingStatus();
					if (oldStatus == ManagedItemStatus.DOWNLOADING
							|| oldStatus == ManagedItemStatus.RETRY
							|| oldStatus == ManagedItemStatus.INITING
							|| oldStatus == ManagedItemStatus.CONNECTING
							|| oldStatus == ManagedItemStatus.COMPLETED
							|| oldStatus == ManagedItemStatus.DOWNLOADED
							|| oldStatus == ManagedItemStatus.DELETED) {
						// These states are treated as still holding a slot, so removing such a
						// task gives back one count.
						int cnt = runningTaskCnt.decrementAndGet();
						LOG.cc("runningTaskCnt = " + cnt);
					}

					LOG.dev(TAG, "removeTask,key=" + key);
					// 设置任务状态为删除
					task.delete();
					hasChanged = true;
					notifyTaskRemoved(task);
				}
			}
		}
		// A single list broadcast is sent for the whole call, and only if at least one task was
		// removed.
		if (hasChanged) {
			broadcastTaskRemoved();
		}

	}

	public void checkSD() {
		boolean isNet = ZdsApp.get().hasConnectedNetwork();

		if (isNet) {
			PreferenceUitl.getInstance(context).getBoolean(
					KEY_IS_IMPORTED, false);
		}
	}

	/**
	 * Attaches the loaded info to the task with the same url.
	 * 
	 * @param info
	 *            ManagedItemInfo object
	 * @return whether a task was updated
	 */
	private boolean onResourceLoaded(ManagedItemInfo info) {
		// The task is looked up by the info's url, not by resource id; its info list is replaced
		// by a one-element list.
		if (info != null) {
			String url = info.getUrl();

			ManagedItem task = get(url);
			if (task != null) {
				ArrayList<ManagedItemInfo> manageItemInfos = new ArrayList<ManagedItemInfo>(
						1);
				manageItemInfos.add(info);
				task.setManagedItemInfo(manageItemInfos);
				return true;// useful
			}
		}
		return false;// unuseful
	}

	@Override
	public void onResourceLoadedByIds(Map<ResourceId, ManagedItemInfo> result,
			boolean isFromCache) {
		// Each matched task is marked as having its info loaded even when the result holds null
		// info for it.
		boolean isChanged = false;
		for (ResourceId rid : result.keySet()) {
			if (rid != null) {
				ManagedItem task = find(rid);
				if (task != null) {
					task.setManageItemInfosLoaded(true);
					ManagedItemInfo info = result.get(rid);
					if (info != null && onResourceLoaded(info)) {
						isChanged = true;
					}
				}
			}
		}
		// One broadcast for the whole batch, and only if some task's info changed.
		if (isChanged) {
			BroadcastHelper.sendManagedItemInfoChanged("BROADCAST_ACTION_RESOURCE_INFO_CHANGED_TASK");
		}

	}

	@Override
	public void onResourceLoadedByPkgNames(
			Map<String, List<ManagedItemInfo>> result, boolean isFromCache) {
		// Tasks are matched by each info's url; a later info for the same url replaces an earlier
		// one.
		boolean isChanged = false;
		for (String pkgName : result.keySet()) {
			if (pkgName != null) {
				List<ManagedItemInfo> infos = result.get(pkgName);
				if (infos == null || infos.size() == 0) {
					continue;
				}
				for (ManagedItemInfo info : infos) {
					if (info != null) {
						String url = info.getUrl();

						ManagedItem task = get(url);
						if (task != null) {
							ArrayList<ManagedItemInfo> manageItemInfos = new ArrayList<ManagedItemInfo>(
									1);
							manageItemInfos.add(info);
							task.setManagedItemInfo(manageItemInfos);
							isChanged = true;
						}
					}
				}
			}
		}
		if (isChanged) {
			BroadcastHelper.sendManagedItemInfoChanged("BROADCAST_ACTION_RESOURCE_INFO_CHANGED_TASK");
		}

	}

	public void onExternalStorageMountChanged() {
		strogeCardMounted = ZdsApp.get().hasAvailableExternalStorage();
		// init runs off the calling thread, and only when storage is available and no load has
		// happened yet.
		if (instance != null && strogeCardMounted && !hasInitialized) {
			LOG.dev(TAG, "handleStorgeCardMountChanged");
			new Thread() {
				public void run() {
					init();
				}
			}.start();

		}
	}

	public void onUsbFileMetaReceived(MetaData meta) {

		if (runningSegments == null) {
			return;
		}

		// Removing by meta.id means each USB result is handled at most once; a status that matches
		// none of the three below only unregisters the segment.
		Segment segment = runningSegments.remove(meta.id);

		if (segment != null) {
			if (meta.status.equalsIgnoreCase(UsbNetwork.DONE_RESULT_WITHOUT_SUFFIX)) {
				segment.setUsbFileDone();
				// A finished USB file lets this segment's concat start right away.
				segment.startConcat();
			} else if (meta.status
					.equalsIgnoreCase(UsbNetwork.ERROR_RESULT_WITHOUT_SUFFIX)) {
				segment.setUsbFileError();
			} else if (meta.status
					.equalsIgnoreCase(UsbNetwork.ABORTED_RESULT_WITHOUT_POINT)) {
				segment.handleUsbFileAborted();
			}
		}

		LOG.dev("onUsbFileMetaReceived", meta.toString() + "\t"
				+ (segment != null ? segment.toString() : "segment==null"));
	}

	public List<ManagedItem> getDownloadings() {

		List<ManagedItem> items = new ArrayList<ManagedItem>();
		Collection<ManagedItem> tasks = getAll();
		if (tasks != null) {
			for (ManagedItem item : tasks) {
				// Only DOWNLOADING tasks are returned; an empty list when none match.
				if (item.getDownloadingStatus() == ManagedItemStatus.DOWNLOADING) {
					items.add(item);
				}
			}
		} else {
			return items;
		}
		return items;
	}

	@Override
	public void onThreadCanceled(Task downloadTask) {
		try {

			// A completed task is dropped from the registry; a high-priority task is started again
			// if a worker is idle. Exceptions are only logged.
			if (downloadTask.isCompleted()) {
				String downloadKey = downloadTask.getDownloadKey();
				removeTaskFromMap(downloadKey);
			}

			if (WorkThreadPool.getInstance().hasIdleSize()
					&& downloadTask.hasHighPriority()) {
				downloadTask.start(this);
			}

		} catch (Exception e) {
			LOG.dev(TAG, "onThreadCanceledException" + e.getMessage());
		}
	}

	@Override
	public void onThreadFinished(Task downloadTask, Segment segment,
			Runnable runnable) {
		// A finished ConcatRunner frees its segment path so the segment may be queued again, then
		// the task is checked for full concatenation; any other runnable is a segment runner.
		if (runnable instanceof ConcatRunner) {
			if (segment != null) {
				String key = segment.getFileAbsolutePath();
				concatSegments.remove(key);
			}
			checkConcatedTask(downloadTask);
		} else {
			onSegmentRunnerFinished(downloadTask, segment);
		}
	}

	@Override
	public void onThreadException(Task task, Segment segment,
			ZdsErrorCode errorCode, String msg) {
		// Logged both to the log and to the thread log file before the error is handled.
		String line = String.format(
				"%s %s %s %s",
				task.getDownloadKey(),
				errorCode.name(),
				msg,
				Thread.currentThread().getName());
		LOG.dev(
				"onException", line);
		com.evtator.util.FileUtil.logThread(line);

		handleTaskException(task, segment, errorCode, msg);
	}

	@Override
	public void onThreadCheck(Task task) {
		String line = String.format("onThreadCheck %s", task.getKey());
		LOG.dev(TAG, line);
		com.evtator.util.FileUtil.logThread(line);
		// Starts the task again only when a worker is idle and the task has high priority.
		if (WorkThreadPool.getInstance().hasIdleSize()
				&& task.hasHighPriority()) {
			task.start(this);
			LOG.dev(TAG, String.format("start task:%s in onThreadCheck", task.getKey()));
		}
	}

	@Override
	public void onThreadStart(Task downloadTask, Segment segment,
			SegmentRunner runner) {
		if (runningSegments == null) {
			return;
		}
		// The same url and start position give the same id, which onUsbFileMetaReceived looks up
		// as meta.id and onSegmentRunnerFinished removes.
		String uuid = Utils.getUsbDownloadRequestId(downloadTask.getUrl(),
				segment.getStartPos());
		runningSegments.put(uuid, segment);
	}

	public void addComparableRunnable(ComparableRunnable runner,
			boolean isLastConcat) {

		if (concatSegments == null) {
			return;
		}

		// Non-final ConcatRunners are deduplicated by segment path; a final concat, another runner
		// type, or an empty path is always queued.
		if (!isLastConcat && runner instanceof ConcatRunner) {
			String key = ((ConcatRunner) runner).getSegment()
					.getFileAbsolutePath();
			if (TextUtils.isEmpty(key)) {
				LOG.cc("addComparableRunnable: key = " + key);
			} else {
				if (concatSegments.contains(key)) {
					return;
				}
				concatSegments.add(key);
			}
		}

		// The sequence number is set before the runner is queued so the queue's ordering can use
		// it; the observer routes its finish back to onThreadFinished.
		runner.setSeguenceNumber(sequenceGenerator.incrementAndGet());
		runner.setThreadObserver(this);
		boolean b = concatQueue.add(runner);
		LOG.dev(TAG, String.format(".addComparableRunnable#this:%s\t add:%b",
				this.toString(), b));
	}

	//
	// private
	//

	private void addToWaiting(Task task) {
		// The lock keeps taskMap and queue in step; neither the map nor the queue gets a
		// duplicate.
		lock.lock();
		try {
			if (!taskMap.containsKey(task.getDownloadKey())) {
				taskMap.put(task.getDownloadKey(), task);
			}
			if (!queue.contains(task)) {
				queue.add(task);
			}
		} finally {
			lock.unlock();
		}
	}

	private void removeFromWaiting(Task task) {
		lock.lock();
		try {
			queue.remove(task);
		} finally {
			lock.unlock();
		}
	}

	private void add(Task task) {
		lock.lock();
		try {
			// Replaces any map entry with the same key; the queue gets the task without a contains
			// check.
			taskMap.put(task.getDownloadKey(), task);
			queue.add(task);
		} finally {
			lock.unlock();
		}
	}

	/**
	 * 如果 存在,则从中移除掉,然后返回
	 */
	private Task removeTaskFromMap(String key) {
		// Taking the task out of the map and the queue under the same lock stops startWaitingTask
		// from starting a task that was just removed.
		lock.lock();
		try {
			Task t = taskMap.remove(key);
			if (t != null) {
				queue.remove(t);
			}
			return t;
		} finally {
			lock.unlock();
		}

	}

	/**
	 * 取出队列中处于waiting状态的Task.如果没有,则返回null
	 */
	private Task take() {
		Task t;
		lock.lock();
		try {
			// Tasks are removed in priority order and any that are not waiting are discarded.
			// Example: queue [A running, B waiting] drops A and returns B.
			while (queue.size() > 0) {
				t = queue.remove();
				if (t == null) {
					return null;
				} else if (t.isWaiting()) {// 保证是waiting的状态
					return t;
				}
			}
		} finally {
			lock.unlock();
		}
		return null;

	}

	private void loadTasksFromSql() {
		DatabaseUtil dbUtil = DatabaseUtil.getInstance(context);
		List<TaskDBInfo> taskInfos = dbUtil.getTasks();
		if (taskInfos == null || taskInfos.size() == 0) {

			return;
		}

		List<ResourceId> ids = new ArrayList<ResourceId>(taskInfos.size());

		// Each row is converted to a task; a row whose temporary file is missing and cannot be
		// created is skipped.
		for (int i = 0; i < taskInfos.size(); i++) {
			TaskDBInfo taskInfo = taskInfos.get(i);

			Task task = Util.taskInfo2Task(taskInfo);
			ResourceId resourceId = task.getResourceId();

			if (!new File(task.getFileAbsolutePath()).exists()) {
				String tmpFilePath = FileUtil.makesureDownloadingTmpFile(
						task.getUrl(),
						Long.valueOf(resourceId.getResTypeId()),
						Long.valueOf(resourceId.getId()),
						Long.valueOf(resourceId.getPkgId()));
				if (tmpFilePath == null) {
					Log.i("x",
							"task.loadTasksFromSql->FileUtil.makesureDownloadingTmpFile:==null");
					continue;
				}
			}

			List<TaskSegmentDBInfo> configs = dbUtil.getTaskSegments(task
					.getUrl());
			boolean exists = FileUtil.downloadingFileExists(
					resourceId.getResTypeId(), resourceId.getId(),
					resourceId.getPkgId(),
					FileUtil.getFileTypeByUrl(task.getUrl()), task.getUrl(),
					configs);
			LOG.cc("init() configs" + configs + "_exists = " + exists);

			// If the partial file or its saved segment list is missing, new segments are generated
			// and the download starts over; otherwise the saved segments are restored.
			if (!exists || (configs == null || configs.size() <= 0)) {
				LOG.dev("", "init() new downloading task missing");
				task.genDownloadSegments();
			} else {
				LOG.dev("", "init() load downloading task done.");
				task.setSemgentConfig(configs);
			}

			task.setSequenceNumber(sequenceGenerator.incrementAndGet());
			// Reloaded tasks never start by themselves; resume or autoResume must be called.
			task.pause();

			notifyTaskAdded(task, false, null);

			ResourceId id = resourceId;
			// Only ids with at least one nonzero part are looked up for an icon and requested
			// below.
			if (id != null
					&& (id.getResTypeId() != 0 || id.getPkgId() != 0 || id
							.getId() != 0)) {
				ManagedItemInfo info = dbUtil.getManagedItemInfoById(id);

				if (info != null) {
					task.setIcon(info.getIcon());
				}

				ids.add(id);
			}
			LOG.cc("init() task task.segment = " + task.getSegmentCnt());
			add(task);
		}
		// One list broadcast and one batched info request for all reloaded tasks.
		broadcastTaskAdded();
		ResourceMgr.asyncRequest(ids.toArray(new ResourceId[ids.size()]), true);
	}

	private void startTask(Task task) {
		task.start(this);
	}

	private void notifyTaskAdded(Task task, boolean isNew,
			String upgradedPkgName) {
		if (linsteners != null) {
			for (TaskListener l : linsteners) {
				l.onTaskAdded(task, isNew, upgradedPkgName);
			}
		}
	}

	private void notifyTaskRemoved(Task task) {
		if (linsteners != null) {
			for (TaskListener l : linsteners) {
				// The download notification is cleared once for each listener, before that
				// listener is told.
				NotificationUtil.getInstance().clearDownloadNotification(
						task.getFileAbsolutePath(), task.getName());
				l.onTaskRemoved(task);
			}
		}
	}

	private void notifyTaskCompleted(Task task) {
		if (linsteners != null) {
			for (TaskListener l : linsteners) {
				l.onTaskCompleted(task);
			}
		} else {
			return;
		}
		// The list broadcast is skipped when the listener list is null.
		broadcastTaskRemoved();
	}

	private void handleTaskException(final Task task, Segment segment,
			ZdsErrorCode errorCode, final String msg) {

		String downloadKey = task.getDownloadKey();
		// Timeouts lead to a retry unless the task was deleted or paused; any other error pauses
		// the task, which frees its slot, and reports the failure.
		if (ZdsErrorCode.CONNECT_TIMEOUT.equals(errorCode)
				|| ZdsErrorCode.SOCKET_TIMEOUT.equals(errorCode)) {
			if (task.isDeleted() || task.isPaused()) {

				return;
			} else {
				task.retry();
			}

		} else {
			// A USB error resets the segments, so the next start downloads them again.
			if (segment.isUsbError()) {
				task.resetSegments();
			}

			pause(downloadKey);

			task.notifyTaskFailure(errorCode, msg);
		}

	}

	private void onSegmentRunnerFinished(Task downloadTask, Segment segment) {

		if (runningSegments == null) {
			return;
		}
		// A completed segment no longer waits for a USB result, so its request id is removed.
		if (segment.isCompleted()) {
			runningSegments.remove(Utils.getUsbDownloadRequestId(downloadTask
					.getUrl(), segment.getStartPos()));
		}

		String downloadKey = downloadTask.getDownloadKey();
		String line = String.format("onThreadFinished: %s %s %s %s",
				downloadTask.getDownloadingStatus().name(),
				downloadKey,
				Thread.currentThread().getName(), segment.toString());
		LOG.dev(TAG, line);
		com.evtator.util.FileUtil.logThread(line);

		// When paused, this segment's remaining queued runnables are run here on the worker
		// thread.
		if (downloadTask.isPaused()) {// 暂停时执行完该分段剩余的runnable
			while (segment.getRunnableQueueCntAtFinished() > 0) {
				segment.popRunnable().run();
			}
		}

		if (downloadTask.isDeleted()) {// 删除逻辑
			LOG.dev(TAG, "thread finish task delete");
			downloadTask.delete();// 状态置为deleted
		} else if (downloadTask.isRetry() && downloadTask.canRetry()) {

			// With no idle worker the task returns to the waiting queue, and gives back a slot
			// unless it was already waiting.
			if (WorkThreadPool.getInstance().hasIdleSize()) {
				if (Utils.isWifiAvailable(ZdsApp.get().getContext())) {
					downloadTask.start(this);
				} else {
					boolean noRetryCntLimit = SettingManager.noRetryCntLimit();
					// 无网络重连的次数限制,则重连
					// 有网络重连的次数限制,没满次数则重连
					if (noRetryCntLimit || (!noRetryCntLimit && downloadTask.getRetryCnt() < 0)) {
						downloadTask.start(this);
					} else {
						pause(downloadTask.getUrl());
						if (ZdsApp.get().hasConnectedNetwork()) {
							NotificationUtil.getInstance().sendNetIsBadNotification();
						}
					}
				}
			} else {
				if (!downloadTask.isWaiting()) {
					runningTaskCnt.decrementAndGet();
				}
				downloadTask.waiting();
				addToWaiting(downloadTask);
			}
		} else {
			// A completed download starts concatenation of all its segments; a task that is
			// already concatenated goes straight to the completion check.
			if(downloadTask.isCompleted() || downloadTask.isConcated()){
				if(downloadTask.isConcated()){
					checkConcatedTask(downloadTask);
				}else{
					downloadTask.startAllSegmentConcat();
				}
				
				line = String.format("onThreadFinished2: %s %s %s %s",
						downloadTask.getDownloadingStatus().name(),
						downloadKey,
						Thread.currentThread().getName(), segment.toString());
				LOG.dev(TAG, line);
				com.evtator.util.FileUtil.logThread(line);
			}
		}

		// Every finish, even a failed or paused one, gives a waiting task the chance to take a
		// free slot.
		startWaitingTask();
	}

	private void checkConcatedTask(Task task) {
		if (task.isConcated()) {
			// Completion is handled only once: the first call takes the task out of the map, so
			// later calls get false here.
			if (hasCleanupDownloadCompletedTask(task.getDownloadKey())) {
				// 任务已完成,删除数据库数据
				DatabaseUtil.getInstance(context).deleteTask(task.getDownloadKey());

				task.setDownloaded();

				NotificationUtil.getInstance().sendDownloadedNotification(task);

				notifyTaskCompleted(task);
			}
		}
	}

	private boolean hasCleanupDownloadCompletedTask(String downloadKey) {
		// Returns false when the task was already removed; otherwise it frees a slot, starts the
		// next waiting task and sends the download-done statistic.
		Task task = removeTaskFromMap(downloadKey);
		if (task == null || runningTaskCnt == null) {
			return false;
		}
		runningTaskCnt.decrementAndGet();
		LOG.dev(TAG, "hasCleanupDownloadCompletedTask runningTaskCnt="
				+ runningTaskCnt.get());
		startWaitingTask();

		Api api = ZdsApp.get().getDfeApi();
		api.sendStatistics(UriHelper.getDownloadDoneCounterUrl(task
				.getResourceId().getResTypeId(), task.getResourceId()
				.getId(), api.getImei(), task.getSpeed()));
		return true;
	}

	/**
	 * Starts at most one waiting task per call, and only when the count is below 2 and a worker is
	 * idle.
	 */
	private synchronized void startWaitingTask() {
		LOG.dev(TAG, String.format("startWaitingTask:%d %b", runningTaskCnt.get(), WorkThreadPool.getInstance().hasIdleSize()));

		if (runningTaskCnt != null && (runningTaskCnt.get() < MAX_TASK_DOWNLOADING_CNT)
				&& WorkThreadPool.getInstance().hasIdleSize()) {
			Task t = take();
			if (t != null) {
				int cnt = runningTaskCnt.incrementAndGet();
				LOG.cc("startWaitingTask-runningTaskCnt" + cnt);
				t.start(this);
			} else {
				LOG.dev(TAG, "startWai tingTask.t==null");
			}
		}
	}

	private void broadcastTaskAdded() {
		// The broadcast carries the task count as it stands after the change.
		BroadcastHelper.sendManagedItemListChanged(
				"MANAGED_ITEM_LIST_CHANGED_TASK", true, size());
	}

	private void broadcastTaskRemoved() {
		BroadcastHelper.sendManagedItemListChanged(
				"MANAGED_ITEM_LIST_CHANGED_TASK", false, size());
	}

}
