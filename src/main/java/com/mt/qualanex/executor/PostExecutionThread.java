package com.mt.qualanex.executor;

import rx.Scheduler;

/**
 * MainThread (UI Thread) implementation based on a {@link Scheduler}
 * 作为订阅者的线程
 */
public interface PostExecutionThread {

    /**
     * Scheduler that observers are subscribed on, so results are delivered on the UI thread.
     */
    Scheduler getScheduler();

    /**
     * Queues the runnable for the thread this interface stands for.
     */
    void post(Runnable runnable);
}
