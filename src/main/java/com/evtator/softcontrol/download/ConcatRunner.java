/*
 * Merges one downloaded segment into the task's target file and records how far the merge has
 * reached. A single-segment task has its segment file renamed into place; otherwise the
 * not-yet-merged bytes of the segment file are copied into the target at the segment's start
 * position. Both paths store the new merged position through DatabaseUtil and call
 * task.checkConcat, and run then notifies the observer whatever the outcome.
 */
package com.evtator.softcontrol.download;

import android.util.Log;

import com.evtator.ZdsApp;
import com.evtator.softcontrol.db.DatabaseUtil;
import com.evtator.softcontrol.domain.Task;
import com.evtator.util.FileUtil;
import com.evtator.util.LOG;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 合并分段下载文件成一个文件
 */
public class ConcatRunner extends ComparableRunnable {

    /**
     * 8 KiB, the largest chunk copied per read in multiSegmentConcat.
     */
    static final int MAX_BUFFER_SIZE = 8 * (1 << 10); // Buffer缓冲区最大值

    private Task task;
    private Segment segment;

    public ConcatRunner(Task task, Segment segment) {
        this(task, segment, Priority.NORMAL);
    }

    public ConcatRunner(Task task, Segment segment, Priority priority) {
        super(priority);
        this.task = task;
        this.segment = segment;
    }

    @Override
    public void run() {
        LOG.dev("ConcatRunner", String.format("%s %s run0", task.getName(), segment.toString()));
        if (task.getSegmentCnt() == 1) {
            signleSegmentConcat();
        } else {
            multiSegmentConcat();
        }

        // Reached even when the merge failed or was skipped, so the observer cannot assume the
        // segment was merged.
        if (observer != null) {
            observer.onThreadFinished(task, segment, this);
        }
    }

    private void signleSegmentConcat() {
        if (!segment.isCompleted()) { // 再判断文件的完整性防止下载过程中途中断导致的文件损坏/截断
            segment.check();
        }

        if (segment.isCompleted()) { // 此步骤应该能通过任务回调通知到的时候segment应该已经下载完毕
            String filePath = task.getFileAbsolutePath();

            File destFile = new File(filePath);
            if (destFile.exists()) { // 如果目标文件存在则该文件为多线程开始任务之初自动产生的文件
                // Removed first so the rename below does not collide with an existing file; the
                // renamed segment replaces the preallocated file entirely.
                destFile.delete();
            }
            File singleSegmentFile = new File(segment.getFileAbsolutePath());
            if (singleSegmentFile.exists()) {
                // 将segment的文名修改未task的文件名
                if (!singleSegmentFile.renameTo(destFile)) {
                    LOG.dev("ConcatRunner", String.format("%s %s signle segment rename failed!", task.getName(), segment.toString()));
                    return;
                }

                // update concatPosition
                long CurrentLength = segment.getCurrentLength();
                segment.setConcatedPos(CurrentLength);

                TaskSegmentInfo taskSegmentInfo = new TaskSegmentInfo(task.getDownloadKey(), segment.getStartPos(), segment.getOffset(), CurrentLength, segment.getConcatPos());
                DatabaseUtil.getInstance(ZdsApp.get().getContext()).updateTaskConcatPosition(taskSegmentInfo);

                task.checkConcat(this);
            } else {
                LOG.dev("ConcatRunner", String.format("%s %s signle segment file not exists!", task.getName(), segment.toString()));
            }
        } else {
            LOG.dev("ConcatRunner", String.format("%s %s signle segment !isCompleted on invoke startConcat!", task.getName(), segment.toString()));
        }
    }

    private void multiSegmentConcat() {
        RandomAccessFile src = null;
        RandomAccessFile dest = null;
        try {
            if (segment.needConcat()) {
                src = new RandomAccessFile(segment.getFileAbsolutePath(), "r");
                dest = new RandomAccessFile(task.getFileAbsolutePath(), "rw");

                long concatPos = segment.getConcatPos();
                long startPos = segment.getStartPos();
                long currPos = segment.getCurrentLength();
                // Only bytes past the last merged position are copied, so a later run resumes
                // instead of rewriting; e.g. startPos 1000, concatPos 200 and currentLength 500
                // copy 300 bytes from segment offset 200 to target offset 1200.
                long concatSize = currPos - concatPos; // 拼接长度
                long concatedSize = 0;
                dest.seek(startPos + concatPos);
                src.seek(concatPos);

                while (concatedSize < concatSize) { // While读取文件
                    // Each chunk is at most MAX_BUFFER_SIZE: 20000 remaining bytes are copied as
                    // 8192, 8192 and 3616.
                    byte[] buf = new byte[concatSize - concatedSize > MAX_BUFFER_SIZE ? MAX_BUFFER_SIZE : (int) (concatSize - concatedSize)];
                    int byteRead = src.read(buf, 0, buf.length);
                    dest.write(buf, 0, byteRead);
                    concatedSize += byteRead;
                }

                // Advanced only after the whole copy has succeeded; an exception skips this and
                // the database update, so the next run copies again from the old position.
                segment.setConcatedPos(concatPos + concatSize); // 设置已合并位置增加拼接长度

                TaskSegmentInfo taskSegmentInfo = new TaskSegmentInfo(task.getDownloadKey(), startPos, segment.getOffset(), currPos, segment.getConcatPos());
                DatabaseUtil.getInstance(ZdsApp.get().getContext()).updateTaskConcatPosition(taskSegmentInfo);

                // Called after the new position is persisted, so the task sees this segment's
                // progress when it checks.
                task.checkConcat(this);
                String logline = String.format("multiSegmentConcat %s %s %s %d", task.getName(), task.getDownloadingStatus().name(), segment.toString(), concatSize);
                Log.i("C", logline);
                FileUtil.logThread(logline);
            }  else {
                String logline = String.format("segment no needConcat %s %s %s", task.getName(), task.getDownloadingStatus().name(), segment.toString());
                Log.i("C", logline);
                FileUtil.logThread(logline);
                // There is nothing new to copy, but the task is still asked to check completion
                // unless it is already marked merged.
                if (!task.isConcated()) {
                    task.checkConcat(this);
                }
            }
        } catch (FileNotFoundException fnfe) {
            LOG.dev("ConcatRunner.run.FileNotFound :%s", fnfe.toString(), fnfe);
        } catch (IOException ioe) {
            LOG.dev("ConcatRunner.run.IOE :%s", ioe.toString(), ioe);
        } catch (Throwable thr) {
            LOG.dev("ConcatRunner.run.THR :%s", thr.toString(), thr);
        } finally {
            // Both files are closed on every path, including after a logged exception.
            try {
                if (src != null) {
                    src.close();
                }
                if (dest != null) {
                    dest.close();
                }
            } catch (Exception ex) {
                LOG.dev("ConcatRunner.run.src|dest.close :%s", ex.toString());
            }
        }
    }

    public Segment getSegment() {
        return this.segment;
    }
}
