/*
 * Stand-in for the GeekThread library (com.geek.thread.ThreadUtil), which no registry serves.
 * Only execute(Runnable) is called: it runs the task on a shared pool of background threads.
 */
package com.geek.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtil {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ThreadUtil");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtil() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
