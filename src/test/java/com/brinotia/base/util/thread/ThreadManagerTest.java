/*
 * Queues two tasks that throw, then one that counts down a latch, all through execute2. The test
 * passes only if the third task runs within five seconds, so a failing task must not stop the
 * queue.
 */
package com.brinotia.base.util.thread;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The one-at-a-time task queue: tasks that throw do not stop the tasks after them. */
@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    @Test
    public void tasksThatThrowLetTheNextOneRun() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        for (int i = 0; i < 2; i++) {
            ThreadManager.getInstance().execute2(task(() -> {
                throw new IllegalStateException("task failed");
            }));
        }
        ThreadManager.getInstance().execute2(task(ran::countDown));
        // await returns false on timeout, which fails the test instead of letting it hang.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    /**
     * Wraps a Runnable as a TaskCallback with an empty onComplete, so only onExecute does
     * anything.
     */
    private static ThreadManager.TaskCallback task(Runnable work) {
        return new ThreadManager.TaskCallback() {
            @Override
            public void onExecute() {
                work.run();
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
