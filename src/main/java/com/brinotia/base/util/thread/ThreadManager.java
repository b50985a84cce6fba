/*
 * Runs callbacks on a fixed thread pool, handing them over through a dedicated looper thread that
 * throttles dispatch with a semaphore. Construction starts looperThread, which creates a Handler
 * on its own Looper and then releases startSignal. execute2 waits for that signal while the
 * handler is unset, wraps the callback, appends it to taskQueue and posts a message. Each message
 * makes the handler remove the oldest task, submit it to the pool and then take a permit. Each
 * task returns a permit when it finishes.
 */
package com.brinotia.base.util.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinotia.base.util.LogUtil;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ThreadManager {

    private static ThreadManager instance;
    private static final int MSG_RUN_TASK = 100;

    private ExecutorService	threadPool;

    private volatile Semaphore threadPermits;				//要执行任务的时候，则先acquire()，直到作业完成，才release().
    private volatile Semaphore startSignal = new Semaphore( 0 ); //对应mHandler对象，只有当它被实例化的时候，才释放信号，
    
    /**
     * getInstance passes this size, so tasks run one at a time in the order execute2 queued them.
     */
    private static int defaultPoolSize =  1;
    
    public static ThreadManager getInstance(){
        if(instance == null){
            synchronized (ThreadManager.class){
                if(instance == null)
                instance = new ThreadManager( defaultPoolSize );
            }
        }
        return instance;
    }

    private ThreadManager(int poolSize) {
        init(poolSize);
    }

    private Handler handler;
    private Thread looperThread;
    /**
     * execute2 and nextTask both lock this instance, and every add is paired with one posted
     * message.
     */
    private LinkedList<Runnable> taskQueue;
    private void init(int poolSize) {

        threadPool	= Executors.newFixedThreadPool( poolSize );
        threadPermits = new Semaphore(poolSize);

        taskQueue=new LinkedList<Runnable>();

        looperThread = new Thread(new Runnable() {
            @Override
            public void run() {
            	
            	Looper.prepare();	// for non-ui thread must prepare
                handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        // 取出任务
                        Runnable task = nextTask();
                        if(task == null){
                            LogUtil.debug("ThreadManager run returned by task is null");
                            return;
                        }
                        if(threadPool.isShutdown()){
                            LogUtil.debug("ThreadManager run returned by mThreadPool.isShutdown()");
                            return;
                        }

                        // With one permit, task 1 is submitted and takes the permit. For task 2
                        // the looper submits it and then blocks in acquire until task 1 releases,
                        // so later messages wait in the looper queue.
                        threadPool.execute(task);
                        LogUtil.debug("ThreadManager run execute(task)");
                        try {
                        	// 该任务已添加到线程池中, 但还没运行, 故暂停该线程，直到executing.run()执行完后.
                            ThreadManager.this.threadPermits.acquire();							
                        } catch (InterruptedException e) {
                            // On interrupt the handler returns without holding a permit.
                            e.printStackTrace();
                        }

                    }
                };

                // 释放一个信号量
                ThreadManager.this.startSignal.release();
                Looper.loop();

            }
        });
        // The handler may still be null when the constructor returns, which is why execute2 waits
        // on startSignal.
        looperThread.start();		//至此，ThreadManager构造结束.
    }

    /**
     * The method is synchronized, so a caller can block behind another caller that is waiting for
     * the looper thread to start.
     */
    public synchronized void execute2( final TaskCallback callback ) {

    	// 获取一个信号量, 若为0，则闭锁，直到looperThread创建好handler并startSignal.release().
        if( this.handler == null ) {
        	
            try {
            	this.startSignal.acquire();
            } catch ( InterruptedException e ) {
            	e.printStackTrace();
            }		
        }

        // The finally block returns the permit even when onExecute throws or the callback is null,
        // so the looper's next acquire can still succeed.
        final Runnable runnable = new Runnable() { @Override
            public void run() {
        	
	            LogUtil.debug("ThreadManager runnable run()");
	            try {
	                if(callback != null){
	                    callback.onExecute();
	                }
	            } finally {
	                // 当前线程释放一个信号量,已经完成了该任务, 归还配额
	                ThreadManager.this.threadPermits.release();
	            }
            }
        };

        this.taskQueue.add(runnable);
        this.handler.sendEmptyMessage( MSG_RUN_TASK );	// 发出一个执行任务的指令，使looperThread往后走一步.
    }

    // 取出一个任务
    private synchronized Runnable nextTask() {
        if(this.taskQueue != null && this.taskQueue.size()>0){
            return this.taskQueue.removeFirst();
        }
        return null;
    }

    /**
     * This class only ever calls onExecute.
     */
    public interface TaskCallback{
        void onExecute();
        void onComplete();
    }
}
