// Stand-in for okhttputils 2.x (com.zhy.http.okhttp.OkHttpUtils): entry point over the real okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Static entry point: hands out request builders and owns the one OkHttpClient that every request
 * shares. Callbacks are delivered on the Android main thread.
 */
public class OkHttpUtils {
    private static OkHttpClient client;
    private static Handler mainHandler;

    private OkHttpUtils() {
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Runs the task on the main looper's thread.
     */
    public static void runOnMainThread(Runnable task) {
        Handler handler;
        synchronized (OkHttpUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(task);
    }
}
