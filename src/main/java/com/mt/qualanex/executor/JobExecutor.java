/*
 * A lazily created singleton that runs Runnables on a ThreadPoolExecutor with an unbounded FIFO
 * queue and named daemon threads. Callers hand work to execute and get no result or handle back.
 */
package com.mt.qualanex.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's background thread pool (a process-wide singleton).
 */
public class JobExecutor implements ThreadExecutor {

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private final ThreadPoolExecutor threadPoolExecutor;

    private JobExecutor() {
        // With an unbounded queue the pool stays at CORE_POOL_SIZE threads; idle ones time out.
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new JobThreadFactory());
        // Lets even the three core threads end after 10 idle seconds, so an idle app holds no pool
        // threads; a later job starts a new one.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * The JVM initialises this holder on the first getInstance call, which makes creation lazy and
     * thread-safe without locking.
     */
    private static class LazyHolder {
        private static final JobExecutor instance = new JobExecutor();
    }

    public static JobExecutor getInstance() {
        return LazyHolder.instance;
    }

    @Override
    public void execute(Runnable runnable) {
        // Checked here for a clear message; ThreadPoolExecutor would otherwise throw a bare
        // NullPointerException.
        if (runnable == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        threadPoolExecutor.execute(runnable);
    }

    /**
     * Daemon threads, so a pending job never keeps the process alive.
     */
    private static class JobThreadFactory implements ThreadFactory {
        private final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Names run job_executor_0, job_executor_1 and so on. The atomic counter keeps them
            // unique even when threads are created concurrently.
            Thread thread = new Thread(runnable, "job_executor_" + counter.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    }
}
