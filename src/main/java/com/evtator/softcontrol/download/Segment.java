/*
 * Tracks one byte range of a download: where it starts, how long it is, how much has been received
 * and how much has been merged into the final file. Network data arrives through write, which
 * appends to a per-segment part file opened by onReady. USB progress arrives through
 * receiveUsbLength, which only adjusts the counted length from reported totals. Each change is
 * reported to the SegmentObserver, which is also asked to merge once needConcat holds. Status
 * lives under statusLock: check, called when a runner finishes, settles it to COMPLETED or STOPED,
 * and setConcatedPos promotes a completed segment to CONCATED once merging catches up.
 */
package com.evtator.softcontrol.download;

import android.util.Log;

import com.evtator.ZdsApp;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.util.FileUtil;
import com.evtator.util.LOG;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Segment {

    /**
     * Merge step in bytes (1 MiB); needConcat asks for a merge once at least this much received
     * data is still unmerged.
     */
    final static long CONCAT_STEP_SIZE = 1024 * 1024;

    private long startPos;
    /**
     * Length of the segment in bytes, not an absolute end: it is compared with currentLength,
     * which counts from startPos. A value of 0 or less disables the clamping in write and
     * receiveUsbLength, and check then never reports completion.
     */
    private long offset;
    private RandomAccessFile outfile;
    /**
     * Bytes received so far for this segment, counted from startPos.
     */
    private long currentLength;
    /**
     * Bytes of this segment already merged into the target file.
     */
    private long concatedPos;
    private SegmentObserver observer;
    private SegmentRunner segmentRunner;
    /**
     * Filled by appendFinisheRunnable and drained one task at a time by popRunnable; this class
     * never runs the tasks itself.
     */
    private Queue<Runnable> runnableQueueAtFinished = new LinkedBlockingQueue<Runnable>();
    private SegmentStatus status = SegmentStatus.STOPED;
    /**
     * Reentrant because complete, check and setUsbFileDone hold it while calling isSame,
     * checkConcated and concated, which lock it again.
     */
    private ReentrantLock statusLock = new ReentrantLock();
    private String fileAbsolutePath;
    /**
     * Serializes opening the part file in onReady.
     */
    private Lock fileLock = new ReentrantLock();
    /**
     * Keeps the last USB lengths reported in non-network mode: receiveUsbLength adds one and polls
     * the older once two are present, so the capacity of 2 is never exceeded.
     */
    Queue<Long> queue = new ArrayBlockingQueue<Long>(2);

    /**
     * Builds a segment from saved numbers; status starts as STOPED and the part file stays closed
     * until onReady.
     */
    public Segment(SegmentObserver segmentObserver, long startPos, long offset,
            long curDownLen, long concatPos) {
        this.startPos = startPos;
        this.offset = offset;
        this.currentLength = curDownLen;
        this.concatedPos = concatPos;
        this.observer = segmentObserver;
    }

    /**
     * Replaces the four positions with persisted values; status, runner and part file are left
     * unchanged.
     */
    public void restore(TaskSegmentInfo config) {
        this.startPos = config.getStartPos();
        this.offset = config.getOffset();
        this.concatedPos = config.getConcatPos();
        this.currentLength = config.getCurDownLen();
    }

    /**
     * reset the segment: the concatedPos and the currentLength will be
     * reset, then notify the observer
     * 
     * @param downloadKey
     */
    public void reset(String downloadKey) {
        concatedPos = 0;
        currentLength = 0;
        TaskSegmentInfo taskSegmentInfo = new TaskSegmentInfo(downloadKey, startPos, offset,
                currentLength, concatedPos);
        List<TaskSegmentInfo> taskSegmentInfos = new ArrayList<TaskSegmentInfo>();
        taskSegmentInfos.add(taskSegmentInfo);
        observer.onReset();
    }

    public long getStartPos() {
        return startPos;
    }

    public long getOffset() {
        return offset;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public long getConcatPos() {
        return concatedPos;
    }

    public void setOffset(long l) {
        offset = l;
    }

    /**
     * The log records the values before the update. checkConcated then turns a COMPLETED segment
     * into CONCATED once the position reaches currentLength, e.g. currentLength 3000 and
     * setConcatedPos(3000).
     */
    public void setConcatedPos(long concatPosition) {
        String format = String.format(
                "setConcatedPos#isCompleted() = %s,concatedPos = %s,currentLength = %s .",
                isCompleted(), concatedPos, currentLength);
        FileUtil.logThread(format);
        Log.i("x", format);
        this.concatedPos = concatPosition;

        checkConcated();
    }

    /**
     * A runner can be attached only while none is, so a second runner throws; passing null
     * detaches, which SegmentRunner.onFinished does, making room for the next runner.
     */
    public synchronized void setSegmentRunner(SegmentRunner runner) {
        if (runner != null && segmentRunner != null) {// 说明segmentRunner正在运行
            throw new IllegalStateException(this.toString() + ".segmentRunner reset!");
        }
        this.segmentRunner = runner;
    }

    public SegmentRunner getSegmentRunner() {
        return segmentRunner;
    }

    public boolean needLogCurrentProgress() {
        return segmentRunner != null && segmentRunner instanceof NetworkSegmentRunner;
    }

    /**
     * Same name onReady uses for the part file: the observer's prefix, a dot, then startPos in
     * decimal.
     */
    public String getFileAbsolutePath() {
        return String.format("%s.%d", observer.getPathAndFilePrefix(), startPos);
    }

    /**
     * Concat when a full step is pending, when the segment end is reached but not yet
     * concated, or when a completed segment is not concated yet.
     */
    public boolean needConcat() {

        // Example: offset 5,000,000, currentLength 1,200,000 and concatedPos 100,000 give an
        // unmerged 1,100,000 ≥ 1,048,576, so the first clause holds.
        if (currentLength - concatedPos >= CONCAT_STEP_SIZE
                || (currentLength >= offset && currentLength > concatedPos)
                || (isCompleted() && !isConcated())) {
            return true;
        }
        return false;
    }

    /**
     * Needs onReady to have opened outfile. The write is clamped to the segment end: offset 1000,
     * currentLength 900 and len 4096 write 100 bytes, and that smaller count is returned.
     */
    public long write(byte[] buffer, int len) throws IOException {
        int writeLength = len;
        if (offset > 0 && offset - currentLength < len) {
            writeLength = (int) (offset - currentLength);
        }
        outfile.write(buffer, 0, writeLength);
        currentLength += writeLength;
        // The observer hears about the status change only on the first write after another state,
        // not on every buffer.
        if (!SegmentStatus.RECEIVING.equals(status)) {
            status = SegmentStatus.RECEIVING;
            observer.onSegmentStatusChange();
        }
        observer.onSizeChange(this, writeLength);
        // Rechecked after every write, so a merge is requested about every CONCAT_STEP_SIZE bytes
        // and again when the segment end is reached.
        if (needConcat()) {
            observer.startConcat(this);
        }

        return writeLength;
    }

    /**
     * 根据usb传送过的数据长度校正segment的currentLength。
     * 非网络模式下，只有连续两次上报的长度不减少时才校正。
     * 
     * @return 增加的长度
     */
    public long receiveUsbLength(long usbDataLength) {
        int updateLength = 0;
        if (ZdsApp.get().isNetworkMode()) {
            // The reported total is taken at once; the gain is its difference from currentLength,
            // clamped at offset, and only a positive gain is passed to the observer.
            updateLength = (int) (usbDataLength - currentLength);
            if (offset > 0 && offset - currentLength < updateLength) {
                updateLength = (int) (offset - currentLength);
            }
            currentLength += updateLength;
            if (updateLength > 0) {
                observer.onSizeChange(this, updateLength);
            }
        } else {
            // The first report only primes the queue and returns 0. Reports 800 then 900 give 800
            // − 900 ≤ 0, so currentLength moves to 900; 900 then 700 change nothing.
            queue.add(usbDataLength);
            if (queue.size() == 2) {
                Long beforeValue = queue.poll();
                Long afterValue = queue.peek();
                if (beforeValue - afterValue <= 0) {
                    updateLength = (int) (queue.peek() - currentLength);
                    if (offset > 0 && offset - currentLength < updateLength) {
                        updateLength = (int) (offset - currentLength);
                    }
                    currentLength += updateLength;
                    if (updateLength > 0) {
                        observer.onSizeChange(this, updateLength);
                    }
                }
            }
        }

        return updateLength;
    }

    /**
     * Requests a merge without consulting needConcat.
     */
    public void startConcat() {
        observer.startConcat(this);
    }

    public void connect() {
        statusLock.lock();
        try {
            status = SegmentStatus.CONNECTING;
        } finally {
            statusLock.unlock();
        }
    }

    public void receive() {
        statusLock.lock();
        try {
            status = SegmentStatus.RECEIVING;
        } finally {
            statusLock.unlock();
        }
    }

    /**
     * Sets CANCELED and closes the part file; usbError does the same with USB_ERR.
     */
    public void cancel() {
        statusLock.lock();
        try {
            status = SegmentStatus.CANCELED;
            onDestroy();
        } finally {
            statusLock.unlock();
        }
    }

    public void usbError() {
        statusLock.lock();
        try {
            status = SegmentStatus.USB_ERR;
            onDestroy();
        } finally {
            statusLock.unlock();
        }
    }

    private void stop() {
        statusLock.lock();
        try {
            status = SegmentStatus.STOPED;
            onDestroy();
        } finally {
            statusLock.unlock();
        }
    }

    /**
     * COMPLETED is set first so checkConcated sees it; if everything received is already merged,
     * the segment ends as CONCATED before the file is closed.
     */
    private void complete() {
        statusLock.lock();
        try {
            status = SegmentStatus.COMPLETED;
            checkConcated();
            onDestroy();
        } finally {
            statusLock.unlock();
        }
    }

    /**
     * The log reads state before the lock is taken, so its values can lag the check that follows.
     */
    private void checkConcated() {
        LOG.dev(
                "x",
                String.format("isCompleted() = %s,concatedPos = %s,currentLength = %s .",
                        isCompleted(), concatedPos, currentLength));
        statusLock.lock();
        try {
            if (isCompleted() && concatedPos >= currentLength) {
                concated();
            }
        } finally {
            statusLock.unlock();
        }
    }

    private void concated() {
        statusLock.lock();
        try {
            status = SegmentStatus.CONCATED;
        } finally {
            statusLock.unlock();
        }
    }

    /**
     * Close errors are ignored, and outfile is nulled in every case so the next onReady reopens
     * the file and seeks again.
     */
    public void onDestroy() {
        try {
            if (outfile != null) {
                outfile.close();
            }
        } catch (Exception e) {
        } finally {
            outfile = null;
        }
    }

    /**
     * Only non-USB segments get a local file. Seeking to currentLength makes a resumed segment
     * append after its received bytes, e.g. currentLength 4096 puts the next write at byte 4096.
     * On IOException the status becomes STOPED and the exception is rethrown.
     */
    public void onReady(String urlStr, long fileTotalSize, boolean isUsbFile) throws IOException {
        if (!isUsbFile) {
            fileLock.lock();
            try {
                if (outfile == null) {
                    File outfileObj = new File(String.format("%s.%d", observer.getPathAndFilePrefix(), startPos));
                    if (!outfileObj.exists()) {
                        outfileObj.createNewFile();
                    }
                    fileAbsolutePath = outfileObj.getAbsolutePath();
                    outfile = new RandomAccessFile(outfileObj, "rw");
                }

                if (currentLength > 0) {
                    outfile.seek(currentLength);
                }
            } catch (IOException ex) {
                status = SegmentStatus.STOPED;
                throw ex;
            } finally {
                fileLock.unlock();
            }
        }
    }

    public void flushUsbControlFile(ManagedItemStatus status, String realDirectory,
                                    String displayName) {
    }

    /**
     * Raises currentLength to offset, then complete yields COMPLETED, or CONCATED if concatedPos
     * already covers that length.
     */
    public void setUsbFileDone() {
        statusLock.lock();
        try {
            if (currentLength < offset) {
                // 视为整段已接收，补齐到段末
                currentLength = offset;
            }
            complete();
        } finally {
            statusLock.unlock();
        }
    }

    public synchronized void setUsbFileError() {
        usbError();
    }

    public void handleUsbFileAborted() {
        observer.onUsbFileAborted();
    }

    /**
     * Each call takes the lock separately, so the three checks in isRunning are not one atomic
     * read.
     */
    private boolean isSame(SegmentStatus segmentStatus) {
        statusLock.lock();
        try {
            return segmentStatus.equals(status);
        } finally {
            statusLock.unlock();
        }
    }

    public boolean isRunning() {
        return isSame(SegmentStatus.CONNECTING)
                || isSame(SegmentStatus.INITING)
                || isSame(SegmentStatus.RECEIVING);
    }

    public boolean isCanceled() {
        return isSame(SegmentStatus.CANCELED);
    }

    public boolean isCompleted() {
        return isSame(SegmentStatus.COMPLETED);
    }

    public boolean isStoped() {
        return isSame(SegmentStatus.STOPED);
    }

    public boolean isConnecting() {
        return isSame(SegmentStatus.CONNECTING);
    }

    public boolean isIniting() {
        return isSame(SegmentStatus.INITING);
    }

    public boolean isReceiving() {
        return isSame(SegmentStatus.RECEIVING);
    }

    public boolean isConcated() {
        return isSame(SegmentStatus.CONCATED);
    }

    public boolean isUsbError() {
        return isSame(SegmentStatus.USB_ERR);
    }

    /**
     * Runs when a runner ends: a positive offset reached by currentLength means COMPLETED (or
     * CONCATED); otherwise STOPED, except that an existing USB_ERR is left in place.
     */
    public void check() {
        statusLock.lock();
        try {
            if (offset > 0 && offset <= currentLength) {
                complete();
            } else {
                if (!isUsbError()) {
                    stop();
                }
            }
        } finally {
            statusLock.unlock();
        }
    }

    /**
     * Identity is the range alone (offset and startPos); progress and status are ignored, matching
     * equals.
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (offset ^ (offset >>> 32));
        result = prime * result + (int) (startPos ^ (startPos >>> 32));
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
        Segment other = (Segment) obj;
        if (offset != other.offset) {
            return false;
        }
        if (startPos != other.startPos) {
            return false;
        }
        return true;
    }

    /**
     * Compact state dump used in the runner's log lines.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("segment{pos:").append(startPos);
        sb.append(" offset:").append(offset);
        sb.append(" curr:").append(currentLength);
        sb.append(" status:").append(status.name());
        sb.append(" concat:").append(concatedPos);
        sb.append("}");
        return sb.toString();
    }

    public void appendFinisheRunnable(Runnable runnable) {
        runnableQueueAtFinished.add(runnable);
    }

    public int getRunnableQueueCntAtFinished() {
        return runnableQueueAtFinished.size();
    }

    public Runnable popRunnable() {
        return runnableQueueAtFinished.poll();
    }

}
