/*
 * Holds a single shared ThreadPoolExecutor with 6 core threads, up to 10 threads and a one-slot
 * queue. Once 6 threads are busy, the next task waits in the queue, then extra threads start up to
 * 10. Any further task is rejected, so at most 11 tasks are held at once. Calls go through one
 * lock. executor() reports rejection as false, and shutdown() clears the singleton so the next
 * getInstance() builds a new pool.
 */
package com.evtator.softcontrol.download;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 线程池(单例模式)
 *
 */
public class WorkThreadPool {
	
	private static final String TAG = "DownloadThreadPool";
	
	/**
	 * 保存的常备线程数
	 */
	private static final int CORE_POOL_SIZE = 6;
	/**
	 * 最大线程数
	 */
	private static final int MAX_POOL_SIZE = 10;
	/**
	 * 线程转向丢弃状态的等待时间
	 */
	private static final long KEEP_ALIVE_TIME_SECONDS = 1L;
	/**
	 * 等待处理的任务队列
	 */
	private static final int MAX_WORK_QUEUE_SIZE = 1;

	/**
	 * 线程锁
	 */
	private ReentrantLock lock = new ReentrantLock();
	
	private ThreadPoolExecutor poolExecutor;
	
	private WorkThreadPool() {
		super();
		
		// AbortPolicy throws RejectedExecutionException when all 10 threads are busy and the queue
		// slot is taken, and executor() turns that into false.
		poolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME_SECONDS, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(MAX_WORK_QUEUE_SIZE), new ThreadPoolExecutor.AbortPolicy());
	}
	
	static private WorkThreadPool instance = null;
	
	static synchronized public WorkThreadPool getInstance() {
		if (instance == null) {
			instance = new WorkThreadPool();
		}
		return instance;
	}
	
	/**
	 * 提交任务到线程池,被拒绝时返回false
	 */
	public boolean executor(Runnable runnable) {
		lock.lock();
		try {
			poolExecutor.execute(runnable);
			return true;
		} catch (RejectedExecutionException e) {
			return false;
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * 是否有空闲的线程
	 */
	public boolean hasIdleSize() {
		lock.lock();
		try {
			// The threshold is (6 + 10) / 2 = 8 threads, and it counts live threads whether or not
			// they are busy.
			return poolExecutor.getPoolSize() < (CORE_POOL_SIZE + MAX_POOL_SIZE) / 2;
		} finally {
			lock.unlock();
		}
	}
	
	public void shutdown() {
		lock.lock();
		try {
			poolExecutor.shutdown();
			
			// Clearing the instance makes a later getInstance() create a new pool, while this one
			// stops taking tasks.
			instance = null;
		} finally {
			lock.unlock();
		}
	}

}
