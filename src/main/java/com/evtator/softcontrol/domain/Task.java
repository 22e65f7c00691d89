/*
 * Models one download: the file's byte range is split into one or two Segment objects, each
 * segment is run by a SegmentRunner on WorkThreadPool, and progress comes back through
 * SegmentObserver callbacks. Those callbacks update the downloaded length, a sliding speed
 * estimate and the remaining time, and they throttle database writes of segment state,
 * notifications and broadcasts. The task status lives in downLoadingStatus and is guarded by the
 * reentrant statusLock, while start and writeConfig share a second lock. Finished segments are
 * queued to ConcatRunner; once every segment is concatenated, the merged file is renamed to its
 * final location.
 */
package com.evtator.softcontrol.domain;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.constant.Constant;
import com.evtator.constant.ZdsErrorCode;
import com.evtator.data.to.ResourceId;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.softcontrol.db.DatabaseUtil;
import com.evtator.softcontrol.db.TaskDBInfo;
import com.evtator.softcontrol.db.TaskSegmentDBInfo;
import com.evtator.softcontrol.download.AllocateDiskSpaceRunner;
import com.evtator.softcontrol.download.ConcatRunner;
import com.evtator.softcontrol.download.Segment;
import com.evtator.softcontrol.download.SegmentObserver;
import com.evtator.softcontrol.download.SegmentRunner;
import com.evtator.softcontrol.download.ThreadObserver;
import com.evtator.softcontrol.download.UsbSegmentRunner;
import com.evtator.softcontrol.download.WorkThreadPool;
import com.evtator.softcontrol.mgr.TaskMgr;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.util.FileUtil;
import com.evtator.util.LOG;
import com.evtator.util.NotificationUtil;
import com.evtator.util.ToastUtil;
import com.evtator.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Orders tasks first by whether their status counts as running, then by sequenceNumber. resourceId
 * must be set, through addManagedItemInfo or setResourceId, before header, concat, delete or path
 * methods run, because they dereference it.
 */
public class Task extends ManagedItem implements SegmentObserver, Constant,
		Comparable<Task> {
	private static final String TAG = "DownloadTask";
	private String icon;
	private String pkgName;
	private int versionCode;
	private String versionName;
	private String url;
	private String path;
	private String cntUrl;
	/**
	 * A value of -1 means the size is not known yet; genDownloadSegments and onHttpHeaderReviced
	 * both test for it.
	 */
	private Long fileSize = -1L;
	private Long curDownLen = 0L;
	/**
	 * Key for this task's database rows; it starts as the constructor url and is replaced by the
	 * info url in addManagedItemInfo.
	 */
	private String downloadKey;
	private ManagedItemStatus downLoadingStatus = ManagedItemStatus.UNKNOWN;
	/**
	 * Guards every status read and write; because it is reentrant, pause can call isCompleted and
	 * onConcated can run inside checkAndModifyConcatProcess without deadlock.
	 */
	private ReentrantLock statusLock = new ReentrantLock();
	private ManagedItem upgradManagedItem;
	private int sequenceNumber;
	private LinkedBlockingQueue<Segment> segments = new LinkedBlockingQueue<Segment>();
	/**
	 * Separate from statusLock; it keeps start and writeConfig from running at the same time.
	 */
	private ReentrantLock lock = new ReentrantLock();
	/**
	 * Each entry is {timeMillis, curDownLen}, sampled at most once a second, and onSizeChange
	 * keeps no more than 11 entries.
	 */
	private LinkedList<long[]> speedList = new LinkedList<long[]>();
	private long lastUpdateRestTime;
	private long restTime;
	private long lastAddSpeedTime;
	private float speed;
	private ResourceId resourceId;
	public AtomicInteger retryCount = new AtomicInteger();
	/**
	 * Makes sure only the first header callback sets fileSize and splits segments.
	 */
	private Object fileSizeLock = new Object();
	private Notification notification;
	long lastBroadCastNotifyTime = 0l;
	/**
	 * Progress percentage at the last broadcast, used so a broadcast is sent only after more than
	 * one point of progress.
	 */
	private float lastProgress = 0;
	long lastwriteTime = 0;
	/**
	 * Downloaded length at the last writeConfig from onSizeChange, used for its 64 KiB threshold.
	 */
	private long lastCurDownLen;
	private long lastNotifyTime;
	private Context context;

	public Task(String url, String path) {
		this.context = ZdsApp.get().getContext();
		this.url = url;
		this.downloadKey = url;
		this.path = path;
	}

	/**
	 * Example: fileSize 1000 gives avg 501, a first segment (start 0, offset 501) and a second
	 * segment (start 501, offset 1000 - 1 - 501 = 498). With an unknown size there is one segment
	 * with offset -1, and onHttpHeaderReviced may split it later.
	 */
	public void genDownloadSegments() {
		if (fileSize == -1) {
			Segment seg = new Segment(this, 0L, -1L, 0L, 0L);// 大小未知时只用1个段位
			segments.add(seg);
		} else {
			long avg = fileSize / 2 + 1;
			for (int i = 1; i <= 2; i++) {
				long startPos = avg * (i - 1);
				Segment seg;
				if (i == 2) {
					long offset = fileSize - 1 - ((i - 1) * avg);
					seg = new Segment(this, startPos, offset, 0L, 0L);
				} else {
					seg = new Segment(this, startPos, avg, 0L, 0L);
				}
				segments.add(seg);
			}
		}
	}

	/**
	 * Rebuilds segments from saved rows. curDownLen is added to, not reset, so the total is
	 * correct only when it starts at 0.
	 */
	public void setSemgentConfig(List<TaskSegmentDBInfo> configInfoList) {
		segments.clear();
		for (TaskSegmentDBInfo configInfo : configInfoList) {
			Segment seg = new Segment(this, configInfo.getStartPos(),
					configInfo.getOffset(), configInfo.getCurDownLen(),configInfo.getConcatPos());
			seg.check();
			segments.add(seg);
			curDownLen += configInfo.getCurDownLen();
		}
	}

	/**
	 * Sends a downloading notification before taking the lock. A deleted task returns false. An
	 * already-downloading task starts only the first idle segment it finds and returns whether it
	 * was submitted. Any other status is switched to DOWNLOADING, completed segments that still
	 * need concatenation are queued, and every idle segment is submitted; the method returns true
	 * even if some submissions fail. Any exception returns false.
	 */
	public boolean start(ThreadObserver descOwner) {
		notification = new Notification();
		NotificationUtil.getInstance().sendDownloadingNotification(
				notification, getName(), getIcon(), getFileSize(), getCurLen(),
				this);
		lock.lock();
		try {
			if (ManagedItemStatus.DELETED.equals(downLoadingStatus)) {
				return false;
			}
			if (ManagedItemStatus.DOWNLOADING.equals(downLoadingStatus)) {
				for (Segment seg : segments) {
					LOG.dev(TAG,
							String.format("task(RUNNING).start() %s",
									seg.toString()));
					// Idle means no runner attached, stopped or canceled, not completed and not
					// initialising; any other segment is left alone.
					if (seg.getSegmentRunner() == null
							&& (seg.isCanceled() || seg.isStoped())
							&& !seg.isCompleted() && !seg.isIniting()) {
						SegmentRunner segmentRunner = SegmentRunner
								.newInstance(this, descOwner, seg);
						if (WorkThreadPool.getInstance().executor(
								segmentRunner)) {
							// connect is called only in network mode.
							if (ZdsApp.get().isNetworkMode()) {
								seg.connect();
							}
							return true;
						}
					}
				}
				return false;
			} else {
				ManagedItemStatus oldStatus = downLoadingStatus;
				downLoadingStatus = ManagedItemStatus.DOWNLOADING;
				for (Segment seg : segments) {
					//如果没有在concat，并且concat所需的文件已经下载完整,则开始concat。
					if (seg.isCompleted() && !seg.isConcated()&&seg.needConcat()) {//如果当前segment需要concat
								seg.startConcat();
					}
					if (seg.getSegmentRunner() == null
							&& (seg.isCanceled() || seg.isStoped())
							&& !seg.isCompleted() && !seg.isIniting()) {
						LOG.dev(TAG,
								"task start() segment start="
										+ seg.getStartPos() + ",cur="
										+ seg.getCurrentLength());

						SegmentRunner segmentRunner = SegmentRunner
								.newInstance(this, descOwner, seg);
						if (WorkThreadPool.getInstance().executor(
								segmentRunner)) {
							if (ZdsApp.get().isNetworkMode()) {
								seg.connect();
							}
						} else {
							LOG.dev(TAG, "start segment failure");
						}

					}
				}
				if (oldStatus != ManagedItemStatus.DOWNLOADING) {
					setDownloading();
					notifyTaskStatusChange();
				}
				return true;
			}
		} catch (Exception e) {
			LOG.dev(TAG, "task.start", e);
			return false;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * notifyItemStatusChange has an empty body, so this setter and setDownloading only change the
	 * status; broadcasts come from notifyTaskStatusChange.
	 */
	public void setUndownloaded() {
		statusLock.lock();
		try {
			downLoadingStatus = ManagedItemStatus.UNDOWNLOADED;
			notifyItemStatusChange();
		} finally {
			statusLock.unlock();
		}
	}

	public void setDownloading() {
		statusLock.lock();
		try {
			downLoadingStatus = ManagedItemStatus.DOWNLOADING;
			notifyItemStatusChange();
		} finally {
			statusLock.unlock();
		}
	}

	/**
	 * Sets the status without any notification.
	 */
	public void setDownloaded() {
		statusLock.lock();
		try {
			downLoadingStatus = ManagedItemStatus.DOWNLOADED;
		} finally {
			statusLock.unlock();
		}
	}

	private void notifyItemStatusChange() {
	}

	/**
	 * Called from segment threads when response headers arrive. Only the first call that finds
	 * fileSize below zero acts; later calls only log. The SD card must have 2.5 times the file
	 * size free: a 100 MB file needs 250 MB. If it does not, a toast is posted to the main thread
	 * and the task pauses. Otherwise disk allocation is queued, the size is saved and segments are
	 * split.
	 */
	public void onHttpHeaderReviced(final long tmpFileSize,
			boolean isAcceptRanges) {
		LOG.dev("onHttpHeaderReviced", String.format(
				"%d_%d_%d %s|%d|%b",
				resourceId.getResTypeId(), resourceId.getId(),
				resourceId.getPkgId(), Thread.currentThread().getName(),
				tmpFileSize, isAcceptRanges));
		synchronized (fileSizeLock) {
			if (fileSize < 0) {
				LOG.dev("onHttpHeaderReviced#", String.format(
						"%d_%d_%d %s|%d|%b",
						resourceId.getResTypeId(), resourceId.getId(),
						resourceId.getPkgId(), Thread.currentThread()
								.getName(), tmpFileSize, isAcceptRanges));
				fileSize = tmpFileSize;
				if (!FileUtil.checkSDCardFreeSize(fileSize * 2.5)) {
					ZdsApp.get().post(new Runnable(){

						@Override
						public void run() {
							ToastUtil.getInstance(context).makeText(R.string.memory_space_not_enough);
						}
					});
					
					pause();
				} else {
					TaskMgr.getInstance(
							ZdsService.getInstance().getApplicationContext())
							.addComparableRunnable(
									new AllocateDiskSpaceRunner(this), false);
					TaskDBInfo taskDBInfo = new TaskDBInfo(downloadKey,
							fileSize.longValue());
					DatabaseUtil.getInstance(context).updateDownloadingTask(
							taskDBInfo);
					deassignSegments(isAcceptRanges);
				}
			}
		}
	}

	/**
	 * Acts only while there is exactly one segment. With range support and fileSize 1000, the
	 * existing segment gets offset 501 and a new segment (start 501, offset 498) is added and
	 * inserted in the database. Without range support the single segment gets offset 999. In both
	 * cases the first segment's row is then updated.
	 */
	private void deassignSegments(boolean isAcceptRanges) {
		if (segments.size() == 1) {
			Segment seg2 = segments.peek();
			if (isAcceptRanges) {// 支持多段位
				long avg = fileSize / 2 + 1;
				seg2.setOffset(avg);
				List<TaskSegmentDBInfo> configInfoList = new ArrayList<TaskSegmentDBInfo>();
				// The loop runs only for i == 2, so exactly one segment is added.
				for (int i = 2; i <= 2; i++) {
					long startPos = avg * (i - 1);
					Segment seg;
					if (i == 2) {
						long offset = fileSize - 1 - ((i - 1) * avg);
						seg = new Segment(this, startPos, offset, 0L, 0L);
					} else {
						seg = new Segment(this, startPos, avg, 0L, 0L);
					}
					configInfoList.add(new TaskSegmentDBInfo(downloadKey, seg
							.getStartPos(), seg.getOffset(), seg
							.getCurrentLength(),seg.getConcatPos()));
					segments.add(seg);
				}
				if (configInfoList.size() > 0) {
					for (TaskSegmentDBInfo instanceDBInfo : configInfoList) {
						DatabaseUtil.getInstance(context)
								.insertTaskSegment(instanceDBInfo);
					}
				}
			} else {// 不支持多段分齐下载
				seg2.setOffset(fileSize - 1);
			}
			DatabaseUtil.getInstance(context).updateTaskSegment(
					new TaskSegmentDBInfo(downloadKey, seg2.getStartPos(), seg2
							.getOffset(), seg2.getCurrentLength(),seg2.getConcatPos()));// 更新数据库
		}
	}

	/**
	 * True when the task is downloading and some segment is canceled, or stopped before
	 * completion, so it has work that can be restarted.
	 */
	public boolean hasHighPriority() {
		if (ManagedItemStatus.DOWNLOADING.equals(downLoadingStatus)) {
			for (Segment downloadSegment : segments) {
				if (downloadSegment.isCanceled()
						|| (!downloadSegment.isCompleted() && downloadSegment.isStoped())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Ignored once the task is completed or deleted. Speed samples are cleared so that speed
	 * starts fresh after a resume. The segment state is written on a new thread so the caller does
	 * not wait on the database or on lock.
	 */
	public void pause() {
		statusLock.lock();
		try {
			if (!isCompleted() && !isDeleted()) {
				downLoadingStatus = ManagedItemStatus.PAUSED;
				speedList.clear();
				NotificationUtil.getInstance().clearDownloadNotification(
						getFileAbsolutePath(), getName());
				new Thread() {
					@Override
					public void run() {
						writeConfig();
					}
				}.start();
			}
		} finally {
			statusLock.unlock();
		}
	}

	public String getDownloadKey() {
		return downloadKey;
	}

	public String getKey() {
		return downloadKey;
	}

	public long getCurDownLen() {
		return curDownLen;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public int getSegmentCnt() {
		return segments.size();
	}

	public void incrementRetryCnt() {
		retryCount.incrementAndGet();
	}

	public int getRetryCnt() {
		return retryCount.get();
	}

	public void resetIncrementRetryCnt() {
		retryCount.set(0);
	}

	@Override
	public ResourceId getResourceId() {
		return resourceId;
	}

	public void setResourceId(ResourceId resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * The runner argument is not used; the check looks at all segments.
	 */
	public void checkConcat(ConcatRunner concatRunner) {
		checkAndModifyConcatProcess();
	}

	/**
	 * Calls onConcated only when every segment reports concatenated and the task is not deleted,
	 * paused or already concatenated.
	 */
	private void checkAndModifyConcatProcess() {
		statusLock.lock();
		try {
			boolean allCompleted = true;
			for (Segment seg : segments) {
				LOG.dev("C", "checkAndModifyConcatProcess:" + seg.toString());
				if (!seg.isConcated()) {
					allCompleted = false;
					break;
				}
			}
			LOG.dev("C", String.format(
					"allSegConcated, !isDeleted(), !isPaused(), !isConcated()is %b,%b,%b,%b,%s.",
					allCompleted, !isDeleted(), !isPaused(), !isConcated(),
					downLoadingStatus.name()));
			if (allCompleted && !isDeleted() && !isPaused() && !isConcated()) {
				onConcated();
			}
		} catch (Exception e) {
			LOG.dev(TAG, e.getMessage(), e);
		} finally {
			statusLock.unlock();
		}
	}

	/**
	 * Moves the merged file from the temp path to its final name, trying the rename twice. If both
	 * tries fail, path keeps the old value and the temp directory, which holds that file, is kept.
	 * The segment rows are deleted in either case.
	 */
	private void onConcated() {
		statusLock.lock();
		try {
			if (downLoadingStatus != ManagedItemStatus.CONCATED) {
				downLoadingStatus = ManagedItemStatus.CONCATED;
				File newFile = com.evtator.softcontrol.util.FileUtil.getDownloadedFile(
						resourceId.getResTypeId(),
						resourceId.getId(),
						resourceId.getPkgId(),
						com.evtator.softcontrol.util.FileUtil.getFileTypeByUrl(url));
				boolean isSucessRename = false;
				if (new File(path).renameTo(newFile)) {
					isSucessRename = true;
				} else {
					Log.i("x", "task.onConcated.renameTo: false");
					if (new File(path).renameTo(newFile)) {
						isSucessRename = true;
					}
				}
				if (isSucessRename) {
					path = newFile.getAbsolutePath();
					com.evtator.softcontrol.util.FileUtil.delFileTree(
							new File(com.evtator.softcontrol.util.FileUtil.getTempDir(), String.format("%d_%d_%d",
									resourceId.getResTypeId(), resourceId.getId(),
									resourceId.getPkgId())), null);
				}else{
					LOG.dev(TAG, "rename failed!!!!");
				}
				// Runs whether or not the rename worked, so a failed rename leaves no segment rows
				// to resume from.
				DatabaseUtil.getInstance(context).deleteTaskSegments(downloadKey);
			}
		} catch (Exception e) {
		} finally {
			statusLock.unlock();
		}
	}

	/**
	 * Keeps a single info, replacing any earlier one, and a null info is ignored. Because
	 * downloadKey may change here, the current segments are rewritten under the new key: old rows
	 * are deleted first, then every segment is inserted again.
	 */
	@Override
	public void addManagedItemInfo(ManagedItemInfo info) {
		if (info == null) {
			return;
		}
		if (manageItemInfos == null) {
			manageItemInfos = new ArrayList<ManagedItemInfo>(1);
		} else {
			manageItemInfos.clear();
		}
		manageItemInfos.add(info);
		resourceId = new ResourceId(info.getResTypeId(), info.getId(),
				info.getPkgId());

		this.downloadKey = info.getUrl();
		this.name = info.getName();
		this.icon = info.getIcon();
		this.pkgName = info.getPkgName();
		this.versionCode = info.getVersionCode();
		this.versionName = info.getVersionName();
		this.createDate = info.getCreatedDate();
		this.url = info.getUrl();

		List<TaskSegmentDBInfo> infos = new ArrayList<TaskSegmentDBInfo>();
		for (Segment seg : segments) {
			TaskSegmentDBInfo config = new TaskSegmentDBInfo(downloadKey,
					seg.getStartPos(), seg.getOffset(), seg.getCurrentLength(),seg.getConcatPos());
			infos.add(config);
		}
		DatabaseUtil.getInstance(context)
				.deleteTaskSegments(downloadKey);// 删除该downloadKey下的所有记录
		for (TaskSegmentDBInfo instanceDBInfo : infos) {
			DatabaseUtil.getInstance(context)
					.insertTaskSegment(instanceDBInfo);// 重新插入当前段位记录
		}
	}

	public Date getApkFileLastModifiedDate() {
		return createDate;
	}

	@Override
	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public String getName() {
		// Computed lazily from the url the first time no name has been set.
		if (name == null) {
			name = getNameByUrl(getUrl());
		}
		return name;
	}

	@Override
	public String getPackagName() {
		// Falls back to the package name of the first managed info when none was set.
		if (pkgName == null) {
			List<ManagedItemInfo> infos = getManageItemInfos();
			if (infos != null && infos.size() > 0) {
				pkgName = infos.get(0).getPkgName();
			}
		}
		return pkgName;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getFileAbsolutePath() {
		return path;
	}

	@Override
	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	@Override
	public Long getCurLen() {
		return curDownLen;
	}

	public void setCurLen(long curDownLen) {
		this.curDownLen = curDownLen;
	}

	public String getCntUrl() {
		return cntUrl;
	}

	public void setCntUrl(String cntUrl) {
		this.cntUrl = cntUrl;
	}

	/**
	 * While DOWNLOADING with two or more segments, it derives a finer status from the first
	 * segment and the last one iterated. The checks run in order: both initialising gives INITING,
	 * either receiving gives DOWNLOADING, both connecting gives CONNECTING, both stopped gives
	 * PAUSED, both canceled gives DELETED, and anything else gives DOWNLOADING. With one segment,
	 * the stored status is returned.
	 */
	@Override
	public ManagedItemStatus getDownloadingStatus() {
		statusLock.lock();
		try {
			if (ManagedItemStatus.DOWNLOADING.equals(downLoadingStatus)) {
				Segment seg1 = null;
				Segment seg2 = null;
				for (Segment seg : segments) {
					if (seg1 == null) {
						seg1 = seg;
					} else {
						seg2 = seg;
					}
				}
				if (seg1 != null && seg2 != null) {
					if (seg1.isIniting() && seg2.isIniting()) {
						return ManagedItemStatus.INITING;
					} else if (seg1.isReceiving() || seg2.isReceiving()) {
						return ManagedItemStatus.DOWNLOADING;
					} else if (seg1.isConnecting() && seg2.isConnecting()) {
						return ManagedItemStatus.CONNECTING;
					} else if (seg1.isStoped() && seg2.isStoped()) {
						return ManagedItemStatus.PAUSED;
					} else if (seg1.isCanceled() && seg2.isCanceled()) {
						return ManagedItemStatus.DELETED;
					} else {
						return ManagedItemStatus.DOWNLOADING;
					}
				}
			}
			return downLoadingStatus;
		} finally {
			statusLock.unlock();
		}
	}

	/**
	 * Always reports DOWNLOADING, whatever the current state.
	 */
	@Override
	public ManagedItemStatus getDownloadStatus() {
		return ManagedItemStatus.DOWNLOADING;
	}

	public long getRestTime() {
		return restTime;
	}

	public void setDownLoadingStatus(ManagedItemStatus downLoadingStatus) {
		statusLock.lock();
		try {
			this.downLoadingStatus = downLoadingStatus;
		} finally {
			statusLock.unlock();
		}

	}

	@Override
	public ManagedItem getUpgradManagedItem() {
		return upgradManagedItem;
	}

	@Override
	public void setUpgradManagedItem(ManagedItem upgradManagedItem) {
		this.upgradManagedItem = upgradManagedItem;
	}

	@Override
	public boolean equals(ManagedItem compareObject) {
		if (this == compareObject) {
			return true;
		}
		if (compareObject == null || !(compareObject instanceof Task)) {
			return false;
		}
		return this.getUrl().equals(compareObject.getUrl());
	}

	private String getNameByUrl(String url) {
		return com.evtator.softcontrol.util.FileUtil.getFileNameByUrl(url);
	}

	/**
	 * Lower ordinals mean states that need to run. A task sorts first by status only when its
	 * ordinal is lower and the other's ordinal is no higher than DOWNLOADING's. If the higher
	 * ordinal lies past DOWNLOADING, or the statuses match, the order falls back to
	 * sequenceNumber, and a smaller number sorts first.
	 */
	@Override
	public int compareTo(Task another) {
		int selfStatusSequence = getDownloadingStatus().ordinal();// 自己的状态值
		int anotherStatusSequence = another.getDownloadingStatus().ordinal();// 对方的状态值
		// 状态值小的代表，是需要运行的状态
		if (selfStatusSequence < anotherStatusSequence) {// 自己靠前
			if (anotherStatusSequence <= ManagedItemStatus.DOWNLOADING
					.ordinal()) {// 对方是运行状态
				return -1;
			}
		} else if (selfStatusSequence > anotherStatusSequence) {// 对方靠前
			if (selfStatusSequence <= ManagedItemStatus.DOWNLOADING.ordinal()) {// 自己是运行状态
				return 1;
			}
		}
		// 否则按序号比较
		return sequenceNumber - another.sequenceNumber;
	}

	/**
	 * Called by segments for each chunk written. Each step below has its own clock, so a call may
	 * take part in any mix of sampling, remaining-time update, recount, persistence and broadcast.
	 */
	@Override
	public void onSizeChange(Segment changedSeg, long changedSize) {
		curDownLen += changedSize;
		if (System.currentTimeMillis() - lastAddSpeedTime > 1000) {
			if (speedList.size() >= 11) {
				speedList.poll();
			}
			speedList.add(new long[] { System.currentTimeMillis(), curDownLen });
			lastAddSpeedTime = System.currentTimeMillis();
			// Speed needs at least three samples, which gives two intervals to average.
			if (speedList.size() > 2) {
				updateSpeed();
			}
		}
		long curTime = System.currentTimeMillis();
		if (curTime - lastUpdateRestTime > 3000 && speed > 0) {
			// speed is in bytes per second, so 1,000,000 bytes left at 50,000 B/s gives a restTime
			// of 20 seconds. It is refreshed at most every 3 seconds and only while speed is
			// positive.
			restTime = (long) ((fileSize - curDownLen) / speed);
			lastUpdateRestTime = curTime;
		}

		if (curTime - lastNotifyTime > 1000) {
			lastNotifyTime = curTime;
			// Once a second the incremental total is replaced by the sum of segment lengths.
			updateDownloadedLength();
		}
		// Persists only after more than 64 KiB of new data and more than 1.5 s since the last
		// write.
		if ((curDownLen - lastCurDownLen) > 1024 * 64
				&& (curTime - lastwriteTime) > 1500) {
			lastwriteTime = curTime;
			lastCurDownLen = curDownLen;
			writeConfig();
		}
		if (curTime - lastBroadCastNotifyTime > 1000) {
			// For example, 2,500 of 10,000 bytes gives 25.0. While fileSize is still -1 the ratio
			// is negative, so nothing is broadcast. lastBroadCastNotifyTime advances only when
			// progress grew by more than one point.
			float progress = (float) curDownLen / fileSize.longValue() * 100;
			if (progress - lastProgress > 1) {
				lastProgress = progress;
				lastBroadCastNotifyTime = curTime;
				if (!changedSeg.isCanceled()
						&& !downLoadingStatus
								.equals(ManagedItemStatus.DELETED)) {
					NotificationUtil.getInstance().sendDownloadingNotification(
							notification, getName(), getIcon(), getFileSize(),
							getCurLen(), this);
					BroadcastHelper
							.sendManagedItemListProgressChanged("MANAGED_ITEM_LIST_CHANGED_PROGRESS");
				}
			}
		}
	}

	/**
	 * Sums each segment's current length and overwrites curDownLen with the result.
	 */
	public void updateDownloadedLength() {
		long downloadedLength = 0;
		for (Segment seg : segments) {
			long currentLength = seg.getCurrentLength();
			downloadedLength += currentLength;
		}
		curDownLen = downloadedLength;
	}

	/**
	 * Updates database rows only for segments that report needLogCurrentProgress.
	 */
	private void writeConfig() {
		lock.lock();
		try {
			List<TaskSegmentDBInfo> configs = new ArrayList<TaskSegmentDBInfo>();
			for (Segment seg : segments) {
				if (seg.needLogCurrentProgress()) {
					TaskSegmentDBInfo config = new TaskSegmentDBInfo(
							downloadKey, seg.getStartPos(), seg.getOffset(),
							seg.getCurrentLength(),seg.getConcatPos());
					configs.add(config);
				}
			}
			for (TaskSegmentDBInfo instanceDBInfo : configs) {
				DatabaseUtil.getInstance(context)
						.updateTaskSegment(instanceDBInfo);
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Averages the rate of each adjacent pair of samples and skips pairs with no new bytes or no
	 * elapsed time. Samples (0 ms, 0), (1000 ms, 50,000) and (2000 ms, 150,000) give 50,000 and
	 * 100,000 B/s, so speed becomes 75,000 B/s.
	 */
	public void updateSpeed() {
		float averageSpeed = 0;
		int count = 0, size = speedList.size();
		for (int i = 0; i < size - 1; ++i) {
			long[] curSpeed = speedList.get(i);
			long[] nextSpeed = speedList.get(i + 1);
			float byteCount = nextSpeed[1] - curSpeed[1];
			float timeCount = nextSpeed[0] - curSpeed[0];
			if (0 != byteCount && 0 != timeCount) {
				float tempSpeed = byteCount / timeCount * 1000f;
				averageSpeed += tempSpeed;
				++count;
			}
		}
		speed = averageSpeed / count;
	}

	@Override
	public void onSegmentStatusChange() {
		notifyTaskStatusChange();

	}

	public void notifyTaskStatusChange() {
		BroadcastHelper.sendTaskStatusChanged(url);
	}

	@Override
	public String getPathAndFilePrefix() {
		return String.format("%s%s%d_%d_%d/%s", ENVIROMENT_DIR, "/QApp/temp/",
				resourceId.getResTypeId(), resourceId.getId(),
				resourceId.getPkgId(), Utils.makeRequestId(url));
	}

	@Override
	public String getMetadataDir() {
		return String.format("%s%s%d_%d_%d/", ENVIROMENT_DIR, "/QApp/temp/",
				resourceId.getResTypeId(), resourceId.getId(),
				resourceId.getPkgId());
	}

	@Override
	public void startConcat(Segment lastFinishSeg) {
		if (isDeleted()) {
			delete();
		} else {
			if (lastFinishSeg.needConcat()) {
				
				String line = String.format(
						"task.startConcat:%s %s %s %s",
						name,
						downLoadingStatus.name(), url,lastFinishSeg.toString());
				Log.i("C", line);

				FileUtil.logThread(line);
				startConcatSegment(lastFinishSeg,false);
			}
		}
	}
	/**
	 * 完成task任务
	 */
	public void startAllSegmentConcat() {
		for (Segment seg : segments) {
			String line = String.format(
					"task.startConcat:%s %s %s %s",
					name,
					downLoadingStatus.name(), url,seg.toString());
			Log.i("C", line);

			FileUtil.logThread(line);
			startConcatSegment(seg,true);
		}
	}
	private void startConcatSegment(Segment seg,boolean doAtOnce){
		ConcatRunner concatRunner = new ConcatRunner(this, seg);
		TaskMgr.getInstance(
				ZdsService
						.getInstance().getApplicationContext())
				.addComparableRunnable(concatRunner,doAtOnce);
	}

	@Override
	public void onUsbFileAborted() {
		delete();
	}

	/**
	 * The status is set to DELETED first. If any segment is still running, the method returns and
	 * leaves the temp files and rows in place, so a later call to delete must finish the cleanup.
	 */
	public void delete() {
		statusLock.lock();
		try {
			downLoadingStatus = ManagedItemStatus.DELETED;
			for (Segment downloadSegment : segments) {
				if (downloadSegment.isRunning()) {
					return;
				}
			}
			//删除临时文件
			com.evtator.softcontrol.util.FileUtil.delFileTree(new File(com.evtator.softcontrol.util.FileUtil.getTempDir(), String.format(
					"%d_%d_%d", resourceId.getResTypeId(), resourceId.getId(),
					resourceId.getPkgId())), null);
			DatabaseUtil.getInstance(context).deleteTask(downloadKey);
			DatabaseUtil.getInstance(context).deleteTaskSegments(downloadKey);
		} finally {
			statusLock.unlock();
		}
	}

	/**
	 * Unlike setUndownloaded or setDownloading, this and retry broadcast the change.
	 */
	public void waiting() {
		statusLock.lock();
		try {
			// 从下载状态到等待状态也应该报数据
			downLoadingStatus = ManagedItemStatus.WAITING;
			notifyTaskStatusChange();
		} finally {
			statusLock.unlock();
		}
	}

	public void retry() {
		statusLock.lock();
		try {
			downLoadingStatus = ManagedItemStatus.RETRY;
			notifyTaskStatusChange();
		} finally {
			statusLock.unlock();
		}
	}

	@Override
	public synchronized void onReset() {
		curDownLen = 0L;
		for (Segment seg : segments) {
			curDownLen += seg.getCurrentLength();
		}
	}

	private boolean expectStatus(ManagedItemStatus taskStatus) {
		statusLock.lock();
		try {
			return taskStatus.equals(downLoadingStatus);
		} finally {
			statusLock.unlock();
		}
	}

	/**
	 * Called when a runner leaves. It first checks whether the download is complete; for a USB
	 * runner on a deleted or paused task it also writes each segment's control file.
	 */
	public void removeDownloadThread(SegmentRunner downloadThread) {
		checkAndModifyDownloadProgress();
		LOG.dev(TAG,
				"removeDownloadThread:taskStatus=" + downLoadingStatus.name()
						+ " " + url + Thread.currentThread().getName());
		if (downloadThread instanceof UsbSegmentRunner
				&& (isDeleted() || isPaused())) {
			flushSegmentUsbControl();
		}

	}

	private void flushSegmentUsbControl() {
		statusLock.lock();
		try {
			// Checked again under the lock because the status may have changed since the caller
			// looked.
			if (isDeleted() || isPaused()) {
				for (Segment segment : segments) {
					segment.flushUsbControlFile(downLoadingStatus, url,
							getMetadataDir());
				}
			}
		} finally {
			statusLock.unlock();
		}
	}

	/**
	 * Moves the task to COMPLETED when every segment is completed or concatenated and the task is
	 * not deleted, paused, completed or concatenated.
	 */
	private void checkAndModifyDownloadProgress() {
		statusLock.lock();
		try {
			boolean allCompleted = true;
			for (Segment seg : segments) {
				if (!seg.isCompleted() && !seg.isConcated()) {
					allCompleted = false;
					break;
				}
			}
			if (allCompleted && !isDeleted() && !isPaused() && !isCompleted()
					&& !isConcated()) {
				onCompleted();
			}
		} catch (Exception e) {
			LOG.dev(TAG, e.getMessage(), e);
		} finally {
			statusLock.unlock();
		}
	}

	private void onCompleted() {
		statusLock.lock();
		try {
			LOG.dev(TAG, "onCompleted");
			downLoadingStatus = ManagedItemStatus.COMPLETED;
		} catch (Exception e) {
		} finally {
			statusLock.unlock();
		}
	}

	/**
	 * A segment that still has a runner is reset only after that runner finishes, through
	 * appendFinisheRunnable. Idle segments are reset right away.
	 */
	public void resetSegments() {
		for (final Segment seg : segments) {
			if (seg.getSegmentRunner() != null) {
				seg.appendFinisheRunnable(new Runnable() {

					@Override
					public void run() {
						seg.reset(downloadKey);
					}
				});
			} else {
				seg.reset(downloadKey);
			}
		}
	}

	/**
	 * Retry is allowed only when no segment is running.
	 */
	public boolean canRetry() {
		statusLock.lock();
		try {
			for (Segment downloadSegment : segments) {
				if (downloadSegment.isRunning()) {
					return false;
				}
			}
			return true;
		} finally {
			statusLock.unlock();
		}
	}

	public void notifyTaskFailure(ZdsErrorCode wrongStep, String reason) {
		BroadcastHelper.sendTaskFailure(downloadKey, wrongStep.name(), reason);
	}

	public boolean isRunning() {
		return expectStatus(ManagedItemStatus.DOWNLOADING);
	}

	public boolean isWaiting() {
		return expectStatus(ManagedItemStatus.WAITING);
	}

	public boolean isPaused() {
		return expectStatus(ManagedItemStatus.PAUSED);
	}

	public boolean isCompleted() {
		return expectStatus(ManagedItemStatus.COMPLETED);
	}
		
	public boolean isConcated() {
		return expectStatus(ManagedItemStatus.CONCATED);
	}

	public boolean isDeleted() {
		return expectStatus(ManagedItemStatus.DELETED);
	}

	public boolean isRetry() {
		return expectStatus(ManagedItemStatus.RETRY);
	}
}
