/*
 * Runs tasks on one shared pool of 5 core and at most 10 threads, fed by a bounded queue of 10.
 * Rejection is reported through the return value instead of as an exception.
 */
package com.evreto.util.thread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {
	static final int CORE_POOL_SIZE=5;
	static final int MAX_IMUM_POOL_SIZE=10;
	

	static final int KEEP_ALIVE_TIME=1000*10;
	/**
	 * The queue length decides when extra threads start: the sixth task waits here, and the pool
	 * only grows past 5 threads once 10 tasks are waiting.
	 */
	static BlockingQueue<Runnable> workQueue=new ArrayBlockingQueue<Runnable>(MAX_IMUM_POOL_SIZE);
	static ThreadFactory threadFactory=new ThreadFactory() {
		AtomicInteger threadNumber=new AtomicInteger();
		public Thread newThread(Runnable r) {
			
			// Names count from zero: MyThread number0, MyThread number1, and so on.
			return new Thread(r,"MyThread number"+threadNumber.getAndIncrement());
		}
	};
	
	static ThreadPoolExecutor threadPool=new ThreadPoolExecutor(CORE_POOL_SIZE, 
			MAX_IMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, threadFactory);
	
	/**
	 * @return false when the task was rejected and will not run
	 */
	public static boolean execute(Runnable runnable){
		try {
			// With 10 running and 10 queued, the next task is rejected and false is returned.
			threadPool.execute(runnable);
			return true;
		} catch (RejectedExecutionException e) {
			return false;
		}
	}

}
