/*
 * A lazy singleton wrapping one main-looper Handler. Both the RxJava Scheduler and post feed work
 * into that Handler, so all of it runs in order on the main thread.
 */
package com.mt.qualanex.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The main (UI) thread: a Scheduler for observeOn and a way to post work to it.
 */
public class UIThread implements PostExecutionThread {

    private final Handler handler;
    private final Scheduler scheduler;

    private UIThread() {
        handler = new Handler(Looper.getMainLooper());
        // Schedulers.from adapts this executor, so observeOn(getScheduler()) delivers each item as
        // a message queued on the main thread, never inline.
        scheduler = Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        });
    }

    /**
     * Created on the first getInstance call; Looper.getMainLooper works from any thread, so that
     * first call may come from any thread.
     */
    private static class LazyHolder {
        private static final UIThread instance = new UIThread();
    }

    public static UIThread getInstance() {
        return LazyHolder.instance;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
