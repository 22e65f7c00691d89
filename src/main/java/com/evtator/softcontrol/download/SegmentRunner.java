/*
 * Base for the worker that fills one Segment. The constructor attaches itself to the segment,
 * which throws if another runner is attached, and derives an id from the task's download key and
 * the segment start; equality and hashing use only that id. newInstance picks the network or USB
 * subclass from the app mode. When work ends, onFinished detaches the runner, lets the segment
 * settle its state, removes the runner from the task, reports to the ThreadObserver and clears its
 * references, so the runner cannot be used afterwards.
 */
package com.evtator.softcontrol.download;

import com.evtator.ZdsApp;
import com.evtator.constant.ZdsErrorCode;
import com.evtator.softcontrol.domain.Task;
import com.evtator.util.FileUtil;
import com.evtator.util.LOG;
import com.evtator.util.Utils;

import java.util.concurrent.locks.ReentrantLock;

public abstract class SegmentRunner implements Runnable {

    static final String TAG = "SegmentRunner";

    protected ThreadObserver threadObserver;

    protected Task downloadTask;

    protected Segment segment;

    /**
     * Set under lock by cancel() and read by onFinished to decide whether the segment ends as
     * CANCELED.
     */
    protected boolean cancel = false;

    /**
     * Start time in milliseconds that getSpeed measures from.
     */
    protected long startTimestamp;

    protected ReentrantLock lock = new ReentrantLock();

    protected String id;

    public SegmentRunner(Task downloadTask, ThreadObserver threadObserver,
            Segment downloadSegment) {
        this.downloadTask = downloadTask;
        this.threadObserver = threadObserver;
        this.segment = downloadSegment;
        segment.setSegmentRunner(this);
        // The id is the request id for the download key, a dot, then startPos, so runners of
        // different segments of one task differ.
        id = String.format("%s.%d", Utils.makeRequestId(downloadTask.getDownloadKey()),
                segment.getStartPos());
    }

    public static SegmentRunner newInstance(Task downloadTask, ThreadObserver threadObserver,
            Segment downloadSegment) {
        return ZdsApp.get().isNetworkMode() ? new NetworkSegmentRunner(downloadTask,
                threadObserver, downloadSegment) : new UsbSegmentRunner(downloadTask,
                threadObserver, downloadSegment);
    }

    /**
     * Average bytes per second over whole seconds: 3,000,000 bytes after 2.9 s gives taketime 2
     * and 1,500,000. Returns -1 when nothing is received or under a second has passed.
     */
    public float getSpeed() {
        float speed = -1;
        try {
            long taketime = (System.currentTimeMillis() - startTimestamp) / 1000;
            long currentDownLen = segment.getCurrentLength();
            if (currentDownLen == 0 || taketime == 0) {
                speed = -1f;
            } else {
                speed = currentDownLen / taketime;
            }
        } catch (Exception e) {
        }
        return speed;
    }

    public void cancel() {
        lock.lock();
        try {
            this.cancel = true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Order matters: the runner detaches first, check settles COMPLETED or STOPED, and a cancel
     * then overrides that with CANCELED before onThreadFinished. Observer exceptions are
     * swallowed, and onDestroy always runs last, so segment is null afterwards and this must not
     * run twice.
     */
    protected void onFinished() {
        String format = "onFinished0,startPos=" + segment.toString();
        LOG.dev(TAG, format);
        FileUtil.logThread(format);
        lock.lock();
        try {
            segment.setSegmentRunner(null);
            segment.check();
            downloadTask.removeDownloadThread(this);
            if (cancel) {
                segment.cancel();
                threadObserver.onThreadCanceled(downloadTask);
            }
            threadObserver.onThreadFinished(downloadTask, segment, this);
            format = "onFinished1,startPos=" + segment.toString();
            LOG.dev(TAG, format);
            FileUtil.logThread(format);
        } catch (Exception e) {
        } finally {
            lock.unlock();
            onDestroy();
            LOG.dev(TAG, "onFinished2,onDestroy()");
        }
    }

    /**
     * 下载产生异常
     */
    protected void onException(ZdsErrorCode errorCode, String errMsg) {
        LOG.dev(TAG, "thread onException,segmeng start=" + segment.getStartPos() + ",cur="
                + segment.getCurrentLength());
        lock.lock();
        try {
            threadObserver.onThreadException(downloadTask, segment, errorCode, errMsg);
        } catch (Exception e) {
        } finally {
            lock.unlock();
        }
    }

    /**
     * Drops references to segment, observer and task; every later method that touches them would
     * fail.
     */
    public void onDestroy() {
        this.segment = null;
        this.threadObserver = null;
        this.downloadTask = null;
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SegmentRunner other = (SegmentRunner) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    public String getUuid() {
        return id;
    }

}
