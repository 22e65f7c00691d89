/*
 * Pre-sizes a download's target file to the task's expected size as an immediate-priority job, so
 * segment data can later be written at its own offsets. It skips deleted tasks and sizes of zero
 * or less, never shrinks the file, and logs any failure instead of throwing it.
 */
package com.evtator.softcontrol.download;

import com.evtator.data.type.ManagedItemStatus;
import com.evtator.softcontrol.domain.Task;
import com.evtator.util.LOG;

import java.io.RandomAccessFile;

/**
 * 分配磁盘空间
 */
public class AllocateDiskSpaceRunner extends ComparableRunnable {

    private Task task;

    public AllocateDiskSpaceRunner(Task task) {
        super(Priority.IMMEDIATE);
        this.task = task;
    }

    @Override
    public void run() {
        if (!ManagedItemStatus.DELETED.equals(task.getDownloadingStatus())) {
            RandomAccessFile dest = null;
            try {
                long length = task.getFileSize();
                if (length > 0) {
                    dest = new RandomAccessFile(task.getFileAbsolutePath(), "rw");

                    // Only extends the file, so a file that is already larger keeps its length and
                    // its data.
                    if (length > dest.length()) {
                        dest.setLength(length);
                    }
                }
            } catch (Throwable thr) {
                LOG.dev("AlocatDiskSpace.run: %s", thr.toString());
            } finally {
                if (dest != null) {
                    try {
                        dest.close();
                    } catch (Throwable thr) {
                        LOG.dev("AllocateDiskSpace.run.dest.close: %s", thr.toString());
                    }
                }
            }
        }
    }
}
