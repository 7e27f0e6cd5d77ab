package com.mt.qualanex.executor;

import java.util.concurrent.Executor;

/**
 * Executor implementation can be based on different framework or technique of asynchronous
 * operation processing.
 * 获取执行任务的线程
 */
public interface ThreadExecutor extends Executor {

    /**
     * Runs the runnable on whatever thread the implementation picks; callers must not assume it
     * runs synchronously.
     */
    @Override
    public void execute(Runnable runnable);

}
