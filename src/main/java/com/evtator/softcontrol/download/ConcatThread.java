/*
 * Worker thread that takes merge jobs from a shared priority queue and runs them one at a time,
 * highest priority first. Exceptions from a job are logged and the loop goes on; quit only sets a
 * flag that is checked between jobs.
 */
package com.evtator.softcontrol.download;

import com.evtator.util.LOG;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 多线程下载合并文件线程
 */
public class ConcatThread extends Thread {

    private PriorityBlockingQueue<ComparableRunnable> queue;
    private volatile boolean mQuit;

    public ConcatThread(PriorityBlockingQueue<ComparableRunnable> queue) {
        this.queue = queue;
        this.mQuit = false;
    }

    @Override
    public void run() {
        try {
            while (true) {
                if (mQuit) {
                    break;
                }

                try {
                    // Blocks until a job arrives; a thread waiting here leaves only when take
                    // throws, e.g. on interrupt, after which a set quit flag ends the loop.
                    ComparableRunnable runnable = queue.take();
                    runnable.run();
                } catch (Throwable thr) {
                    if (!mQuit) {
                        LOG.dev("ConcatThread", thr.getMessage(), thr);
                    } else {
                        break;
                    }
                }
            }
        } catch (Throwable thr) {
            LOG.dev("ConcatThread", thr.getMessage(), thr);
        }
        LOG.dev("ConcatThread", "run...over...");
    }

    public void quit() {
        mQuit = true;
    }
}
