/*
 * Callbacks from segment runners to the code that owns the task. SegmentRunner.onFinished calls
 * onThreadCanceled before onThreadFinished when the runner was cancelled, and onException forwards
 * errors through onThreadException.
 */
package com.evtator.softcontrol.download;

import com.evtator.constant.ZdsErrorCode;
import com.evtator.softcontrol.domain.Task;

public interface ThreadObserver {

    public void onThreadStart(Task task, Segment seg, SegmentRunner threadPair);

    public void onThreadFinished(Task downloadTask, Segment seg,
                                 Runnable threadPair);

    public void onThreadCanceled(Task downloadTask);

    public void onThreadException(Task downloadTask, Segment seg, ZdsErrorCode errorCode,
            String errorMessage);

    public void onThreadCheck(Task task);
}
