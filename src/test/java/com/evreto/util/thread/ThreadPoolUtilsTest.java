/*
 * Fills ThreadPoolUtils with tasks that block on a latch and expects execute to return true twenty
 * times, then false for one more. Plain JUnit is enough here because no Android class is used.
 */
package com.evreto.util.thread;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

public class ThreadPoolUtilsTest {

    @Test
    public void aTaskThePoolCannotTakeIsReportedNotRun() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        Runnable wait = new Runnable() {
            @Override
            public void run() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // Setting the flag again keeps the interruption visible to the pool thread
                    // instead of swallowing it.
                    Thread.currentThread().interrupt();
                }
            }
        };
        try {
            // 10 threads busy and 10 tasks queued
            for (int i = 0; i < 20; i++) {
                assertTrue(ThreadPoolUtils.execute(wait));
            }
            assertFalse(ThreadPoolUtils.execute(wait));
        } finally {
            // Releasing the latch in finally lets the blocked threads finish even when an
            // assertion fails.
            release.countDown();
        }
    }
}
